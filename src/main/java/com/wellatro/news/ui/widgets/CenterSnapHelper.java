package com.wellatro.news.ui.widgets;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearSnapHelper that also tells a listener which view it settles in the middle, so a list can
 * mark its current item.
 */
public class CenterSnapHelper extends LinearSnapHelper {

    public interface FindSnapViewListener {
        void centerView(View centerView);
    }

    private FindSnapViewListener mListener;

    public void setFindSnapViewListener(FindSnapViewListener listener) {
        mListener = listener;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View view = super.findSnapView(layoutManager);
        if (view != null && mListener != null) {
            mListener.centerView(view);
        }
        return view;
    }
}
