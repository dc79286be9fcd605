/*
 * RecyclerView adapter for partner rows built in code; each row is a vertical LinearLayout with a
 * name line and a detail line. setData copies the given list and redraws. onBindViewHolder fills a
 * row and sets its tap handler. A single opening flag blocks every further tap once one profile
 * launch starts, until the owner calls clearListenerEvent.
 */
package com.v6.ui.home.tab2;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.ui.attendee.detail.AttendeeProfileActivity;
import com.cyrozo.ixrodex.entity.AttendeeItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The partner rows: name, then title and company; a tap opens the partner's profile. Taps are
 * ignored after one until clearListenerEvent (the page is shown again), so one profile opens.
 */
public class AttendeeAdapter extends RecyclerView.Adapter<AttendeeAdapter.Holder> {

    /**
     * The adapter's own copy: changes to the caller's list do not show until setData is called
     * again.
     */
    private final List<AttendeeItemVo> data = new ArrayList<>();
    /**
     * Shared by all rows, so after one tap a tap on any row is ignored, not only on the same row.
     */
    private boolean opening = false;

    public void setData(ArrayList<AttendeeItemVo> attendees) {
        data.clear();
        // A null list leaves no rows.
        if (attendees != null) data.addAll(attendees);
        notifyDataSetChanged();
    }

    public void clearListenerEvent() {
        opening = false;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AttendeeItemVo item = data.get(position);
        holder.name.setText(item.name);
        String title = item.title == null ? "" : item.title;
        String company = item.company == null ? "" : item.company;
        // The comma appears only when both parts are present: "Manager" and "Sales Ltd" give
        // "Manager, Sales Ltd", company alone gives just the company, and neither gives an empty
        // line.
        holder.detail.setText(title.isEmpty() || company.isEmpty() ? title + company : title + ", " + company);
        holder.itemView.setOnClickListener(v -> {
            // Stays set after the launch; only clearListenerEvent lowers it.
            if (opening) return;
            opening = true;
            AttendeeProfileActivity.toAttendee(v.getContext(), item.id, false, true);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        Holder(ViewGroup parent) {
            // The holder builds its row from scratch. The parent only supplies the context and
            // display metrics, and the row is not attached to it here.
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            // RecyclerView.LayoutParams, so the list accepts the row at full width.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(parent.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            detail = new TextView(parent.getContext());
            detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(name);
            row.addView(detail);
        }
    }
}
