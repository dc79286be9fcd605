/*
 * Shows a list of SpeacilEventRes items in a RecyclerView, with each row filled from a
 * data-binding item layout. setData replaces the whole list and redraws every row, and
 * onBindViewHolder passes the item at each position to the holder's bind. A row whose item has a
 * non-empty url shows its button and gets a click handler that picks a destination from the item's
 * type.
 */
package com.v6.ui.home.tab1;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrodex.redirect.SimpleRouter;
import com.melvetix.common.base.BasicActivity;
import com.tool.WebActivity;
import com.v6.data.response.SpeacilEventRes;
import com.v6.ui.agenda.AgendaActivity;
import com.v6.widget.recyclerView.IViewHolder;
import com.cyrozo.ixrodex.Metric;
import com.cyrozo.ixrodex.databinding.V6ItemSpecialEventBinding;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<IViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 until setData is called.
     */
    private List<SpeacilEventRes> mList = new ArrayList<>();

    /**
     * Stores the caller's list reference as given and redraws all rows; the list must not be null,
     * since getItemCount calls size on it.
     */
    public void setData(List<SpeacilEventRes> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        V6ItemSpecialEventBinding binding = V6ItemSpecialEventBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ViewHolder instances.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends IViewHolder {
        private final V6ItemSpecialEventBinding binding;

        public ViewHolder(V6ItemSpecialEventBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int position, SpeacilEventRes data) {
            if (data != null && !TextUtils.isEmpty(data.url)) {
                binding.btn.setVisibility(View.VISIBLE);
                // Type 1 records a metric and opens the url with the title in WebActivity, type 2
                // opens AgendaActivity and ignores the url, and any other type sends the url to
                // SimpleRouter, which needs the row's context to be a BasicActivity.
                binding.getRoot().setOnClickListener(view -> {
                    if (data.type == 1) {
                        Metric.init().clickAction("c_upcoming_more_info", data.title).commit();
                        WebActivity.Companion.go(binding.getRoot().getContext(), data.url, data.title);
                    } else if (data.type == 2) {
                        AgendaActivity.startActivity(binding.getRoot().getContext());
                    } else {
                        SimpleRouter.Companion.analysisUrl((BasicActivity) binding.getRoot().getContext(), data.url);
                    }
                });
            } else {
                // Holders are recycled, so a row reused from a clickable item must drop the old
                // listener and hide the button here.
                binding.getRoot().setOnClickListener(null);
                binding.btn.setVisibility(View.GONE);
            }
            // Runs for null data as well, so the layout always shows the current item;
            // executePendingBindings applies it at once, so a recycled row does not briefly show
            // the previous item.
            binding.setData(data);
            binding.executePendingBindings();
        }
    }
}
