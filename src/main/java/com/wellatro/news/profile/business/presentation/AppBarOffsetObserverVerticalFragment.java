/*
 * Vertical news list fragment that tells the hosting profile activity when it becomes the visible
 * page, and turns the list's refresh gestures on or off from the app bar status that the activity
 * passes in. The activity calls notifyAppBarVerticalOffset, which changes only the inherited
 * refreshView flags. Its empty view uses the empty-message image and retries through
 * onEmptyViewClick when tapped.
 */
package com.wellatro.news.profile.business.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.profile.IAppBarVerticalOffsetObserver;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalFragment;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

/**
 * Vertical Fragment which can observe the offset of app bar.
 */
public class AppBarOffsetObserverVerticalFragment extends VerticalFragment implements IAppBarVerticalOffsetObserver {
    /**
     * The data goes into the arguments bundle rather than a field, so the framework can restore it
     * when it recreates the fragment.
     */
    public static AppBarOffsetObserverVerticalFragment newInstance(VerticalData verticalData) {
        AppBarOffsetObserverVerticalFragment fragment = new AppBarOffsetObserverVerticalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("vertical_data", verticalData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        Activity activity = getActivity();
        // Registers only with a live ProfileFeedActivityV2; in any other host, or while the
        // activity is finishing, nothing is registered.
        if (activity instanceof ProfileFeedActivityV2 && !activity.isFinishing()) {
            ((ProfileFeedActivityV2) activity).setCurrentFragment(this);
        }
    }

    @Override
    public void notifyAppBarVerticalOffset(int appBarLayoutStatus) {
        // 0: app bar expanded, 1: app bar collapsed, otherwise in between
        switch (appBarLayoutStatus) {
            // Expanded: load more and the layout itself follow allowLoadMore(), and the
            // pull-to-refresh flag keeps its earlier value, so after an in-between status (all
            // false) it stays false.
            case 0:
                refreshView.setAllowLoadMore(allowLoadMore());
                refreshView.setEnableRefreshLayout(allowLoadMore());
                break;
            // Collapsed: only pull to refresh is updated, and the load-more flag keeps whatever
            // the last status left it at.
            case 1:
                refreshView.setAllowPullToRefresh(allowPullToRefresh());
                refreshView.setEnableRefreshLayout(allowPullToRefresh());
                break;
            // Any other status, for example 2, turns off every gesture and the layout.
            default:
                refreshView.setEnableRefreshLayout(false);
                refreshView.setAllowLoadMore(false);
                refreshView.setAllowPullToRefresh(false);
                break;
        }
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView emptyRefreshView = new EmptyRefreshView(getContext());
        emptyRefreshView.setErrorImg(R.drawable.empty_message);
        // A tap anywhere on the empty view calls onEmptyViewClick.
        emptyRefreshView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return emptyRefreshView;
    }
}
