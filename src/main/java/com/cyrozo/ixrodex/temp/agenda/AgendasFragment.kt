/*
 * Shows the agenda as a ViewPager with one RecyclerView page per day, fed by an AgendaVm that
 * holds every loaded session and the grouped days. Every load goes to the network and lets the VM
 * regroup, and render then rebuilds the pager from vm.days; this covers the first load,
 * pull-to-refresh and a switch between the full agenda and my agenda. Toggling a session posts the
 * change. On success it flips isAdded on the same AgendaVo object the VM holds, so a regroup alone
 * reflects the change without a reload.
 */
package com.cyrozo.ixrodex.temp.agenda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.cyrozo.ixrodex.databinding.AgendaItemBinding
import com.cyrozo.ixrodex.databinding.AgendaListFragmentBinding
import com.cyrozo.ixrodex.temp.agenda.agendaTreeView.AgItem
import com.cyrozo.ixrodex.temp.agenda.detail.AgendaDetailFragment
import com.cyrozo.ixrodex.ui.main.fixTitle
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.v6.widget.refreshView.CoolRefreshView
import com.v6.widget.refreshView.OnPullListener

/**
 * The meeting agenda: a tab per day, the day's sessions (all, or my agenda), pull to refresh;
 * a session opens its detail, its add icon adds it to (or removes it from) my agenda.
 */
class AgendasFragment : BasicFragment() {

    private lateinit var mBinding: AgendaListFragmentBinding
    /**
     * The VM lives as long as this fragment instance, so a recreated fragment starts with a new,
     * empty VM.
     */
    private val vm = AgendaVm()

    companion object {
        fun newInstance() = AgendasFragment().apply { arguments = Bundle() }
    }

    override fun getPageCode(): String = "p_agenda"

    override fun onSupportVisible() = fixTitle(this, pageCode, getString(com.cyrozo.ixrodex.R.string.agenda))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = AgendaListFragmentBinding.inflate(inflater, container, false)
        mBinding.vm = vm
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tab titles are taken from the pager adapter's getPageTitle, so each new DaysAdapter
        // relabels the date tabs.
        mBinding.dateTabs.setupWithViewPager(mBinding.viewPager)
        // The page starts on the full agenda, which matches onlyMine's initial false.
        mBinding.tabFull.isChecked = true
        mBinding.tabFull.setOnClickListener { showMine(false) }
        mBinding.tabMy.setOnClickListener { showMine(true) }
        mBinding.refreshView.addOnPullListener(object : OnPullListener {
            override fun onPullBegin(refreshView: CoolRefreshView) {}
            override fun onPositionChange(refreshView: CoolRefreshView, status: Int, dy: Int, currentDistance: Int) {}
            // A pull reloads from the network, and load's doFinally stops the refresh indicator.
            override fun onRefreshing(refreshView: CoolRefreshView) = load(false)
            override fun onReset(refreshView: CoolRefreshView, pullRelease: Boolean) {}
            override fun onPullRefreshComplete(refreshView: CoolRefreshView) {}
        })
        // The first load also skips the HTTP cache, since every load call in this fragment passes
        // false.
        load(false)
    }

    private fun showMine(mine: Boolean) {
        // The flag is set before the reload so that the VM's regroup after the fetch already keeps
        // only added sessions when mine is true.
        vm.onlyMine.set(mine)
        load(false)
    }

    private fun load(useCache: Boolean) {
        // doFinally runs after success, error or disposal, so closeLoading and
        // setRefreshing(false) run however the request ends. AutoDispose ends the subscription
        // with the fragment's lifecycle. On error the trace is printed and the previous pages stay
        // as they were.
        vm.load(useCache)
            .doOnSubscribe { showLoading(false) }
            .doFinally {
                closeLoading()
                mBinding.refreshView.setRefreshing(false)
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ render() }, { it.printStackTrace() })
    }

    private fun render() {
        val days = vm.days.get() ?: listOf()
        mBinding.tvEmpty.visibility = if (days.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter is built on every render, so all day pages and their lists are recreated
        // from the current days.
        mBinding.viewPager.adapter = DaysAdapter(days)
    }

    private fun toggle(agenda: AgendaVo) {
        // Sends 0 to remove a session that is already added and 1 to add one that is not; for
        // example, isAdded true sends 0.
        vm.api.updateMyAgenda(agenda.id, if (agenda.isAdded) 0 else 1)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({
                if (it.isSucceed) {
                    // Changes the AgendaVo shared with the VM's list, then regroups so my-agenda
                    // mode drops or keeps the session, and renders the new grouping.
                    agenda.isAdded = !agenda.isAdded
                    vm.regroup()
                    render()
                }
                // The server's message is shown whether or not the update succeeded; on failure
                // nothing local changes.
                Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
            }, { it.printStackTrace() })
    }

    /**
     * Each page is a bare RecyclerView, and that view is also the key object returned to the
     * pager.
     */
    private inner class DaysAdapter(val days: List<TopItem>) : PagerAdapter() {
        override fun getCount() = days.size

        /**
         * The title is the day's shortWeek and day, joined by a space.
         */
        override fun getPageTitle(position: Int): CharSequence = days[position].let { "${it.shortWeek} ${it.day}" }

        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            RecyclerView(container.context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = SessionsAdapter(days[position].list)
                container.addView(this)
            }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The key object is the page view itself, so it can be removed from the container
            // directly.
            container.removeView(`object` as View)
        }
    }

    private inner class SessionsAdapter(val list: List<AgendaVo>) : RecyclerView.Adapter<SessionHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SessionHolder(AgendaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: SessionHolder, position: Int) {
            val agenda = list[position]
            // executePendingBindings applies the AgItem now rather than on the next frame, so a
            // recycled row is updated before it is drawn.
            holder.binding.ag = AgItem(agenda)
            holder.binding.executePendingBindings()
            holder.binding.idAdd.isSelected = agenda.isAdded
            // The listeners capture this row's AgendaVo, which is why they are set again on every
            // bind of a recycled holder.
            holder.binding.idAdd.setOnClickListener { toggle(agenda) }
            // The detail page is fetched again by id rather than built from this list item.
            holder.binding.root.setOnClickListener { AgendaDetailFragment.startFromId(basicActivity, agenda.id) }
        }
    }

    private class SessionHolder(val binding: AgendaItemBinding) : RecyclerView.ViewHolder(binding.root)
}
