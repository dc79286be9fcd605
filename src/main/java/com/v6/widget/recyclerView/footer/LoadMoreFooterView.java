/*
 * Builds a centred row holding a small spinner and a text label, and switches their visibility and
 * text by Status. IRecyclerView sets the status through setLoadMoreState. It reads the status to
 * allow a tap retry only on ERROR, and calls canLoadMore before asking for another page.
 */
package com.v6.widget.recyclerView.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrozo.ixrodex.R;

/**
 * The last row of an IRecyclerView: empty, "loading" with a spinner, a failed load (tap to
 * retry) or the end of the list.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private final LinearLayout content;
    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of padding goes around the row and between spinner and text, and the spinner is
        // 24dp; at density 2 these are 24 and 48 pixels.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        content.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        content.addView(textView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called last because setStatus touches content, progressBar and textView, which must
        // already exist.
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        // A null status is treated as GONE. GONE hides the whole content, so the row collapses to
        // no height; the spinner shows only while LOADING.
        this.status = status == null ? Status.GONE : status;
        content.setVisibility(this.status == Status.GONE ? GONE : VISIBLE);
        progressBar.setVisibility(this.status == Status.LOADING ? VISIBLE : GONE);
        switch (this.status) {
            case LOADING:
                textView.setText(R.string.irecycler_loading);
                break;
            case ERROR:
                textView.setText(R.string.irecycler_load_error);
                break;
            case THE_END:
                textView.setText(R.string.irecycler_the_end);
                break;
            default:
                textView.setText(null);
        }
    }

    /** Whether a next page may be asked for: nothing loading and the end not reached. */
    public boolean canLoadMore() {
        // LOADING and THE_END give false, which stops repeated requests while one is running and
        // after the end is reached.
        return status == Status.GONE || status == Status.ERROR;
    }
}
