/*
 * Adapts one section's filter items to ChoicePagerAdapter's check-box pages and reports the ids of
 * the ticked items through getSelectedPrefer.
 */
package com.v6.ui.profile;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.v6.data.response.PreferRes.Data.ContentFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one preference section (content types or one filter category).
 */
public class PreferAdapter extends ChoicePagerAdapter<ContentFilters> {

    private final String title;
    private boolean contentTypes;

    public PreferAdapter(FragmentManager manager, List<ContentFilters> list, Context context, String tag, String title) {
        super(list, context);
        this.title = title;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page of the section shows the same title, the one passed to the constructor.
        return title;
    }

    public boolean isContentTypes() {
        return contentTypes;
    }

    /**
     * Starts false until a caller sets it; the adapter's pages do not depend on it.
     */
    public void setContentTypes(boolean contentTypes) {
        this.contentTypes = contentTypes;
    }

    public ArrayList<String> getSelectedPrefer() {
        return selectedIds();
    }
}
