/*
 * Caps the width a LinearLayout measures at WIDTH_PERCENT of the display width and otherwise
 * measures as usual.
 */
package com.v6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout at most WIDTH_PERCENT percent of the screen wide.
 */
public class PercentLinearLayout extends LinearLayout {

    private static final int WIDTH_PERCENT = 80;

    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getResources().getDisplayMetrics().widthPixels * WIDTH_PERCENT / 100;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a 1080-pixel display gives max 864. An exact 1000 becomes exactly 864, an
        // at-most 1000 becomes at most 864, and an unspecified width becomes at most 864. Sizes
        // already under the cap pass through unchanged.
        if (mode == MeasureSpec.UNSPECIFIED || size > max) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
