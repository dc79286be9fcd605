package com.cyrozo.ixrodex.generated.callback;

/**
 * Forwards com.v6.widget.recyclerView.OnRefreshListener.onRefresh() to a binding, with the source id the binding gave it.
 */
public final class OnRefreshListener implements com.v6.widget.recyclerView.OnRefreshListener {
    final Listener mListener;
    final int mSourceId;

    public OnRefreshListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener._internalCallbackOnRefresh(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId);
    }
}
