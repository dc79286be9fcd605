/*
 * Reads the detail from its arguments, binds the shared header and fills a list through a new
 * PerksDetailAdapter. Both instance() and the route bundle built in InfosFragment store the detail
 * under SimpleRouter.P_PERKS_DETAIL.path.
 */
package com.ixrodex.infos.campus.perks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.infos.source.entities.info.ItemDetailEntity
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.templates.TemplatesHeaderAdapter
import com.melvetix.common.base.BasicFragment

/**
 * The detail of a campus info row (P_PERKS_DETAIL): header and entries of the ItemDetailEntity
 * passed under the route's path.
 */
class PerksDetailFragment : BasicFragment() {

    companion object {
        /**
         * A null detail is accepted. The header then gets null fields and the list stays empty.
         */
        fun instance(detail: ItemDetailEntity?) = PerksDetailFragment().apply {
            arguments = Bundle().apply { putParcelable(SimpleRouter.P_PERKS_DETAIL.path, detail) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.info_perks_detail_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing detail give null, and every use below handles that
        // through safe calls.
        val detail = arguments?.getParcelable<ItemDetailEntity>(SimpleRouter.P_PERKS_DETAIL.path)
        TemplatesHeaderAdapter(view).bind(detail?.bg, detail?.icon, detail?.title, detail?.desc)
        view.findViewById<RecyclerView>(R.id.perks_detail_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PerksDetailAdapter().apply { setData(detail?.list) }
        }
    }
}
