/*
 * A LinearLayout that acts as a single-choice tab bar. Each child gets a click listener when it is
 * added, and a tap goes through select, which walks every child and marks only the tapped one as
 * selected.
 */
package cococ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row or column of tabs: tapping a child selects it and deselects the others.
 */
public class CTabGroup extends LinearLayout {

    public CTabGroup(Context context) {
        super(context);
    }

    public CTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTabGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // This replaces any click listener the child had before it was added, so taps on a tab
        // always go to select.
        child.setOnClickListener(v -> select(v));
    }

    public void select(View tab) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The comparison is by identity, so passing a view that is not a child, or null,
            // leaves every child deselected.
            child.setSelected(child == tab);
        }
    }
}
