/*
 * Pull-to-refresh header view that hosts one LoadingView and drives it from refresh-layout
 * callbacks. The presenter supplies a color through onBackgroundColorFetch, which tints the
 * LoadingView's paint. That color is requested when the presenter is set and again each time the
 * state becomes PULLING_TO_REFRESH. Pull positions become a fraction of the header's measured
 * height for the LoadingView, and the refreshing and trigger positions come from that same height.
 */
package com.wellatro.refreshcomponent.base;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.refreshlayout.HeaderType;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;

public abstract class BaseColorfulRefreshHeader extends FrameLayout implements IColorfulRefreshHeaderPresenter.IColorfulRefreshHeaderView {

    /**
     * Stays null until setPresenter runs, and onStateChanged dereferences it on
     * PULLING_TO_REFRESH, so a presenter must be set before the first pull.
     */
    private IColorfulRefreshHeaderPresenter presenter;
    protected LoadingView loadingView;

    public BaseColorfulRefreshHeader(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseColorfulRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseColorfulRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so an override runs before the subclass's own field
     * initializers have run.
     */
    protected void init() {
        loadingView = new LoadingView(getContext());
        loadingView.setBackgroundColor(Color.TRANSPARENT);
        addView(loadingView);
    }

    public void setPresenter(IColorfulRefreshHeaderPresenter presenter) {
        this.presenter = presenter;
        // Requests the color at once so the header is tinted before the first pull; the answer
        // comes back through onBackgroundColorFetch.
        presenter.fetchBackgroundColor();
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void onBackgroundColorFetch(int color) {
        loadingView.setPaintColor(color);
    }

    @Override
    public void onResume() {
        //default implementation is do nothing
    }

    @Override
    public void onPause() {
        //default implementation is do nothing
    }

    @Override
    public void onDestroy() {
        //default implementation is do nothing
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The final else takes every state other than REFRESHING and NONE, but only
        // PULLING_TO_REFRESH also asks for a fresh color.
        if (newState == RefreshState.REFRESHING) {
            loadingView.setRefreshing();
        } else if (newState == RefreshState.NONE) {
            loadingView.setReset();
        } else {
            if (newState == RefreshState.PULLING_TO_REFRESH) {
                presenter.fetchBackgroundColor();
            }
            loadingView.setPullToRefresh();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(int currentPos, int offset) {
        final int measuredHeight = getMeasuredHeight();
        // A zero height before layout gives 0 instead of a division by zero; the fraction is not
        // clamped, so currentPos 150 with height 100 passes 1.5.
        float percent = (measuredHeight == 0) ? 0f : (float) currentPos / measuredHeight;
        loadingView.setPullLength(percent);
    }

    @Override
    public void onCancelRestoring(int currentPos, int offset) {
        onPullingDown(currentPos, offset);
    }

    @Override
    public void onReleasingToRefreshing(int currentPos, int offset) {
    }

    @Override
    public void onBouncing(int currentPos, int offset) {
        onPullingDown(currentPos, offset);
    }

    @Override
    public void onRefreshReleased(RefreshLayout layout) {
        //default implementation is do nothing
    }

    @Override
    public int getExposeHeight() {
        return 0;
    }

    @Override
    public int getStayDurationAfterRefreshComplete() {
        return 2000;
    }

    @Override
    public HeaderType getHeaderType() {
        return HeaderType.BOTH_TRANSLATE;
    }

    @Override
    public int getRefreshTriggerPosition() {
        // Refresh triggers 100 px past the full header height, so a height of 120 gives 220.
        return getMeasuredHeight() + 100;
    }

    @Override
    public int getRefreshCompletePosition() {
        // Completion rests where refreshing rests, at the measured height.
        return getRefreshingPosition();
    }

    @Override
    public int getTwoLevelTriggerPosition() {
        return 0;
    }

    @Override
    public int getRefreshingPosition() {
        return getMeasuredHeight();
    }
}
