/*
 * Shows a list of EcontentItemVo entries as rows inflated from item_econtent. setList swaps the
 * list and redraws every row. onBindViewHolder fills the title and description, then picks the
 * icon and button label from fileType, type and link, where later checks override earlier ones.
 * Row and sub-view clicks are passed on to mListener and mSubViewListener.
 */
package com.cyrozo.ixrodex.ui.econtent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cococ.widget.reflash.BaseRecyclerAdapter

import com.v6.utils.extFun.getString
import com.v6.widget.cxButton.RoundRectBtn
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.entity.EcontentItemVo

class EcontentAdapter : BaseRecyclerAdapter() {

    /**
     * Stays null until setList runs, and getItemCount reports 0 while it is null.
     */
    var mlist: List<EcontentItemVo>? = null

    fun setList(list: List<EcontentItemVo>) {
        this.mlist = list
        // There is no diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_econtent, parent, false)
        return Vholder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vholder = holder as Vholder
        // RecyclerView only binds positions below getItemCount, which is 0 while mlist is null, so
        // mlist is set whenever this runs.
        val vo = mlist!![position]

        vholder.title.text = vo.title
        vholder.desc.text = vo.description
        // fileType is lowercased first, so "PDF" and "pdf" both get the pdf icon, and any other
        // value gets the generic file icon.
        when (vo.fileType.lowercase()) {
            "pdf" -> vholder.img.setImageResource(R.mipmap.icon_pdf)
            else -> vholder.img.setImageResource(R.mipmap.icon_file)
        }
        // This case-sensitive check runs after the fileType icon is set, so a URL item shows the
        // link icon whatever its fileType. For example, type "URL" with fileType "pdf" gives
        // icon_link and the label "View".
        if ("URL"==vo.type){
            vholder.img.setImageResource(R.mipmap.icon_link)
            vholder.tipsLabel.name("View");
        } else {
            vholder.tipsLabel.name(getString(holder.itemView.context, R.string.e_content_download))
        }
        // Links pointing at the file server get the alternative download label
        if (vo.link.contains("files.example/download/")){
            vholder.tipsLabel.name(getString(holder.itemView.context, R.string.e_content_download2))
        }
        if (vo.share){
            vholder.btnShare.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the button's space, so rows with and without sharing line up the
            // same.
            vholder.btnShare.visibility = View.INVISIBLE
        }

        vholder.itemView.setOnClickListener { view ->
            mListener?.onItemClicked(view, position)
        }
        // Both sub-view clicks pass the row view, the clicked view and its id, so the listener
        // tells share from view by the id.
        vholder.btnShare.setOnClickListener{view ->
            mSubViewListener?.onItemSubViewClicked(vholder.itemView, position,view, view.getId());
        }
        vholder.btnView.setOnClickListener{view ->
            try {
                mSubViewListener?.onItemSubViewClicked(vholder.itemView, position,view, view.getId())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount(): Int {
        return mlist?.size ?: 0
    }


    /**
     * tipsLabel and btnView look up the same btn_view id, so one view carries both the label and
     * the view click.
     */
    private class Vholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var img: ImageView = itemView.findViewById(com.ixrodex.R.id.icon)
        internal var title: TextView = itemView.findViewById(qiu.niorgai.R.id.title)
        internal var desc: TextView = itemView.findViewById(com.ixrodex.workday.R.id.description)
        internal var tipsLabel: RoundRectBtn = itemView.findViewById(R.id.btn_view)
        internal var btnShare: View = itemView.findViewById(R.id.btn_share)
        internal var btnView: View = itemView.findViewById(R.id.btn_view)
    }
}
