package com.wellatro.refreshlayout.footer;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.refreshlayout.FooterType;
import com.wellatro.refreshlayout.IRefreshInternal;
import com.wellatro.refreshlayout.RefreshLayout;

/**
 * Footer contract for load more. The getters supply the trigger and loading positions and the
 * animation time, and the callbacks report y against yRange while pulling, releasing and bouncing.
 */
public interface IRefreshFooter extends IRefreshInternal {

    FooterType getFooterType();

    int getLoadMoreTriggerPosition();

    int getAnimationTime();

    int getLoadingPosition();

    /**
     * @param y      the y moving up
     * @param yRange the range of y
     */
    void onPullingUp(int y, int yRange);

    /**
     * @param y      the y moving back
     * @param yRange the range of y
     */
    void onReleasing(int y, int yRange);

    /**
     * @param y      the y moving back
     * @param yRange the range of y
     */
    void onBouncing(int y, int yRange);

    void onLoadMoreReleased(RefreshLayout refreshLayout);

    View createView(ViewGroup container);
}
