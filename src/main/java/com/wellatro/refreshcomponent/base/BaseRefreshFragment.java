/*
 * Fragment template that builds a RefreshView from parts supplied by factory methods, hands it to
 * a page presenter, and ties both to the fragment's visibility. onCreateView inflates the page
 * layout, creates a fresh RefreshView and presenter, and wires in the list, loading view, header,
 * header tip, footer, empty view and adapter. It then inserts the RefreshView into
 * refresh_view_container. onViewCreated starts the view, registers the presenter as a lifecycle
 * observer and initializes it. The visibility callbacks forward resume and pause to the
 * RefreshView and push matching ON_RESUME and ON_PAUSE events into the lifecycle registry, and
 * each visible event asks the presenter to update data.
 */
package com.wellatro.refreshcomponent.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.commoncomponent.BaseFragment;
import com.wellatro.refreshcomponent.R;
import com.wellatro.refreshcomponent.RefreshFooter;
import com.wellatro.refreshcomponent.RefreshHeader;
import com.wellatro.refreshcomponent.RefreshHeaderTip;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;
import com.wellatro.thor.presentation.IRefreshHeaderPresenter;
import com.wellatro.thor.presentation.IRefreshHeaderTipPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.IRefreshPageView;
import com.wellatro.thor.presentation.RefreshView;

public abstract class BaseRefreshFragment<Item> extends BaseFragment implements IRefreshPageView {

    /**
     * Replaced on every onCreateView, along with refreshView.
     */
    protected IRefreshPagePresenter<Item> presenter;
    protected RefreshView<Item> refreshView;
    protected IRefreshFooterPresenter.IRefreshFooterView footerView;
    /**
     * Never set back to true, so onFirstTimeVisibleToUser runs at most once per fragment instance,
     * even when the view is recreated.
     */
    private boolean isFirstTimeVisibleToUserInViewPager = true;
    private boolean isVisibleToUser;
    /**
     * Set on the first visible event and never cleared.
     */
    private boolean hasEverBeenVisibleToUser;

    /**
     * 注意：因为基类已经创建{@link RefreshView}并添加到容器中，如需添加其它View请勿使用{@code container}
     *
     * @param inflater  需填充的Layout参数
     * @param container RootView容器
     * @return Fragment的RootView
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView;
        // -1 picks the framework's full layout. A custom layout must contain
        // refresh_view_container, because the lookup result below is used without a null check.
        if (getLayoutId() == -1) {
            rootView = (ViewGroup) inflateView(inflater, container, R.layout.refresh_fragment_refresh_layout);
        } else {
            rootView = (ViewGroup) inflateView(inflater, container, getLayoutId());
        }

        refreshView = new RefreshView<>(getContext());
        // Kept so that a presenter from an earlier view can be detached once the new one exists.
        IRefreshPagePresenter<Item> oldPresenter = presenter;
        presenter = createRefreshPagePresenter();
        // A presenter made for an earlier view stops observing this fragment and is released.
        if (oldPresenter != null && oldPresenter != presenter) {
            getLifecycle().removeObserver(oldPresenter);
            oldPresenter.destroy();
        }
        presenter.bindRefreshViewToPresenter(refreshView);
        // Stored so subclasses can reach it; it is null when allowLoadMore returns false.
        footerView = createRefreshFooter();

        refreshView.setRefreshList(createRefreshList());
        refreshView.setLoadingView(createLoadingView());
        refreshView.setRefreshHeader(createRefreshHeader());
        refreshView.setRefreshHeaderTip(createRefreshHeaderTip());
        refreshView.setRefreshFooter(footerView);
        refreshView.setEmptyView(createEmptyView());
        refreshView.setAdapter(createRefreshAdapter());

        // Both flags are read once per view creation, so a later change in what they return takes
        // effect only on the next onCreateView.
        refreshView.setAllowPullToRefresh(allowPullToRefresh());
        refreshView.setAllowLoadMore(allowLoadMore());

        ViewGroup contentContainer = (ViewGroup) rootView.findViewById(R.id.refresh_view_container);
        // Index 0 puts the RefreshView below any other children of the container.
        contentContainer.addView(refreshView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    /**
     * 子类可重写返回对应Fragment的Layout，默认值为{@code -1}
     *
     * @return Fragment的Layout资源Id，若返回{@code -1}，则使用框架层默认的RefreshView之完整布局作为页面布局，否则认定布局中存在{@code R.id.refresh_view_container}容器，用于内容占位
     */
    @LayoutRes
    public int getLayoutId() {
        return -1;
    }

