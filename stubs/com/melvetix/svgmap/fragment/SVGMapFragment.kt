package com.melvetix.svgmap.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melvetix.svgmap.SVGMapOptions
import com.melvetix.svgmap.SVGMapPolygon
import java.io.File

/**
 * Stand-in for the SVG floor-map fragment of com.melvetix.svgmap (a renderer that draws the floor
 * SVG with the resource polygons over it; not served). It does not draw the SVG: once a map file is
 * set it shows the floor's polygons (rooms, desks) as a list of items in their fill colour, and a
 * click on an item reports its polygon.
 */
class SVGMapFragment : Fragment() {

    var onPolygonClick: (SVGMapPolygon) -> Unit = {}

    private var mContainer: LinearLayout? = null
    private var mMapFile: File? = null
    private var mPolygons: List<SVGMapPolygon> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scroll = ScrollView(inflater.context)
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        scroll.addView(list)
        mContainer = list
        show()
        return scroll
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mContainer = null
    }

    fun setMap(file: File?) {
        mMapFile = file
        show()
    }

    fun setPolygons(polygons: List<SVGMapPolygon>) {
        mPolygons = polygons
        show()
    }

    fun clear() {
        mMapFile = null
        mPolygons = emptyList()
        show()
    }

    private fun show() {
        val list = mContainer ?: return
        list.removeAllViews()
        if (mMapFile == null) return
        val padding = (16 * list.resources.displayMetrics.density).toInt()
        mPolygons.forEach { polygon ->
            list.addView(TextView(list.context).apply {
                text = polygon.name ?: polygon.id
                setPadding(padding, padding, padding, padding)
                setBackgroundColor(polygon.fillColor)
                setOnClickListener { onPolygonClick(polygon) }
            })
        }
    }

    companion object {
        private const val OPTIONS = "SVG_MAP_OPTIONS"

        fun instance(options: SVGMapOptions) = SVGMapFragment().apply {
            arguments = Bundle().apply { putSerializable(OPTIONS, options) }
        }
    }
}
