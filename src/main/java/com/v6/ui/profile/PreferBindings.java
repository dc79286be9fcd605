/*
 * Fills the preference screens from a PreferRes response: one helper refills the region pager's
 * adapter, the other rebuilds a container with a bold title and a pager for each preference group.
 * Both put a synthetic "All" entry with id "-1" first. Its selected flag is true only when every
 * real entry is selected. Both return unchanged on a null response. The content types group comes
 * first, only when the feature manager enables it, and its adapter is flagged so SelPreferFragment
 * can keep content-type selections apart from filter selections.
 */
package com.v6.ui.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import cococ.widget.CTextView;
import cococ.widget.app.App;

import com.ixrodex.R;
import com.v6.data.response.PreferRes;
import com.v6.data.response.PreferRes.Data;
import com.v6.ui.profile.widget.IndicatorViewPager;
import com.cyrozo.ixrodex.FeartureManager;
import com.cyrozo.ixrodex.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class PreferBindings {

    public static void profileRegionViewPager(IndicatorViewPager indicatorViewPager, PreferRes preferRes) {
        if (preferRes == null) {
            return;
        }
        // Assumes the pager already holds a RegionAdapter, as SelRegionFragment sets one; another
        // adapter type fails this cast.
        RegionAdapter adapter = (RegionAdapter) indicatorViewPager.getAdapter();

        // Clearing first keeps repeated bindings from duplicating regions.
        adapter.getList().clear();

        Data.Regions regions = new Data.Regions();
        regions.setId(String.valueOf(-1));
        regions.setName("All");
        regions.setPromoImage("2131231670");

        // With regions A selected and B not, "All" is unselected; with no regions the loop never
        // runs and "All" stays selected.
        boolean isSelected = true;
        for (Data.Regions region : preferRes.getData().getRegions()) {
            if (!region.isSelected()) {
                isSelected = false;
            }
        }
        regions.setSelected(isSelected);
        adapter.getList().addAll(preferRes.getData().getRegions());
        // Added after the real regions but at index 0, so "All" is the first page.
        adapter.getList().add(0, regions);
        adapter.notifyDataSetChanged();

    }

    public static void profilePreferViewPager(LinearLayout container, PreferRes preferRes, FragmentManager manager) {
        if (preferRes == null) {
            return;
        }
        // Existing groups are removed so a rebind doesn't stack a second set of titles and pagers.
        container.removeAllViews();
        Context context = container.getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        // 8dp padding on top and sides and 16dp below each title.
        int padding = App.dpToPx(8);
        if (FeartureManager.isHasContentTypes()) {
            container.addView(genPreferTitle(context, "CONTENT TYPES", padding));
            container.addView(genPreferVP(context, manager, params, preferRes.getData().getContentTypes(), "Content Types", true));
        }

        // Each filter category yields one title and one pager, both named by the category.
        for (Data.Filters filters : preferRes.getData().getFilters()) {
            container.addView(genPreferTitle(context, filters.getCategoryName(), padding));
            container.addView(genPreferVP(context, manager, params, filters.getItems(), filters.getCategoryName(), false));
        }

    }

    private static IndicatorViewPager genPreferVP(Context context, FragmentManager manager, LinearLayout.LayoutParams params,
                                                  List<Data.ContentFilters> list, String title, boolean fromContentType) {

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(context);

        // Each pager's inner view gets a fresh id, which also makes up the adapter's tag, so
        // several pagers in one container never share an id.
        int id = AppUtil.generateViewId();
        indicatorViewPager.findViewById(R.id.auto_size_view_pager).setId(id);

        indicatorViewPager.setLayoutParams(params);
        PreferAdapter adapter = new PreferAdapter(manager, new ArrayList<>(), context, "fragment:" + id, title);
        adapter.setContentTypes(fromContentType);

        adapter.getList().clear();

        Data.ContentFilters allData = new Data.ContentFilters();
        allData.setId(String.valueOf(-1));
        // With title "Content Types" this entry reads "All Content Types".
        allData.setName("All " + title);

        // Same rule as the region list: "All" is selected only when every item is, and also when
        // the list is empty.
        boolean isSelected = true;
        for (Data.ContentFilters cf : list) {
            if (!cf.isSelected()) {
                isSelected = false;
            }
        }
        allData.setSelected(isSelected);
        adapter.getList().add(allData);
        adapter.getList().addAll(list);

        indicatorViewPager.setAdapter(adapter);
        return indicatorViewPager;
    }

    private static CTextView genPreferTitle(Context context, String title, int padding) {
        CTextView ctv = new CTextView(context);
        ctv.setText(title);
        // The 14dp size is converted to pixels and applied in pixel units.
        ctv.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.dpToPx(14));
        ctv.setPadding(padding, padding, padding, 2 * padding);

        ctv.setTextColor(context.getResources().getColor(R.color.font_normal));
        ctv.setTypeface(ctv.getTypeface(), Typeface.BOLD);
        ctv.setAllCaps(true);

        return ctv;
    }
}
