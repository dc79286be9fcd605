/*
 * Fetches every sponsor group and keeps only the group named in its arguments, or all of them when
 * that name is empty. The result goes to a SponsorsDetailAdapter, which also feeds the sticky
 * header decoration. The title argument is used only for the page title.
 */
package com.cyrozo.ixrodex.temp.sponsors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cococ.widget.ItemDecorator.StickyHeaderDecoration
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.ui.main.MainActivity
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.v6.widget.recyclerView.IRecyclerView

/**
 * The sponsors of one group (group name given), or of all groups (empty group), each group under
 * its header; title is the page's title.
 */
class SponsorsDetailFragment : BasicFragment() {

    companion object {
        private const val GROUP = "GROUP"
        private const val TITLE = "TITLE"

        fun newInstance(group: String, title: String) = SponsorsDetailFragment().apply {
            arguments = Bundle().apply {
                putString(GROUP, group)
                putString(TITLE, title)
            }
        }
    }

    /**
     * Only a MainActivity host gets the title; in any other activity this does nothing.
     */
    override fun onSupportVisible() {
        (activity as? MainActivity)?.setPageTitle(arguments?.getString(TITLE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sponsors_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument counts as empty, which shows all groups.
        val group = arguments?.getString(GROUP) ?: ""
        val adapter = SponsorsDetailAdapter()
        // the adapter's headers count the list's two rows (refresh, header) before the sponsors
        view.findViewById<IRecyclerView>(R.id.sponsors_list).apply {
            layoutManager = LinearLayoutManager(context)
            setIAdapter(adapter)
            addItemDecoration(StickyHeaderDecoration(adapter))
        }
        // Filtering is by exact name, so a group argument of "Gold" keeps every entity named
        // exactly "Gold". The result is copied into an ArrayList so that both branches give the
        // same type. On error the trace is printed and the adapter gets no data.
        SponsorsApi().sponsors()
            .doOnSubscribe { showLoading(false) }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ all ->
                adapter.setData(if (group.isEmpty()) all else ArrayList(all.filter { it.name == group }))
            }, { it.printStackTrace() })
    }
}