    /**
     * @return 当前Fragment是否已对用户可见
     */
    @Override
    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    /**
     * @return 当前Fragment是否曾经对用户可见
     */
    @Override
    public boolean hasEverBeenVisibleToUser() {
        return hasEverBeenVisibleToUser;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the view starts, then the presenter observes the lifecycle and is brought
        // up to its current state by addObserver, and only then does onInitialize let it load.
        refreshView.onCreate();
        getLifecycle().addObserver(presenter);
        onInitialize();
    }

    /**
     * An override that skips super never calls presenter.initialize.
     */
    protected void onInitialize() {
        presenter.initialize();
    }

    protected void onFirstTimeVisibleToUser() {
        //do nothing default
    }

    @Override
    @CallSuper
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        isVisibleToUser = true;
        hasEverBeenVisibleToUser = true;
        if (isFirstTimeVisibleToUserInViewPager) {
            onFirstTimeVisibleToUser();
            isFirstTimeVisibleToUserInViewPager = false;
        }
        // The RefreshView resumes before the simulated ON_RESUME reaches the presenter.
        refreshView.onResume();

        // 根据对用户的可见性模拟Lifecycle事件
        if (getLifecycle() instanceof LifecycleRegistry) {
            ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        // Runs on every visible event, not just the first one.
        presenter.updateData();
    }

    @Override
    @CallSuper
    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
        // hasEverBeenVisibleToUser stays true after this.
        isVisibleToUser = false;

        refreshView.onPause();

        // 根据对用户的可见性模拟Lifecycle事件
        if (getLifecycle() instanceof LifecycleRegistry) {
            ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    @Override
    public void onDestroyView() {
        // The RefreshView is torn down before the base fragment's own view teardown.
        refreshView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public View createLoadingView() {
        return new LoadingPlaceHolderView(getContext());
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView emptyRefreshView = new EmptyRefreshView(getContext());
        // A tap anywhere on the empty view goes to the subclass through onEmptyViewClick.
        emptyRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return emptyRefreshView;
    }

    @Override
    public IRefreshHeaderPresenter.IRefreshHeaderView createRefreshHeader() {
        return RefreshHeader.create(getContext());
    }

    @Override
    public IRefreshHeaderTipPresenter.IRefreshHeaderTipView createRefreshHeaderTip() {
        return RefreshHeaderTip.create(getContext());
    }

    @Nullable
    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        // The RefreshView receives a null footer when loading more is off.
        if (allowLoadMore()) {
            return new RefreshFooter();
        } else {
            return null;
        }
    }

    @Override
    public boolean allowPullToRefresh() {
        return true;
    }

    @Override
    public boolean allowLoadMore() {
        return true;
    }

    /**
     * Called on every onCreateView; returning the same instance as before skips the removal and
     * destroy of the old one.
     */
    public abstract IRefreshPagePresenter<Item> createRefreshPagePresenter();

    /**
     * Override to provide IRefreshList
     *
     * @return the wrapper of the content of RefreshView
     */
    @Override
    public abstract IRefreshList createRefreshList();

    /**
     * Override to provide IRefreshAdapter
     *
     * @return the RefreshView 's adapter
     */
    @Override
    public abstract IRefreshAdapter<Item> createRefreshAdapter();

    protected abstract void onEmptyViewClick();

}
