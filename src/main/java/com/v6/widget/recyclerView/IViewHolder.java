package com.v6.widget.recyclerView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base view holder of the v6 lists.
 */
public abstract class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
