/*
 * An abstract RecyclerView adapter that only stores two listeners: one for taps on a whole row,
 * and one for taps on a view inside a row, which also receives that view and its id.
 */
package cococ.widget.reflash;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter with listeners for taps on a row and on views inside a row.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClicked(View itemView, int position);
    }

    public interface OnItemSubViewClickListener {
        void onItemSubViewClicked(View itemView, int position, View subView, int subViewId);
    }

    /**
     * Neither listener is invoked in this class. Both stay null until their setter runs, so a
     * subclass that calls them has to check for null first.
     */
    protected OnItemClickListener mListener;
    protected OnItemSubViewClickListener mSubViewListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemSubViewClickListener(OnItemSubViewClickListener listener) {
        mSubViewListener = listener;
    }
}
