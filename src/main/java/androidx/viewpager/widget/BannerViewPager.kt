/*
 * Shows images in a carousel that loops without end. The adapter reports Int.MAX_VALUE pages and
 * maps each page to an entity by the page number modulo the entity count. setData places the pager
 * on an aligned page near the middle of that range, and mStartPosition and mEndPosition mark one
 * full cycle there. When scrolling comes to rest outside that cycle, the page callback jumps back,
 * without animation, to the matching page inside it. A row of dots follows the current entity.
 * autoScroller advances one page every eight seconds while its lifecycle owner is resumed.
 */
package androidx.viewpager.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixrodex.R
import com.ixrodex.redirect.SimpleRouter
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.logger.printInfo
import com.melvetix.ext.load
import com.melvetix.widget.dsl.dimen
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Shared by the adapter, the dot row and both page callbacks; setData replaces its contents in
     * place rather than swapping the list.
     */
    val mEntities = ArrayList<ImageEntity>()
    private val mAdapter: BannerAdapter

    /**
     * First virtual page of the cycle that setData chose; it stays -1 until a non-empty list is
     * set.
     */
    private var mStartPosition = -1

    /**
     * Last virtual page of that cycle, equal to mStartPosition plus the entity count minus one.
     */
    private var mEndPosition = -1

    init {
        inflate(R.layout.common_banner_viewpager, true)
        mAdapter = BannerAdapter()
        findViewById<ViewPager2>(R.id.banner_viewpager_image).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Waiting for the idle state means the jump never cuts into a fling or the
                // auto-scroll animation.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    val viewPager2 = findViewById<ViewPager2>(R.id.banner_viewpager_image)
                    val currentItem = viewPager2.currentItem
                    // mStartPosition is a multiple of the entity count, so the remainder picks the
                    // same entity. With 3 entities, resting on mStartPosition+3 gives remainder 0,
                    // and the pager moves to mStartPosition.
                    if (mEntities.isNotEmpty() && (currentItem < mStartPosition || currentItem > mEndPosition)) {
                        findViewById<ViewPager2>(R.id.banner_viewpager_image).setCurrentItem(mStartPosition + (currentItem % mEntities.size), false)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                findViewById<ViewGroup>(R.id.banner_viewpager_dots).let {
                    val childCount = it.childCount
                    for (index in 0 until childCount) {
                        val child = it.getChildAt(index)
                        // The same remainder rule the adapter uses, so the dot at this index
                        // belongs to the entity now on screen.
                        val realPosition = position % mEntities.size
                        if (child is ImageView) {
                            if (index == realPosition) {
                                child.load(R.drawable.banner_viewpager_selected)
                            } else {
                                child.load(R.drawable.banner_viewpager_unselected)
                            }
                        }
                    }
                }

            }

        })
        findViewById<ViewPager2>(R.id.banner_viewpager_image).apply {
            adapter = mAdapter
        }

    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs the update as a task posted to the pager. The list, dots and adapter are refreshed
     * before any positioning. An empty list returns early and leaves the previous start and end
     * positions unchanged.
     */
    fun setData(entities: List<ImageEntity>) {
        findViewById<ViewPager2>(R.id.banner_viewpager_image).post {
            mEntities.clear()
            mEntities.addAll(entities)
            generateDots()
            mAdapter.notifyDataSetChanged()
            if (mEntities.isEmpty()) {
                return@post
            }
            // Start near the middle of the virtual range, aligned to the first entity
            mStartPosition = Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % mEntities.size
            // With 5 entities, 1073741823 has remainder 3, so the start is 1073741820. The cycle
            // then spans 1073741820 to 1073741824, and the start page shows entity 0.
            mEndPosition = mStartPosition + mEntities.size - 1
            findViewById<ViewPager2>(R.id.banner_viewpager_image).setCurrentItem(mStartPosition, false)
            // Swiping is enabled only when there are two or more entities.
            findViewById<ViewPager2>(R.id.banner_viewpager_image).isUserInputEnabled = mEntities.size >= 2
        }
    }

    /**
     * Rebuilds one dot per entity from scratch. The row is hidden when there is at most one
     * entity. Each dot's initial state comes from the pager's current item at the moment of the
     * call.
     */
    private fun generateDots() {
        findViewById<LinearLayout>(R.id.banner_viewpager_dots).removeAllViews()
        findViewById<LinearLayout>(R.id.banner_viewpager_dots).gone(mEntities.size <= 1)
        mEntities.forEachIndexed { index, _ ->
            val imageView = ImageView(context).apply {
                val layoutParams = LinearLayout.LayoutParams(context.dimen(R.dimen.dp_6), context.dimen(R.dimen.dp_6))
                this.layoutParams = layoutParams
                // The margin is added after every dot except the last, so gaps fall only between
                // dots.
                if (index != mEntities.size - 1) {
                    layoutParams.marginEnd = context.dimen(R.dimen.dp_6)
                }
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                if (this@BannerViewPager.findViewById<ViewPager2>(R.id.banner_viewpager_image).currentItem % mEntities.size == index) {
                    load(R.drawable.banner_viewpager_selected)
                } else {
                    load(R.drawable.banner_viewpager_unselected)
                }
            }
            findViewById<LinearLayout>(R.id.banner_viewpager_dots).addView(imageView)
        }
    }

    /**
     * Each ON_RESUME starts a fresh eight-second interval, and AutoDispose ends it at the next
     * ON_PAUSE. Ticks are delivered on the main thread and advance one page with animation, but
     * only when there are more than one entity. Every call adds another observer, so calling it
     * twice for one owner runs two timers.
     */
    fun autoScroller(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                Observable.interval(8, 8, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_PAUSE)))
                        .subscribe({
                            if (mEntities.size > 1) {
                                findViewById<ViewPager2>(R.id.banner_viewpager_image).setCurrentItem(findViewById<ViewPager2>(R.id.banner_viewpager_image).currentItem + 1, true)
                            }
                        }, { it.printStackTrace() })
            }

        })
    }

    inner class BannerAdapter : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ImageView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            })
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Guards the modulo below from dividing by zero before any data arrives.
            if (mEntities.size == 0) {
                return
            }
            holder.bindImageView(mEntities.getOrNull(position % mEntities.size))
        }

        override fun getItemCount(): Int {
            // The huge count lets setData start in the middle, so the user can swipe either way
            // for a very long time before reaching an end.
            return Int.MAX_VALUE
        }

        inner class ViewHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
            /**
             * Sets a new click listener on every bind. Navigation happens only when the deep link,
             * once trimmed, is non-empty and is not "#". The view's context is cast to
             * BasicActivity.
             */
            fun bindImageView(entity: ImageEntity?) {
                imageView.contentDescription = entity?.mContentDescription
                imageView.onClick {
                    val activity = context as BasicActivity?
                    if (activity != null && !entity?.mDeepLink?.trim().isNullOrEmpty() && entity?.mDeepLink!!.trim() != "#") {
                        SimpleRouter.analysisUrl(activity, entity!!.mDeepLink)
                    }
                }
                imageView.measuredHeight.printInfo()
                imageView.load(entity?.mImageLink)
            }
        }
    }

    /**
     * Each field defaults to an empty string.
     */
    class ImageEntity(var mDeepLink: String = "", var mImageLink: String = "", var mContentDescription: String = "") : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here must match the read order in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mDeepLink)
            parcel.writeString(mImageLink)
            parcel.writeString(mContentDescription)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ImageEntity> {
                // Reads the three strings back in the order they were written. The !! throws if a
                // null string is read.
                override fun createFromParcel(parcel: Parcel): ImageEntity {
                    //mDeepLink和mImageLink与数组中的顺序对应
                    return ImageEntity(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ImageEntity?> {
                    return arrayOfNulls(size)
                }
            }

        }

    }

}
