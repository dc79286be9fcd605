/*
 * Builds each page in code as a vertical column of CheckBoxes, one per item, each bound to its
 * item's selected flag. Ticking a box updates the items through onItemChecked, which then calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager rebuilds its
 * pages, so every box shows the new flags. Subclasses read the result through selectedIds.
 */
package com.v6.ui.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.v6.data.response.PreferRes.Data.ContentFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of check boxes over preference items, PAGE_SIZE per page. The item with id "-1" stands
 * for "All": ticking it ticks every item, and it stays ticked only while every item is.
 */
public abstract class ChoicePagerAdapter<T extends ContentFilters> extends PagerAdapter {

    private static final int PAGE_SIZE = 6;
    private static final String ALL_ID = "-1";
    private final List<T> list;
    protected final Context context;

    protected ChoicePagerAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public List<T> getList() {
        return list;
    }

    /** The ids of the ticked items, "All" left out. */
    protected ArrayList<String> selectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (T item : list) {
            if (item.isSelected() && !ALL_ID.equals(item.getId())) ids.add(item.getId());
        }
        return ids;
    }

    @Override
    public int getCount() {
        // Ceiling division: 13 items give (13 + 5) / 6 = 3 pages, 12 items give 2, and an empty
        // list gives 0.
        return (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page. That is how
        // ticking "All" reaches the other boxes.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // Page 1 of 13 items covers indexes 6 to 11, and page 2 covers 12 only, because end is
        // capped at the list size.
        int end = Math.min(list.size(), (position + 1) * PAGE_SIZE);
        for (int i = position * PAGE_SIZE; i < end; i++) {
            T item = list.get(i);
            CheckBox box = new CheckBox(context);
            box.setText(item.getName());
            box.setChecked(item.isSelected());
            box.setOnCheckedChangeListener((v, checked) -> onItemChecked(item, checked));
            page.addView(box);
        }
        container.addView(page);
        return page;
    }

    private void onItemChecked(T item, boolean checked) {
        // Ticking or unticking "All" sets every item, itself included, to the same state.
        if (ALL_ID.equals(item.getId())) {
            for (T other : list) other.setSelected(checked);
        } else {
            item.setSelected(checked);
            // Unticking any other item makes all false, which unticks "All". Ticking the last
            // unticked item makes it true, which ticks "All" again.
            boolean all = true;
            for (T other : list) {
                if (!ALL_ID.equals(other.getId()) && !other.isSelected()) all = false;
            }
            for (T other : list) {
                if (ALL_ID.equals(other.getId())) other.setSelected(all);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
