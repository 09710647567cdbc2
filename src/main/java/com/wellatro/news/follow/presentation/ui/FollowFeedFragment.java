/*
 * Shows a paged list of users in a RecyclerView, friends when the page type is 0 and fans
 * otherwise, as the view half of FollowFeedContract. The presenter is handed in through
 * setPresenter, started when the view is created and refreshed on every resume. It pushes results
 * back through showFollowList, setLoadingIndicator and setEmptyView, each of which does nothing
 * once the fragment is no longer added. Scrolling near the end asks for the next page while the
 * last result reported more. The EventBus subscription lasts from onCreateView to onDestroyView,
 * and swiping the root back closes the hosting UserFriendActivity.
 */
package com.wellatro.news.follow.presentation.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.AccountInformationChangeEvent;
import com.wellatro.news.follow.presentation.FollowFeedContract;
import com.wellatro.news.follow.presentation.presenter.FollowFeedPresenter;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.profile.viewholder.BaseViewHolder;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFeedFragment extends HipuBaseFragment implements FollowFeedContract.View {

    private View mLoadingView;
    private RecyclerView mRecyclerView;
    private View mEmptyView;

    /**
     * Set from outside through setPresenter and possibly still null, so every use below is
     * null-checked.
     */
    private FollowFeedContract.Presenter mPresenter;

    private FollowFeedAdapter mAdapter;

    private int mPageType = 0;// 默认为0，好友页面
    /**
     * Taken from the last showFollowList call; starts true so the first downward scroll may page,
     * and gates the load-more listener.
     */
    private boolean mHasMore = true;

    //通过arguments传入mPageType，销毁重建时可恢复
    public static FollowFeedFragment newInstance(int nPageType) {
        Bundle args = new Bundle();
        args.putInt(UserFriendActivity.FRIEND_PAGE_TYPE, nPageType);
        FollowFeedFragment fragment = new FollowFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only holds until onCreateView, which reloads mPageType from the fragment arguments.
     */
    public void setFragmentPageType(int nType) {
        mPageType = nType;
    }

    private void createEmptyView() {
        // The message depends on the page type: 0 gives the no-friend string, any other value the
        // no-fans string.
        mEmptyView = new EmptyRefreshView(getContext());
        ((EmptyRefreshView) mEmptyView).setErrorStr(ResourceUtil.getString(mPageType == 0 ? R.string.other_no_friend : R.string.other_no_fans));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, and onDestroyView unregisters,
        // so the view can be created again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires arguments, as set by newInstance; a fragment created without them fails here.
        mPageType = getArguments().getInt(UserFriendActivity.FRIEND_PAGE_TYPE);
        View root = inflater.inflate(R.layout.follow_feed_layout, container, false);
        initWidgets(root);
        // The presenter must already be set for the initial start, and the adapter below captures
        // whatever mPresenter holds at this moment.
        if (mPresenter != null) {
            mPresenter.start();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so on first display the presenter gets both start and refreshData.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    private void initWidgets(View root) {
        mLoadingView = root.findViewById(R.id.loadingAnimation);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.contentView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        layoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FollowFeedAdapter(mPresenter);

        final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            int visibleItemCount;
            int totalItemCount;
            int pastVisibleItems;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向下滑动到距底部两项以内时加载更多
                if (dy > 0 && mHasMore) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisibleItems >= totalItemCount - 2) && mPresenter != null) {
                        mPresenter.requestData();
                    }
                }
            }
        };
        mRecyclerView.addOnScrollListener(onScrollListener);

        mRecyclerView.setAdapter(mAdapter);

        // The empty view is added hidden as the last child of the root, so it covers the list when
        // shown; the layout root must be a ViewGroup.
        createEmptyView();
        mEmptyView.setVisibility(View.GONE);
        ((ViewGroup) root).addView(mEmptyView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final SwipableVerticalLinearLayout mContainer = (SwipableVerticalLinearLayout) root.findViewById(R.id.rootView);
        mContainer.setOnSwipingListener(new SwipableVerticalLinearLayout.OnSwipingListener() {
            @Override
            public void showNextItem() {
            }

            @Override
            public void showPreviousItem() {
                Activity a = getActivity();
                // Only closes the host when it is a UserFriendActivity that is not already
                // finishing, with no enter animation and a slide-out-right exit.
                if (a instanceof UserFriendActivity && !a.isFinishing()) {
                    UserFriendActivity activity = (UserFriendActivity) a;
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.slide_out_right);
                }
            }

            @Override
            public void onDoubleClicked() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops events from reaching the presenter after it is destroyed, and
        // view holders are detached before the superclass tears the views down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mPresenter != null) {
            mPresenter.destroy();
        }
        destroyViewHolders();
        super.onDestroyView();
    }

    /**
     * detach the visible view holders
     */
    public void destroyViewHolders() {
        // Only on-screen positions are visited; with nothing laid out both positions are -1 and no
        // view is found, and only BaseViewHolder instances are detached.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                    if (viewHolder instanceof BaseViewHolder) {
                        ((BaseViewHolder) viewHolder).detach();
                    }
                }
            }
        }
    }

    @Override
    public void setPresenter(FollowFeedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isAlive() {
        // Each presenter callback checks this first, so late results after the fragment leaves its
        // activity are dropped.
        return isAdded() && !isDetached();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (!isAlive()) return;

        if (mLoadingView != null) {
            mLoadingView.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置EmptyView是否显示
     *
     * @param active
     */
    @Override
    public void setEmptyView(boolean active) {
        if (!isAlive()) return;

        if (mEmptyView != null)
            mEmptyView.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFollowList(List<UserFriend> list, boolean hasMore, boolean reassign) {
        if (!isAlive()) return;

        // Stored before the adapter update so the scroll listener stops paging as soon as a page
        // reports no more items.
        mHasMore = hasMore;
        if (mAdapter != null)
            mAdapter.addNewData(list, hasMore, reassign);
    }

    @Override
    public void showError(@StringRes int error) {
    }

    @Override
    public int getPageType() {
        return mPageType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(IBaseEvent event) {
        if (event instanceof UpdateFollowStateEvent) {
            if (mPresenter != null)
                mPresenter.refreshData();
        } else if (event instanceof AccountInformationChangeEvent) {
            if (mPresenter != null) {
                HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
                // Skips the reload when there is no active account or its utk is empty; the cast
                // assumes the presenter is a FollowFeedPresenter.
                if (account != null && !TextUtils.isEmpty(account.utk)) {
                    final String utk = account.utk;
                    FollowFeedPresenter presenter = (FollowFeedPresenter) mPresenter;
                    presenter.setUtk(utk);
                    presenter.requestData();
                }
            }
        }
    }
}
