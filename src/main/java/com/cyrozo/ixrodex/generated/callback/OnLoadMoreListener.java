package com.cyrozo.ixrodex.generated.callback;

/**
 * Forwards com.v6.widget.recyclerView.OnLoadMoreListener.onLoadMore() to a binding, with the source id the binding gave it.
 */
public final class OnLoadMoreListener implements com.v6.widget.recyclerView.OnLoadMoreListener {
    final Listener mListener;
    final int mSourceId;

    public OnLoadMoreListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onLoadMore() {
        mListener._internalCallbackOnLoadMore(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnLoadMore(int sourceId);
    }
}
