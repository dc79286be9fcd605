/*
 * Wraps a PopupWindow that fills the width at the bottom of the activity's window and lowers that
 * window's alpha while it shows. setContentView must be called before show. Every dismissal,
 * whether by dismiss, a touch outside or back, goes through the dismiss listener, which restores
 * alpha unless keepAlpha is set.
 */
package com.v6.widget.share;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melvetix.common.base.BasicActivity;

/**
 * A bottom sheet over the activity that dims the screen while it shows. With keepAlpha set, the
 * screen stays dimmed after dismiss because another sheet takes its place.
 */
public class BasicShareWindow {

    private final BasicActivity activity;
    private final PopupWindow popup;
    private boolean keepAlpha = false;

    public BasicShareWindow(BasicActivity activity) {
        this.activity = activity;
        popup = new PopupWindow(activity);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A non-null background lets the popup handle outside touches and back itself. It is
        // transparent, so only the content view is seen.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The on-screen keyboard resizes the popup instead of covering it.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setOnDismissListener(() -> {
            if (!keepAlpha) setAlpha(1f);
        });
    }

    public BasicActivity getActivity() {
        return activity;
    }

    public void setContentView(View view) {
        popup.setContentView(view);
    }

    public void setKeepAlpha(boolean keepAlpha) {
        this.keepAlpha = keepAlpha;
    }

    public void show() {
        setAlpha(0.5f);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
