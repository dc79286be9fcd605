/*
 * Shows a list of Comment items in a RecyclerView. onCreateViewHolder gives each row its own
 * CommentEntity, whose LiveData fields bind fills with name, text and time. bind also loads the
 * avatar and sends row clicks to onItemClick. setData replaces the whole list and redraws every
 * row.
 */
package com.ixrodex.news.ui.comments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.databinding.NewsCommentsItemBinding
import com.ixrodex.news.source.entities.Comment
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.common.ext.onClick

class CommentsAdapter : RecyclerView.Adapter<CommentsAdapter.ViewHolder>() {

    inner class ViewHolder(private val mBinding: NewsCommentsItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bind(comment: Comment) {
            // The entity is always set in onCreateViewHolder, so this block runs. The click
            // handler below is set even if the entity were null.
            mBinding.entity?.also {
                // For example, "Ana" and "Lee" become "Ana Lee".
                it.mNameObs.value = comment.firstName + " " + comment.lastName
                it.mContentObs.value = comment.comment
                it.mTimeObs.value = comment.dateCreated

                mBinding.root.findViewById<AvatarView>(R.id.news_comment_avatar)
                    .bindAvatar(comment.firstName, comment.lastName, AppConfig.getImageUrl(comment.image))
            }
            mBinding.root.onClick {
                // onItemClick is read when the click happens, so a handler assigned after binding
                // still takes effect.
                onItemClick.invoke(it, comment)
            }
        }
    }

    /**
     * The list passed in is kept as is, not copied. Changing it elsewhere needs another setData
     * call to refresh the rows.
     */
    private var mData: List<Comment> = ArrayList()
    /**
     * By default a click does nothing.
     */
    var onItemClick: (View, Comment) -> Unit = { _, _ -> }

    fun setData(data: List<Comment>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        val binding = NewsCommentsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Each holder owns one CommentEntity. Rebinding a recycled holder overwrites its three
        // values.
        binding.entity = CommentEntity()
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData[position]
        holder.bind(item)
    }

    /**
     * Per-row state that the item layout's binding reads.
     */
    class CommentEntity {
        val mNameObs = MutableLiveData<String>()
        val mContentObs = MutableLiveData<String>()
        val mTimeObs = MutableLiveData<String>()
    }

}
