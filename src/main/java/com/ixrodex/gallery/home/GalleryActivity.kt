/*
 * Shows a media grid, lets the user select entries and returns them to the caller. start puts the
 * type and count in an intent and launches through StartPermissionCallback once runtime permission
 * handling runs. onCreate reads both back, then builds a GalleryVM for the type. It feeds the view
 * model's album name into the title bar and its display data into a GalleryAdapter. The adapter's
 * selection callback drives a done label on the right of the title bar. Tapping that label returns
 * adapter.mSelectedEntities with RESULT_OK.
 */
package com.ixrodex.gallery.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.gallery.home.adapter.GalleryAdapter
import com.ixrodex.gallery.home.adapter.HeaderHolder
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.permissions.accessRunTimePermission
import com.melvetix.resolver.media.BasicMediaEntity
import com.melvetix.widget.recycleView.stickyheaders.StickyLayoutManager
import com.melvetix.widget.title.TitleBar

class GalleryActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_home_activity)
        val ext = this.intent.extras
        val type: GalleryTypes = (ext?.getSerializable(GALLERY_TYPE) as GalleryTypes?)
                ?: GalleryTypes.PICTURES_VIDEOS
        // Bundle.getInt gives 0 when extras exist without the key, so the 1 fallback applies only
        // when there are no extras at all.
        val count: Int = ext?.getInt(GALLERY_COUNT) ?: 1
        var viewModel = GalleryVM.initViewModel(this@GalleryActivity, type)
        val titleBar = findViewById<TitleBar>(R.id.gh_title_bar)
        titleBar.attachViewToLeft { inflater, parent ->
            val viewGroup = inflater.inflate(R.layout.gallery_home_title_albums, parent, false)
            // Each album-name update sets the label text and recolors it to the title bar's main
            // title color.
            viewModel.mAlbumName.observeForever {
                viewGroup.findViewById<TextView>(R.id.gh_title_album_name).text = it
                viewGroup.findViewById<TextView>(R.id.gh_title_album_name).setTextColor(findViewById<TitleBar>(R.id.gh_title_bar).mMainTitleColor)
            }
            viewGroup.setOnClickListener(TitleAlbumsClickListener(this@GalleryActivity))
            viewGroup
        }
        // 配置 done 的时候的文件数量
        val doneView = TextView(this).apply {
            // Transparent text keeps the label invisible until a selection exists; the selection
            // listener below switches the color.
            setTextColor(Color.TRANSPARENT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.sp_16))
            setTypeface(null, Typeface.BOLD)
            setPadding(this.resources.getDimensionPixelOffset(R.dimen.dp_8),
                    this.resources.getDimensionPixelOffset(R.dimen.dp_8),
                    this.resources.getDimensionPixelOffset(R.dimen.dp_8),
                    this.resources.getDimensionPixelOffset(R.dimen.dp_8))
            // The gallery_done format receives the selected count and then the count, for example
            // 0 and 9 when count is 9.
            text = String.format(this.resources.getString(R.string.gallery_done), 0, count)
        }
        titleBar.attachViewToRight(CountTitleListener(doneView))
        val adapter = GalleryAdapter(count, this)
        viewModel.mDisplay.observeForever(DisplayObserver(adapter))
        // An empty selection hides and disables the label; otherwise it takes the title color and
        // is enabled. Either way the text is refilled, for example 3 selected with count 9 gives
        // arguments 3 and 9.
        adapter.setOnCheckedChangeListener { selectedEntities ->
            if (selectedEntities.size == 0) {
                doneView.setTextColor(Color.TRANSPARENT)
                doneView.isEnabled = false
            } else {
                doneView.setTextColor(findViewById<TitleBar>(R.id.gh_title_bar).mMainTitleColor)
                doneView.isEnabled = true
            }
            doneView.text = String.format(resources.getString(R.string.gallery_done), selectedEntities.size, count)
        }
        doneView.setOnClickListener {
            val intent = Intent()
            intent.putParcelableArrayListExtra(GALLERY_HOME_RESULT_DATA, adapter.mSelectedEntities)
            this@GalleryActivity.setResult(Activity.RESULT_OK, intent)
            this@GalleryActivity.finish()
        }
        // 配置方格

        val manager = StickyLayoutManager(this@GalleryActivity, mColumn, GalleryHeaderHandler(adapter))
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Header rows span all mColumn (4) cells, and media items take one cell each, so four
            // items share a row.
            override fun getSpanSize(position: Int): Int {
                return if (adapter.mEntities[position] is HeaderHolder.HeaderData) {
                    mColumn
                } else {
                    1
                }
            }
        }
        findViewById<RecyclerView>(R.id.gh_container).layoutManager = manager
        // 方格间距
        findViewById<RecyclerView>(R.id.gh_container).addItemDecoration(GalleryDecoration(mColumn - 1, 4))
        findViewById<RecyclerView>(R.id.gh_container).adapter = adapter
    }

    companion object {
        private const val GALLERY_COUNT = "GALLERY_COUNT"
        private const val GALLERY_TYPE = "GALLERY_TYPE"
        private const val GALLERY_HOME_RESULT_DATA = "GALLERY_HOME_RESULT_DATA"

        /**
         * onResult receives a result code and a possibly null list of selected entities; the
         * intent and onResult go to StartPermissionCallback, which does the launching.
         */
        fun start(activity: BasicActivity, type: GalleryTypes, count: Int, onResult: (Int, ArrayList<BasicMediaEntity>?) -> Unit) {
            val intent = Intent(activity, GalleryActivity::class.java)
            intent.putExtra(GALLERY_COUNT, count)
            intent.putExtra(GALLERY_TYPE, type)
            activity.accessRunTimePermission(StartPermissionCallback(activity, intent, onResult))
        }
    }

    /**
     * Although declared last, this is initialized during construction, so it already holds 4 when
     * onCreate reads it.
     */
    private val mColumn = 4

}
