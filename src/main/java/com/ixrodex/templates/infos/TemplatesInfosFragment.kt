/*
 * Shows one templates info page. It reads a page name, a parent id and an optional next page name
 * from its arguments, fetches the page through InfosApi, then renders a header, an item list and a
 * bottom image. Tapping an item opens a detail screen when the item has a detail with both a title
 * and a description. Otherwise the tap follows the item's action link, with the item title added
 * as p_label. When a next page name is given, items whose title matches it are tracked and open
 * the detail screen right after rendering.
 */
package com.ixrodex.templates.infos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.templates.TemplatesHeaderAdapter
import com.ixrodex.templates.infos.api.InfosApi
import com.ixrodex.templates.infos.entities.TemplatesInfosEntity
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.inflate
import com.melvetix.ext.load
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class TemplatesInfosFragment : BasicFragment() {

    companion object {
        private const val PAGE_NAME = "PAGE_NAME"
        private const val PARENT_ID = "PARENT_ID"
        private const val NEXT_PAGE_NAME = "NEXT_PAGE_NAME"

        /**
         * Builds the fragment with its arguments. Only pageName is required; the other two may be
         * null and are stored as null.
         */
        fun instance(pageName: String, parentId: String?, nextPageName: String?): TemplatesInfosFragment {
            return TemplatesInfosFragment().apply {
                arguments = Bundle().apply {
                    putString(PAGE_NAME, pageName)
                    putString(PARENT_ID, parentId)
                    putString(NEXT_PAGE_NAME, nextPageName)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.inflate(R.layout.templates_infos_fragment, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        val pageName = args?.getString(PAGE_NAME)
        val parentId = args?.getString(PARENT_ID)
        val nextPageName = args?.getString(NEXT_PAGE_NAME)

        // Without a page name there is nothing to request, so the fragment removes itself and
        // stops before any network call.
        if (pageName.isNullOrEmpty()) {
            pop()
            return
        }

        // The loading indicator shows on subscribe and closes on either success or error.
        // AutoDispose ties the subscription to this fragment's lifecycle, so the render callback
        // does not run after disposal. Errors are only printed, which leaves the page unrendered.
        InfosApi
                .templatesInfos(pageName, parentId)
                .doOnSubscribe { showLoading(false) }
                .doOnSuccess { closeLoading() }
                .doOnError { closeLoading() }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe({ beginRender(view, it, nextPageName) }, { it.printStackTrace() })
    }

    private fun beginRender(view: View, entity: TemplatesInfosEntity, nextPageName: String?) {
        TemplatesHeaderAdapter(view.findViewById(R.id.templates_infos_header)).let {
            it.bind(entity.bg, entity.icon, entity.title, entity.desc)
        }
        LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
            view.findViewById<RecyclerView>(R.id.templates_infos_list)?.layoutManager = this
        }
        TemplatesInfosAdapter().apply {
            view.findViewById<RecyclerView>(R.id.templates_infos_list)?.adapter = this
            setData(entity.list)
            view.findViewById<ImageView>(R.id.templates_infos_bottom_image)?.load(entity.bg_bottom)

            // Both detail fields must be non-empty to open the detail screen; otherwise the item's
            // action is used. An item with neither does nothing when tapped.
            this.onItemClickListener = {
                if (!it.detail?.desc.isNullOrEmpty() && !it.detail?.title.isNullOrEmpty()) {
                    SimpleRouter.P_PERKS_DETAIL.start(lifecycleActivity as BasicActivity, bundle = Bundle().apply {
                        putParcelable(SimpleRouter.P_PERKS_DETAIL.path, it.detail)
                    })
                } else {
                    it.action?.takeIf { action -> action.isNotEmpty() }?.let { action ->
                        var url = action
                        // Append the item title as a label parameter
                        if (url.contains("?")) {
                            // When the action already has a query, the label is added as another
                            // parameter. For example, an action ending in ?id=3 on an item titled
                            // Fitness becomes ?id=3&p_label=Fitness.
                            url = "$url&p_label=${it.title}"
                        } else {
                            // Without a query, the label is added only for the three listed
                            // routes; any other URL is passed on unchanged.
                            if (url.contains(SimpleRouter.P_CAMPUS_TEMPLATE.path) ||
                                    url.contains(SimpleRouter.P_PERKS.path) ||
                                    url.contains(SimpleRouter.P_PERKS_DETAIL.path)) {
                                url = "$url?p_label=${it.title}"
                            }
                        }
                        SimpleRouter.analysisUrl(lifecycleActivity as BasicActivity, url)
                    }
                }
            }

            // Runs after the list is rendered and compares nextPageName with every item title.
            // Each matching item is handled in turn: it sends the tracking id set for its title,
            // then opens its own detail screen.
            if (!nextPageName.isNullOrEmpty()) {
                entity.let {
                    if (it.list != null) {
                        for (item in it.list!!) {
                            if (item.title == nextPageName) {
                                // Titles not listed here send no tracking call but still open the
                                // detail screen below.
                                when (item.title) {
                                    "Departments" -> {
                                        CxMetrics.tracking(157)
                                    }
                                    "Accomodations" -> {
                                        CxMetrics.tracking(170)
                                    }
                                    "Gas Fueling Service" -> {
                                        CxMetrics.tracking(32)
                                    }
                                    "Dining Options" -> {
                                        CxMetrics.tracking(145)
                                    }
                                    "Fitness" -> {
                                        CxMetrics.tracking(149)
                                    }
                                    "About Our Campus" -> {
                                        CxMetrics.tracking(142)
                                    }
                                    "Transportation" -> {
                                        CxMetrics.tracking(166)
                                    }
                                    "Dry Cleaning Service" -> {
                                        CxMetrics.tracking(30)
                                    }
                                    "Perks at Work" -> {
                                        CxMetrics.tracking(25)
                                    }
                                    "Events" -> {
                                        CxMetrics.tracking(154)
                                    }
                                }
                                // Unlike a tap, this opens the detail screen without checking that
                                // the detail's title and description are set.
                                SimpleRouter.P_PERKS_DETAIL.start(lifecycleActivity as BasicActivity, bundle = Bundle().apply {
                                    putParcelable(SimpleRouter.P_PERKS_DETAIL.path, item.detail)
                                })
                            }
                        }
                    }
                }
            }
        }
    }
}
