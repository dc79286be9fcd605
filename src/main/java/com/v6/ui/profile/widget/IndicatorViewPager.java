/*
 * Builds its two children in code: a ViewPager 200 dp tall and, below it, a centered row of dots.
 * The dots are rebuilt from scratch on each page change and on each adapter data change, through
 * listeners registered in the constructor and in setAdapter. Adapters should go through setAdapter
 * rather than the inner pager, since only that path registers the data observer.
 */
package com.v6.ui.profile.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrodex.R;

/**
 * A ViewPager (id auto_size_view_pager) with a row of page dots under it that follows the current
 * page.
 */
public class IndicatorViewPager extends LinearLayout {

    private final ViewPager pager;
    private final LinearLayout indicator;

    public IndicatorViewPager(Context context) {
        this(context, null);
    }

    public IndicatorViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        // The fixed id lets the ViewPager save and restore its current page.
        pager.setId(R.id.auto_size_view_pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, dp(200)));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /**
     * Converts dp to pixels by screen density, truncating: 6 dp at density 2.75 gives 16 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public PagerAdapter getAdapter() {
        return pager.getAdapter();
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        // Each call registers another observer on the given adapter, so a change in page count
        // redraws the dots.
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                updateDots();
            }
        });
        // Draws the dots at once, since no change event comes for the initial data.
        updateDots();
    }

    private void updateDots() {
        indicator.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // One page or none shows no dots, and the row has already been emptied. For example, 6
        // choice items make one page and no dots.
        if (count < 2) return;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The current page's dot gets the darker color and the others the lighter one.
            shape.setColor(i == pager.getCurrentItem() ? 0xFF555555 : 0xFFCCCCCC);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(dp(6), dp(6));
            // Each dot is 6 dp square with 3 dp side margins and 6 dp top and bottom margins, so 3
            // pages take 36 dp across.
            lp.setMargins(dp(3), dp(6), dp(3), dp(6));
            indicator.addView(dot, lp);
        }
    }
}
