/*
 * Loads the page from its two arguments in onViewCreated and again on each pull to refresh. It
 * then renders the result into the binding, the shared header and the row adapter. The click
 * handler is set once on the adapter and decides for each row between the detail page and the
 * row's action.
 */
package com.ixrodex.infos.campus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrodex.databinding.CampusInfosFragmentBinding
import com.ixrodex.infos.source.entities.info.CampusInfosEntity
import com.ixrodex.infos.source.remote.InfoApi
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.templates.TemplatesHeaderAdapter
import com.ixrodex.templates.infos.TemplatesInfosAdapter
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * A campus info page ("campus" or "perks", with the name of its parent entry): header, rows and
 * pull to refresh. A row with a detail opens the perks detail page, else its action is routed.
 */
class InfosFragment : BasicFragment() {

    private lateinit var mBinding: CampusInfosFragmentBinding
    /**
     * Created with the fragment and kept across loads, so each render only replaces its rows.
     */
    private val mAdapter = TemplatesInfosAdapter()

    companion object {
        private const val PAGE_TYPE = "PAGE_TYPE"
        private const val PAGE_NAME = "PAGE_NAME"

        // Use this instead of the bare constructor, since load() reads type and name from these
        // arguments.
        fun instance(type: String, name: String): InfosFragment {
            return InfosFragment().apply {
                arguments = Bundle().apply {
                    putString(PAGE_TYPE, type)
                    putString(PAGE_NAME, name)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = CampusInfosFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.infoCampusList.layoutManager = LinearLayoutManager(context)
        mBinding.infoCampusList.adapter = mAdapter
        // A row opens the perks detail only when its detail has a non-empty title. A null detail,
        // or one with a null or empty title, falls back to routing item.action.
        mAdapter.onItemClickListener = { item ->
            val detail = item.detail
            if (detail != null && !detail.title.isNullOrEmpty()) {
                SimpleRouter.P_PERKS_DETAIL.start(basicActivity, bundle = Bundle().apply {
                    // PerksDetailFragment reads the detail back under this same path key.
                    putParcelable(SimpleRouter.P_PERKS_DETAIL.path, detail)
                })
            } else {
                SimpleRouter.analysisUrl(basicActivity, item.action)
            }
        }
        mBinding.infoCampusRefresh.setOnRefreshListener { load() }
        load()
    }

    /**
     * Called once on view creation and again on each refresh. The request is tied to the
     * fragment's lifecycle through AutoDispose, and an error is only printed, so the rows already
     * shown stay.
     */
    private fun load() {
        val type = arguments?.getString(PAGE_TYPE)
        val name = arguments?.getString(PAGE_NAME)
        // Any type other than "perks", a missing one included, loads the info page.
        val pageName = if (type == "perks") InfoApi.CAMPUS_PAGE_PERKS else InfoApi.CAMPUS_PAGE_INFO
        // An empty name is passed as null, the same as a missing one.
        InfoApi().campusPage(pageName, name?.takeIf { it.isNotEmpty() })
            .doOnSubscribe { showLoading(false) }
            .doFinally {
                // doFinally runs on success, error and disposal, so both the loader and the
                // refresh spinner stop in each case.
                closeLoading()
                mBinding.infoCampusRefresh.finishRefresh()
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ render(it) }, { it.printStackTrace() })
    }

    private fun render(entity: CampusInfosEntity) {
        // Sets the binding variable so the layout's own expressions can read the page.
        mBinding.data = entity
        // A new header adapter wraps the included header view on every render.
        TemplatesHeaderAdapter(mBinding.templatesInfosHeader).bind(entity.bg, entity.icon, entity.title, entity.desc)
        mAdapter.setData(entity.list)
    }
}
