/*
 * Shows the lock-screen feed as a horizontally scrolling card carousel built on
 * RefreshRecyclerView. The constructor installs a BannerLayoutManager and a CenterSnapHelper.
 * Whenever the snap helper reports the centred view, the listener passes that view and its left
 * and right neighbours to the adapter, but only if the adapter is a LockScreenFeedAdapter. The
 * adapter arrives through setRefreshAdapter, which injection calls after construction.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.wellatro.news.lockscreen.view.BannerLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.news.ui.widgets.CenterSnapHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class LockScreenFeedRefreshListView extends RefreshRecyclerView implements IRefreshList {
    @Inject
    public LockScreenFeedRefreshListView(Context context) {
        this(context, null);
    }

    public LockScreenFeedRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockScreenFeedRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 0 = horizontal orientation
        final BannerLayoutManager bannerLayoutManager = new BannerLayoutManager(getContext(), 0, false);
        bannerLayoutManager.setInfinite(false);
        // Converts the 12 dp gap to pixels for the current screen density before handing it to the
        // layout manager.
        bannerLayoutManager.setItemSpace(DensityUtil.dp2px(12.0f));
        bannerLayoutManager.setMoveSpeed(1.0f);
        bannerLayoutManager.setSmoothScrollInterpolator(new AccelerateDecelerateInterpolator());
        bannerLayoutManager.setCenterScale(1.13f);
        setLayoutManager(bannerLayoutManager);
        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.setFindSnapViewListener(new CenterSnapHelper.FindSnapViewListener() {
            @Override
            public void centerView(View centerView) {
                if (getAdapter() instanceof LockScreenFeedAdapter) {
                    // Neighbours are looked up at adapter position minus one and plus one. At the
                    // first or last card one of these positions has no laid-out view, so the
                    // adapter may receive null for that side.
                    int centerViewPosition = getChildAdapterPosition(centerView);
                    ((LockScreenFeedAdapter) getAdapter()).setSnapView(centerView, bannerLayoutManager.findViewByPosition(centerViewPosition - 1), bannerLayoutManager.findViewByPosition(centerViewPosition + 1));
                }
            }
        });
        snapHelper.attachToRecyclerView(this);
    }

    @Inject
    public void setRefreshAdapter(LockScreenFeedAdapter adapter) {
        setAdapter(adapter);
    }
}
