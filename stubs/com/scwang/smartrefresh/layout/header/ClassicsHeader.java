package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout v1's ClassicsHeader (com.scwang.smartrefresh, not served): the
 * line shown above the content while refreshing; its text is the shared REFRESH_HEADER_LOADING.
 */
public class ClassicsHeader extends TextView {
    public static String REFRESH_HEADER_LOADING = "Loading...";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText(REFRESH_HEADER_LOADING);
    }
}
