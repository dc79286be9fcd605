/*
 * Shows the full podcast list in a pull-to-refresh list and lets the user subscribe to a podcast
 * or open its detail page. Each refresh loads the podcasts from PodcastApi and passes the result
 * to the adapter and then to updateTools. A subscribe click sends a request for the opposite
 * state, and only a "succeeded" reply changes the item and its button. Both requests are bound to
 * scopeOnDestory through AutoDispose, so their results are not delivered after that scope ends.
 */
package com.ixrodex.podcast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import com.ixrodex.R
import com.ixrodex.podcast.data.DataItem
import com.ixrodex.podcast.data.PodcastApi
import com.ixrodex.utils.subscribePlus
import com.ixrodex.widget.CButton
import com.melvetix.common.base.BasicFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose.autoDisposable

class PodAllFragment : BasicFragment() {

    /**
     * Created lazily on first use, so basicActivity must be available by the first refresh or
     * subscribe result.
     */
    val updateTools: SubscribeUpdateTools by lazy {
        return@lazy SubscribeUpdateTools(basicActivity)
    }

    private val allPodAdapter by lazy {
        return@lazy object : AllPodAdapter() {

            /**
             * Asks the server for the opposite of the item's current state, so an unsubscribed
             * item sends subscribePod(true, id).
             */
            override fun onClickSubscribe(dataItem: DataItem, btn: CButton) {

                api.subscribePod(!dataItem.isSubscribe, dataItem.id)
                    .doOnSubscribe {
                        showLoading()
                    }
                    .doFinally {
                        closeLoading()
                    }.`as`(autoDisposable(scopeOnDestory)).subscribePlus {
                        // The local flag, the button style and the label change only on a
                        // "succeeded" reply; any other reply leaves all three unchanged.
                        if (it["result"].asString == "succeeded") {

                            // Example: isSubscribe false becomes true, isReversal becomes true and
                            // the label becomes "Unsubscribe".
                            dataItem.isSubscribe = !dataItem.isSubscribe
                            btn.isReversal = dataItem.isSubscribe
                            btn.text = if (dataItem.isSubscribe) "Unsubscribe" else "Subscribe"
                            updateTools.send(this.data)
                        }

                    }
            }

            override fun onClickItem(view: ImageView, dataItem: DataItem, position: Int) {
                var fg = PodDetailFragment.create(dataItem, position)
                // Throws ClassCastException if the parent fragment is missing or is not a
                // BasicFragment.
                var coordinatorFragment = (parentFragment as BasicFragment)

                // The plain enter and exit transitions are turned off so only the shared image
                // moves between the two screens.
                fg.enterTransition = TransitionInflater.from(basicActivity)
                    .inflateTransition(android.R.transition.no_transition)
                coordinatorFragment.exitTransition = TransitionInflater.from(basicActivity)
                    .inflateTransition(android.R.transition.no_transition)


                fg.sharedElementEnterTransition = DetailsTransition()
                coordinatorFragment.sharedElementReturnTransition = DetailsTransition()
                // The transition name includes the row position, for example "3_pod_pic" for row
                // 3, so the tapped image is paired with the detail page made for that position.
                basicActivity.topFragment.extraTransaction().addSharedElement(view, "${position}_pod_pic")
                    .replace(fg)
            }


        }

    }

    val api = PodcastApi()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.pod_all_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var list = this.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = allPodAdapter

        // Pull-to-refresh and load-more use the same refresh layout, and the first refresh runs
        // right away when the view is created.
        view.findViewById<SmartRefreshLayout>(R.id.pod_all_refresh_layout).setOnRefreshListener { doRefresh(view) }
        view.findViewById<SmartRefreshLayout>(R.id.pod_all_refresh_layout)
            .setOnLoadMoreListener { doLoadMore(view) }
        doRefresh(view)

    }

    /**
     * Loading more does not request anything. It marks the list as having no more data.
     */
    private fun doLoadMore(view: View) {
        view.findViewById<SmartRefreshLayout>(R.id.pod_all_refresh_layout).finishLoadMoreWithNoMoreData()
    }

    private fun doRefresh(view: View) {
        // Clears the no-more-data flag that load-more set, so the footer works again after a
        // refresh.
        view.findViewById<SmartRefreshLayout>(R.id.pod_all_refresh_layout)?.resetNoMoreData()
        api.getPodcasts().doOnSubscribe {
            // Shows the refreshing state once the request starts, and doFinally ends it on
            // success, error or disposal.
            view.findViewById<SmartRefreshLayout>(R.id.pod_all_refresh_layout)?.autoRefresh()
        }.doFinally {
            view.findViewById<SmartRefreshLayout>(R.id.pod_all_refresh_layout)?.finishRefresh(true)
        }.`as`(autoDisposable(scopeOnDestory)).subscribePlus {
            // Nothing changes when the response or its data is null, so the previous list stays on
            // screen.
            it?.apply {
                data?.apply {
                    allPodAdapter.setData(this)
                    updateTools.send(this)
                }

            }

        }
    }


}
