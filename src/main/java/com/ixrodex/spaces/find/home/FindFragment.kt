/*
 * Hosts the find screen, a selector of room and desk pages above a ViewPager that starts empty and
 * slides in once a page is chosen. onViewCreated installs an empty adapter and requests amenities;
 * AmenitiesConsumer fills mPages and calls onLoaded, which builds mSelectorAdapter and wires the
 * buttons. Selecting a page runs showPager, which swaps in the real adapter when its animation
 * starts. Clearing runs hidePager, which restores the empty adapter when its animation ends.
 */
package com.ixrodex.spaces.find.home

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager

import com.ixrodex.R
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.api.entity.observeMain
import com.ixrodex.api.entity.showLoading
import com.ixrodex.api.entity.subscribeIO
import com.ixrodex.spaces.find.home.rooms.PreroomsFragment
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.widget.CButton
import com.ixrodex.widget.viewpager.ViewPageTransformer1
import com.ixrodex.widget.viewpager.ViewPagerScroller
import com.google.gson.JsonObject
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.common.ext.visible
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose

import io.reactivex.functions.Consumer

class FindFragment : BasicFragment() {

    /**
     * Replaced as a whole by AmenitiesConsumer, and this must happen before mPageAdapter is first
     * read.
     */
    var mPages = ArrayList<BasicFragment>()
    /**
     * Stays null until onLoaded runs, so code outside onLoaded reaches it through safe calls.
     */
    var mSelectorAdapter: SelectorAdapter<BasicFragment>? = null

    /**
     * The lazy adapter captures the mPages list that exists at first access, so a later
     * reassignment of mPages is not seen by it.
     */
    private val mPageAdapter by lazy {
        PageAdapter(childFragmentManager, mPages)
    }
    /**
     * A zero-page adapter keeps the pager blank while nothing is selected.
     */
    private val mEmptyAdapter by lazy {
        PageAdapter(childFragmentManager, emptyList())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spaces_find_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = view.findViewById<ViewPager>(R.id.spaces_find_container)
        view.findViewById<ViewPager>(R.id.spaces_find_container).apply {
            adapter = mEmptyAdapter
        }
        page.setPageTransformer(true, ViewPageTransformer1())
        val scroller = ViewPagerScroller(page.context!!, 512)
        scroller.initViewPagerScroll(page)
        // A failed request is turned into an empty ApiResponse, so the consumer still runs with
        // null data and builds pages with empty amenity lists. The subscription is disposed at
        // ON_DESTROY.
        SpacesBus.amenities()
            .onErrorReturnItem(ApiResponse())
            .subscribeIO()
            .observeMain()
            .showLoading(this)
            .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(AmenitiesConsumer<ApiResponse<JsonObject>>(this, view), Consumer<Throwable> { })
    }

    private class PageAdapter(fm: FragmentManager, private val pages: List<BasicFragment>) : FragmentPagerAdapter(fm) {
        /**
         * POSITION_NONE tells ViewPager that no page keeps its place, so every page is rebuilt on
         * a data-set change.
         */
        override fun getItemPosition(`object`: Any) = POSITION_NONE

        override fun getItem(position: Int) = pages[position]

        override fun getCount() = pages.size

        /**
         * Only pages that implement IFindPage are cleared; other pages are left as they are.
         */
        fun clear() {
            pages.forEach { if (it is IFindPage) it.clear() }
        }
    }

    fun onLoaded(view: View) {
        mSelectorAdapter = SelectorAdapter<BasicFragment>(view.findViewById(R.id.spaces_find_selector)
            , R.layout.spaces_find_fragment_selector_item)
            .setData(mPages)
            .selected(if (mPages.size == 1) mPages[0] else null)
            .display { if (it is PreroomsFragment) getContext()!!.string(R.string.Room) else getContext()!!.string(R.string.Desks) }
            .bindViewPager(view.findViewById(R.id.spaces_find_container))
            .onSelected {
                view.findViewById<ViewPager>(R.id.spaces_find_container).apply {
                    // The pager only slides in while it still shows the empty adapter, so picking
                    // another page while it is open does not replay the animation.
                    if (adapter != mPageAdapter) showPager(view)
                }
            }
        mSelectorAdapter?.notifyDataChanged()

        view.findViewById<CButton>(R.id.spaces_find_button).onClick {
            CXDialog(basicActivity).message(R.string.spaces_find_tips_select_spaces)
                .onOK()
                .show()
        }
        view.findViewById<CButton>(R.id.spaces_find_clear).onClick {
            // With one page, the selection and the pager stay in place; with two, the selection is
            // dropped and the pager hides. Page contents are cleared in both cases.
            if (mPages.size > 1) {
                mSelectorAdapter!!.clear()
                hidePager(view)
            }
            mPageAdapter.clear()
        }
    }

    private fun showPager(view: View) {
        // Animates a value from 0 to 100 over 280 ms; ShowPagerUpdateListener receives each
        // frame's value.
        ValueAnimator.ofFloat(0f, 100f).apply {
            duration = 280
            interpolator = AccelerateInterpolator()
            addUpdateListener(ShowPagerUpdateListener(view))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                // The adapter swap happens at the start, so pages are present while the pager
                // animates in.
                override fun onAnimationStart(animation: Animator) {
                    view.findViewById<LinearLayout>(R.id.spaces_button_layout).gone()
                    view.findViewById<ViewPager>(R.id.spaces_find_container).adapter = mPageAdapter
                }
            })
            start()
        }
    }

    fun hidePager(view: View) {
        ValueAnimator.ofFloat(0f, 100f).apply {
            duration = 280
            interpolator = AccelerateInterpolator()
            addUpdateListener(HidePagerUpdateListener(view))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // The empty adapter returns only at the end, so pages stay visible while the pager
                // animates out.
                override fun onAnimationEnd(animation: Animator) {
                    view.findViewById<LinearLayout>(R.id.spaces_button_layout).visible()
                    view.findViewById<ViewPager>(R.id.spaces_find_container).adapter = mEmptyAdapter
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            start()
        }
    }

    companion object {
        /**
         * An empty bundle is attached so that arguments is non-null on the new fragment.
         */
        fun instance(): FindFragment = FindFragment().apply { arguments = Bundle() }
    }

}
