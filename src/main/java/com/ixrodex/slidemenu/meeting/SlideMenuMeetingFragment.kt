package com.ixrodex.slidemenu.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.main.source.meetings.entities.HomeIcons
import com.ixrodex.slidemenu.SlideMenuFragment
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.AvatarView
import com.melvetix.common.ext.autoTextSize
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.versionCode
import com.melvetix.common.ext.versionName

class SlideMenuMeetingFragment : SlideMenuFragment() {

    companion object {
        private const val PARAMS_ENTITIES = "PARAMS_ENTITIES"

        /**
         * The list goes into the arguments Bundle so it is restored when the fragment is
         * recreated.
         */
        fun instance(entity: ArrayList<HomeIcons>): SlideMenuMeetingFragment =
                SlideMenuMeetingFragment().apply {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(PARAMS_ENTITIES, entity)
                    arguments = bundle
                }

    }


    internal var header: View? = null

    /**
     * This is passed to the base class as the after-click listener; the default ignores every tap.
     */
    var onItemClick: (view: View, item: HomeIcons) -> Unit = { _: View, _: HomeIcons ->
    }

    var onBeforeItemClickListener: (item:HomeIcons) -> Boolean = { false }

    var onClickHeader: (view: View) -> Unit = {}

    /**
     * Lazy creation keeps one listener instance, which is both registered with GlobalHelper and
     * called directly.
     */
    val onUserUpdate: GlobalHelper.OnUserUpdatedListener by lazy { SlideMenuMeetingFragmentUserListener(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = arguments?.getParcelableArrayList<HomeIcons>(PARAMS_ENTITIES)
        // When no list was passed or it could not be read, the arguments are replaced with the
        // source's default entries.
        if (arguments == null || list == null) {
            val bundle = Bundle()
            bundle.putParcelableArrayList(PARAMS_ENTITIES, SlideMenuMeetingSource(basicActivity).mData)
            arguments = bundle
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reBindEvent()
    }

    /**
     * The base class receives the lambdas current at this call, so reassigning the properties
     * afterwards has no effect until this runs again.
     */
    fun reBindEvent() {
        super.setOnItemAfterClickListener(onItemClick)
        super.setOnItemClickListener(onBeforeItemClickListener)
    }


    override fun onCreateHeader(inflater: LayoutInflater, parent: ViewGroup): View? {

        // The header is kept in a field so the user listener can later update its views.
        header = inflater.inflate(R.layout.slide_menu_meeting_header, parent, false)
        GlobalHelper.addOnUserUpdatedListener(onUserUpdate,this)
        // The direct call with a null old user fills in the current user without waiting for the
        // next change.
        onUserUpdate.onUserUpdated(null, GlobalHelper.user)
        header!!.findViewById<ConstraintLayout>(R.id.slide_menu_header_layout).onClick {
            // Both taps pass the header layout, so the handler gets the same view whichever one
            // was tapped.
            onClickHeader(header!!.findViewById<ConstraintLayout>(R.id.slide_menu_header_layout))
        }
        header!!.findViewById<AvatarView>(R.id.slide_menu_avatar).onClick {
            onClickHeader(header!!.findViewById<ConstraintLayout>(R.id.slide_menu_header_layout))
        }
        return header
    }


    override fun onCreateFooter(inflater: LayoutInflater, parent: ViewGroup): View {
        val footer = inflater.inflate(R.layout.slide_menu_meeting_footer, parent, false)

        footer.findViewById<TextView>(R.id.slide_menu_footer_version).apply {
            this.autoTextSize()
            // Shows an empty string when the fragment has no context.
            this.text = this@SlideMenuMeetingFragment.context?.versionName ?: ""
        }
        footer.findViewById<TextView>(R.id.slide_menu_footer_version).onClick {
            toast(context?.versionCode.toString())
        }

        GlobalHelper.config?.let { config ->
            footer.findViewById<TextView>(R.id.slide_menu_footer_copyright).apply {
                this.text = config.terms.copyright.text
                this.autoTextSize()
            }.onClick {

                // A tap is ignored when there is no link.
                if (config.terms.copyright.link.isEmpty()) {
                    return@onClick
                }

                BrowserActivity.start(context!!, config.terms.copyright.link)
            }

            footer.findViewById<TextView>(R.id.slide_menu_footer_terms).apply {
                this.autoTextSize()
            }.onClick {
                // Tracking runs before the link check, so it is recorded even when the link is
                // empty.
                CxMetrics.tracking(66)

                if (config.terms.link.isEmpty()) {
                    return@onClick
                }

                BrowserActivity.start(context!!, config.terms.link)
            }
        }

        return footer
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
