/*
 * Shows sponsors from several groups as one flat RecyclerView list with sticky group-name headers.
 * setData flattens the groups into mSponsors and records in mSponsorsHeaders where each named
 * group starts. getHeaderId maps a position back to the nearest such start, and
 * onBindHeaderViewHolder uses that start index as the key to look up the title.
 */
package com.cyrozo.ixrodex.temp.sponsors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cococ.widget.ItemDecorator.StickyHeaderAdapter
import com.ixrodex.browser.BrowserActivity
import com.v6.widget.recyclerView.IViewHolder
import com.cyrozo.ixrodex.databinding.SponsorsDetailHeaderBinding
import com.cyrozo.ixrodex.databinding.SponsorsDetailItemBinding
import com.cyrozo.ixrodex.temp.sponsors.SponsorsEntity.SponsorItemEntity
import valronor.mapImpl
import java.util.ArrayList
import java.util.HashMap

class SponsorsDetailAdapter : RecyclerView.Adapter<SponsorsDetailAdapter.ViewHolder>(),
    StickyHeaderAdapter<SponsorsDetailAdapter.HeaderViewHolder> {

    private val NO_HEADER = -1L // Indicates that the child has no header
    private var mSponsorsList = ArrayList<SponsorsEntity>()
    private val mSponsors = ArrayList<SponsorItemEntity>()
    /**
     * Maps the flat index of a group's first item to the group's name, for named, non-empty groups
     * only.
     */
    private val mSponsorsHeaders = HashMap<Int, String>()

    fun setData(mSponsorsList: ArrayList<SponsorsEntity>) {
        this.mSponsorsList = mSponsorsList
        mSponsors.clear()
        mSponsorsHeaders.clear()
        for (it in mSponsorsList) {
            // An unnamed group still adds its items, so they fall under the previous group's
            // header.
            if (it.name.isNotEmpty() && it.items.isNotEmpty()) {
                mSponsorsHeaders.put(mSponsors.size, it.name)
            }
            if (it.items.isNotEmpty()) mSponsors.addAll(it.items)

        }
        notifyDataSetChanged()
    }

    /**
     * The index checked is position minus 2; on a miss it recurses one position back. Groups A (3
     * items) and B (2 items) give {0:A, 3:B}, so position 6 checks 4, then 3, and returns 3. If no
     * start is found down to 0, it returns NO_HEADER.
     */
    override fun getHeaderId(position: Int): Long {
        val i = position - 2
        return when {
            mSponsorsHeaders.containsKey(i) -> {
                i.toLong()
            }
            i>0 -> {
                getHeaderId(position-1)
            }
            else -> NO_HEADER
        }

    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val itemBinding = SponsorsDetailHeaderBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return HeaderViewHolder(itemBinding)
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        if (getHeaderId(position) == NO_HEADER) return
        holder.bind(mSponsorsHeaders[getHeaderId(position).toInt()])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val itemBinding = SponsorsDetailItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return mSponsors.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mSponsors[position])
    }


    class ViewHolder(private val mBinding: SponsorsDetailItemBinding) :
        IViewHolder(
            mBinding.root
        ) {
        fun bind(entity: SponsorItemEntity) {
            mBinding.entity = entity
            // The listeners are set again on every bind, so a recycled holder acts on its current
            // entity.
            mBinding.sponsorsLogo.setOnClickListener {
                BrowserActivity.start(mBinding.root.context, entity.logoLink)
            }
            mBinding.btnGo.setOnClickListener {
                mapImpl.toIndoorMapRoomWithId(mBinding.root.context, entity.roomId)
            }
        }
    }

    class HeaderViewHolder(val mBinding: SponsorsDetailHeaderBinding) : RecyclerView.ViewHolder(mBinding.root) {

        fun bind(mHeader: String?) {
            // A null title leaves the previous text in the reused header view.
            if(mHeader != null) mBinding.test.text = mHeader
        }
    }
}
