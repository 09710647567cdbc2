package com.wellatro.refreshlayout.header;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.refreshlayout.HeaderType;
import com.wellatro.refreshlayout.IRefreshInternal;
import com.wellatro.refreshlayout.RefreshLayout;

/**
 * 下拉刷新 Header 接口
 */
public interface IRefreshHeader extends IRefreshInternal {

    /**
     * Header contract. The getters give the positions for refresh trigger, refreshing, two-level
     * trigger and refresh completion. The callbacks report y against the trigger or refreshing
     * position during each phase of the pull.
     */
    HeaderType getHeaderType();

    int getRefreshTriggerPosition();

    int getStayDurationAfterRefreshComplete();

    int getExposeHeight();

    int getRefreshingPosition();

    int getTwoLevelTriggerPosition();

    int getRefreshCompletePosition();

    /**
     * @param y          the y moving down
     * @param triggerPos the position to trigger the refresh
     */
    void onPullingDown(int y, int triggerPos);

    /**
     * @param y              the y moving back
     * @param refreshingPosi the refreshing position
     */
    void onReleasingToRefreshing(int y, int refreshingPosi);

    /**
     * @param y              the y moving back
     * @param refreshingPosi the refreshing position
     */
    void onBouncing(int y, int refreshingPosi);

    /**
     * @param y          the y moving back
     * @param triggerPos the position to trigger the refresh
     */
    void onCancelRestoring(int y, int triggerPos);

    void onRefreshReleased(RefreshLayout refreshLayout);

    View createView(ViewGroup container);
}
