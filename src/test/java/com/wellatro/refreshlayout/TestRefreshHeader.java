package com.wellatro.refreshlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.thor.presentation.IRefreshHeaderPresenter;

import java.util.ArrayList;
import java.util.List;

/** Test header, 150 px high, that records the states it is told about. */
public class TestRefreshHeader extends FrameLayout implements IRefreshHeaderPresenter.IRefreshHeaderView {
    public static final int HEIGHT = 150;
    public final List<RefreshState> states = new ArrayList<>();
    public int lastPullingDown = -1;

    public TestRefreshHeader(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT));
    }

    @Override public HeaderType getHeaderType() { return HeaderType.BOTH_TRANSLATE; }
    @Override public int getRefreshTriggerPosition() { return HEIGHT + 100; }
    @Override public int getStayDurationAfterRefreshComplete() { return 1000; }
    @Override public int getExposeHeight() { return 0; }
    @Override public int getRefreshingPosition() { return HEIGHT; }
    @Override public int getTwoLevelTriggerPosition() { return 0; }
    @Override public int getRefreshCompletePosition() { return HEIGHT; }
    @Override public void onPullingDown(int y, int triggerPos) { lastPullingDown = y; }
    @Override public void onReleasingToRefreshing(int y, int refreshingPosi) { }
    @Override public void onBouncing(int y, int refreshingPosi) { }
    @Override public void onCancelRestoring(int y, int triggerPos) { }
    @Override public void onRefreshReleased(RefreshLayout refreshLayout) { }
    @Override public View createView(ViewGroup container) { return this; }
    @Override public View getView() { return this; }
    @Override public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) { states.add(newState); }
    @Override public Context context() { return getContext(); }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void onDestroy() { }
}
