/*
 * Builds a constraint-layout panel from layout_choose_interest and exposes its close button, flow
 * layout and done button through getters, so callers attach listeners and fill the flow layout
 * themselves.
 */
package com.wellatro.news.ui.interestsplash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.customwidgets.layout.FlowLayoutWithGravity;
import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdConstraintLayout;

public class ChooseInterestView extends YdConstraintLayout {

    private View mCloseView;
    private FlowLayoutWithGravity mFlowLayout;
    private View mDoneView;

    public ChooseInterestView(Context context) {
        super(context);
        init();
    }

    public ChooseInterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChooseInterestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this after super, so the getters return real views as soon as the
     * object exists; inflate attaches the layout to this view as its parent, and each child is
     * looked up only once.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_choose_interest, this);
        mCloseView = findViewById(R.id.choose_interest_close_view);
        mFlowLayout = (FlowLayoutWithGravity) findViewById(R.id.choose_interest_flow_layout);
        mDoneView = findViewById(R.id.choose_interest_done_view);
    }

    public FlowLayoutWithGravity getFlowLayout() {
        return mFlowLayout;
    }

    public View getDoneView() {
        return mDoneView;
    }

    public View getCloseView() {
        return mCloseView;
    }
}
