/*
 * A LinearLayoutManager that catches exceptions raised while scrolling vertically or laying out
 * its children and hands them to an optional listener instead of letting them propagate. Vertical
 * scrolling catches any Exception and then reports zero pixels scrolled. Layout catches only
 * IndexOutOfBoundsException, so other layout errors still propagate.
 */
package android.support.v7.widget;

import android.content.Context;

public class SafeLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = SafeLinearLayoutManager.class.getSimpleName();

    private final Context mContext;

    private ScrollErrorListener mListener;

    public SafeLinearLayoutManager(Context context) {
        super(context);
        mContext = context;
    }

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mContext = context;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // ret stays 0 when the parent class throws, so RecyclerView treats the failed scroll as
        // having moved nothing.
        int ret = 0;
        try {
            ret = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onError(e);
            }
        }
        return ret;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            if (mListener != null) {
                mListener.onError(e);
            }
        }
    }

    public void setScrollErrorListener(ScrollErrorListener listener) {
        mListener = listener;
    }

    /**
     * onError is called synchronously from inside the failing scroll or layout call and receives
     * the caught exception.
     */
    public interface ScrollErrorListener {
        void onError(Exception e);
    }

}
