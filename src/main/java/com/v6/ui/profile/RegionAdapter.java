/*
 * Binds region items to ChoicePagerAdapter's check-box pages, with the same "All" rule, and
 * returns the ticked region ids through getSelectedRegion.
 */
package com.v6.ui.profile;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.v6.data.response.PreferRes.Data.Regions;

import java.util.ArrayList;
import java.util.List;

/**
 * The region pages of the news-preference editor.
 */
public class RegionAdapter extends ChoicePagerAdapter<Regions> {

    public RegionAdapter(FragmentManager manager, List<Regions> list, Context context) {
        super(list, context);
    }

    public ArrayList<String> getSelectedRegion() {
        return selectedIds();
    }
}
