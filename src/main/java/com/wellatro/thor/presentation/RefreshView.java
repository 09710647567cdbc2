/*
 * A FrameLayout that stacks a pull-to-refresh RefreshLayout, an optional loading view and an empty
 * or retry view, and forwards refresh and load-more gestures to a RefreshPresenter. The presenter
 * answers through package-private callbacks such as onRefreshSuccess and showRetry, which move to
 * the constructing thread before resetting the adapter's list. The view is its own LifecycleOwner,
 * so the host must call setPresenter and set the empty view, header and tip before driving
 * onCreate through onDestroy. Header, tip and footer swaps requested while one is installed are
 * held back until the layout returns to NONE. Entering REFRESHING arms delayed runnables that
 * report on, and may forcibly end, a refresh still running after twenty seconds.
 */
package com.wellatro.thor.presentation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.refreshlayout.listener.OnLoadMoreListener;
import com.wellatro.refreshlayout.listener.OnRefreshListener;
import com.wellatro.refreshlayout.listener.OnStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public final class RefreshView<Item> extends FrameLayout implements
        OnRefreshListener,
        OnLoadMoreListener,
        OnStateChangeListener,
        LifecycleOwner {

  private RefreshLayout refreshLayout;
  private IRefreshHeaderPresenter.IRefreshHeaderView refreshHeader;
  /**
   * Pending replacement for refreshHeader, held until onStateChanged sees NONE; a later
   * setRefreshHeader call overwrites it.
   */
  private IRefreshHeaderPresenter.IRefreshHeaderView tmpRefreshHeader;
  private IRefreshHeaderTipPresenter.IRefreshHeaderTipView refreshHeaderTip;
  private IRefreshHeaderTipPresenter.IRefreshHeaderTipView tmpRefreshHeaderTip;
  private IRefreshFooterPresenter.IRefreshFooterView refreshFooter;
  private IRefreshFooterPresenter.IRefreshFooterView tmpRefreshFooter;
  private View loadingView;
  private IRefreshList refreshList;
  private IRefreshAdapter<Item> adapter;
  private IRefreshEmptyViewPresenter.IRefreshEmptyView emptyView;
  private Animator fadeInRefreshListViewAnimator;
  private Animator fadeOutLoadingViewAnimator;
  private LifecycleRegistry lifecycleRegistry;
  private RefreshPresenter presenter;
  /**
   * Thread that ran init; runOnUiThread compares against it to decide between running inline and
   * posting.
   */
  private Thread mUiThread;
  private BeforePullAnimationTriggerListener beforePullAnimationTriggerListener;
  private OnForceRefreshCompleteListener onForceRefreshCompleteListener;
  /**
   * Last transition seen by onStateChanged, passed to the force-complete callbacks so they can
   * report where the refresh got stuck.
   */
  private RefreshState currentState = RefreshState.NONE;
  private RefreshState previousState = RefreshState.NONE;

  public RefreshView(Context context) {
    super(context);
    init();
  }

  public RefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * The refresh layout is added first, so views added later (loading, empty) are drawn above it,
   * because FrameLayout draws children in insertion order.
   */
  private void init() {
    mUiThread = Thread.currentThread();
    lifecycleRegistry = new LifecycleRegistry(this);
    refreshLayout = new RefreshLayout(getContext());
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    refreshLayout.setOnStateChangeListener(this);
    refreshLayout.setAutoLoadMore(true);
    addViewWithMatchParent(refreshLayout);
  }

  @Override
  public Lifecycle getLifecycle() {
    return lifecycleRegistry;
  }

  /**
   * The presenter must be set first, and emptyView must already be set or the last line throws.
   */
  public void onCreate() {
    if (presenter == null) {
      throw new NullPointerException("RefreshPresenter should be initialized before onCreate");
    }
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    emptyView.onCreate();
  }

  public void onStart() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
  }

  /**
   * refreshHeader, refreshHeaderTip and emptyView are all dereferenced, so each must be set before
   * resuming.
   */
  public void onResume() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    refreshHeader.onResume();
    refreshHeaderTip.onResume();
    emptyView.onResume();
  }

  public void onPause() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    refreshHeader.onPause();
    emptyView.onPause();
  }

  public void onStop() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
  }

  /**
   * Ends the refresh animation without touching the list, so the previous items stay shown.
   */
  void onRefreshFailed() {
    refreshLayout.refreshComplete();
  }

  void onLoadMoreFailed() {
    refreshLayout.loadMoreComplete();
  }

  /**
   * needDiff is passed straight to the adapter; the other success callbacks always pass false.
   */
  void onDataChanged(List<Item> list, boolean needDiff) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        RefreshView.this.adapter.resetList(list, needDiff);
      }
    });
  }

  /**
   * The list's view becomes the RefreshLayout content; its fade-in animator goes from alpha 0 to 1
   * over 300 ms and is started only by showContentView.
   */
  public void setRefreshList(@NonNull IRefreshList refreshList) {
    this.refreshList = refreshList;
    refreshList.disableOverScroll();
    refreshLayout.setRefreshContent(refreshList.getView());
    fadeInRefreshListViewAnimator = ObjectAnimator.ofFloat(refreshList.getView(), "alpha", 0, 1);
    fadeInRefreshListViewAnimator.setDuration(300);
  }

  /**
   * The loading view is added above the refresh layout; the fade-out animator runs from the
   * current alpha to 0 over 300 ms.
   */
  public void setLoadingView(@NonNull View loadingView) {
    this.loadingView = loadingView;
    loadingView.setEnabled(true);
    loadingView.setVisibility(VISIBLE);
    addViewWithMatchParent(loadingView);
    fadeOutLoadingViewAnimator = ObjectAnimator.ofFloat(loadingView, "alpha", 0);
    fadeOutLoadingViewAnimator.setDuration(300);
  }

  private void addViewWithMatchParent(@NonNull View view) {
    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * Null or viewless headers are ignored. The first header is installed at once; later ones wait
   * in tmpRefreshHeader until the layout is idle.
   */
  public void setRefreshHeader(IRefreshHeaderPresenter.IRefreshHeaderView refreshHeader) {
    if (refreshHeader == null || refreshHeader.getView() == null) {
      return;
    }
    if (this.refreshHeader == null) {
      this.refreshHeader = refreshHeader;
      refreshLayout.setRefreshHeader(this.refreshHeader);
    } else {
      tmpRefreshHeader = refreshHeader;
    }
  }

  /**
   * Installs at once, even mid-refresh, and leaves tmpRefreshHeader untouched, so a header still
   * pending may replace this one at the next NONE.
   */
  public void setRefreshHeaderNow(IRefreshHeaderPresenter.IRefreshHeaderView refreshHeader) {
    if (refreshHeader == null || refreshHeader.getView() == null) {
      return;
    }
    this.refreshHeader = refreshHeader;
    refreshLayout.setRefreshHeader(this.refreshHeader);
  }

  public void setRefreshHeaderTip(IRefreshHeaderTipPresenter.IRefreshHeaderTipView headerTip) {
    if (headerTip == null || headerTip.getView() == null) {
      return;
    }
    if (refreshHeaderTip == null) {
      refreshHeaderTip = headerTip;
      refreshLayout.setRefreshHeaderTip(refreshHeaderTip);
    } else {
      tmpRefreshHeaderTip = headerTip;
    }
  }

  /**
   * A footer with no view is asked to build one against this view first; if it still has none, it
   * is ignored.
   */
  public void setRefreshFooter(IRefreshFooterPresenter.IRefreshFooterView refreshFooter) {
    if (refreshFooter != null && refreshFooter.getView() == null) {
      refreshFooter.createView(this);
    }

    if (refreshFooter == null || refreshFooter.getView() == null) {
      return;
    }
    if (this.refreshFooter == null) {
      this.refreshFooter = refreshFooter;
      refreshLayout.setRefreshFooter(this.refreshFooter);
    } else {
      tmpRefreshFooter = refreshFooter;
    }
  }

  public View getView() {
    return this;
  }

  @Override
  public void onRefresh() {
    presenter.onRefresh();
  }

  /**
   * A manual refresh takes the same presenter path as a pull.
   */
  @Override
  public void onManualRefresh() {
    presenter.onRefresh();
  }

  @Override
  public void onLoadMore() {
    presenter.onLoadMore();
  }

  /**
   * Registering the presenter as an observer is what delivers the lifecycle events to it; calling
   * this twice adds both presenters as observers.
   */
  public void setPresenter(RefreshPresenter presenter) {
    this.presenter = presenter;
    getLifecycle().addObserver(presenter);
  }

  public RefreshPresenter presenter() {
    return presenter;
  }

  public void setAdapter(@NonNull IRefreshAdapter<Item> adapter) {
    this.adapter = adapter;
  }

  public void setEnableRefreshLayout(boolean enable) {
    refreshLayout.setEnabled(enable);
  }

  public void setAllowPullToRefresh(boolean allowPullToRefresh) {
    refreshLayout.setAllowPullToRefresh(allowPullToRefresh);
  }

  /**
   * Keeps the installed footer's own flag in step; a footer set after this call does not receive
   * the value.
   */
  public void setAllowLoadMore(boolean allowLoadMore) {
    refreshLayout.setAllowLoadMore(allowLoadMore);
    if (refreshFooter != null) {
      refreshFooter.setAllowLoadMore(allowLoadMore);
    }
  }

  /**
   * Re-setting the same instance is a no-op. A previous empty view is removed first, and the new
   * one is added on top, hidden.
   */
  public void setEmptyView(IRefreshEmptyViewPresenter.IRefreshEmptyView emptyView) {
    if (emptyView == null || emptyView.getView() == null || this.emptyView == emptyView) {
      return;
    }

    if (this.emptyView != null) {
      removeView(this.emptyView.getView());
    }
    this.emptyView = emptyView;
    addView(emptyView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    emptyView.hide();
  }

  /**
   * The listener runs before the refresh starts; the list is then scrolled to the top so the
   * header is visible.
   */
  void triggerPullAnimation() {
    if (beforePullAnimationTriggerListener != null) {
      beforePullAnimationTriggerListener.beforeTrigger();
    }
    refreshLayout.manualRefresh();
    refreshList.scrollToTop();
  }

  void setRefreshTip(String refreshTip) {
    refreshHeaderTip.setRefreshTip(refreshTip);
  }

  /**
   * With alpha exactly 0 the list fades in over 300 ms; any other value, e.g. 0.4 partway through
   * a fade, snaps straight to 1.
   */
  public void showContentView() {
    if (refreshList.getView().getAlpha() == 0) {
      fadeInRefreshListViewAnimator.start();
    } else {
      refreshList.getView().setAlpha(1);
    }
  }

  public void hideContentView() {
    refreshList.getView().setAlpha(0);
  }

  public void showLoading() {
    loadingView.setAlpha(1);
  }

  /**
   * Fades only from a fully opaque view; at 0 or mid-fade nothing is started.
   */
  public void hideLoading() {
    if (loadingView.getAlpha() == 1) {
      fadeOutLoadingViewAnimator.start();
    }
  }

  public View getLoadingView() {
    return loadingView;
  }

  /**
   * The list is emptied before the empty view shows the error, so old items don't show behind it.
   */
  public void showRetry(Throwable throwable) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        adapter.resetList(new ArrayList<Item>(), false);
        emptyView.show(throwable);
      }
    });
  }

  public void hideRetry() {
    emptyView.hide();
  }

  boolean isEmpty() {
    return adapter.isEmpty();
  }

  void onGetListSuccess(List<Item> list) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        adapter.resetList(list, false);
      }
    });
  }

  /**
   * The refresh animation ends before the new list is applied, then the list returns to the top.
   */
  void onRefreshSuccess(List<Item> list) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        refreshLayout.refreshComplete();
        adapter.resetList(list, false);
        refreshList.scrollToTop();
      }
    });
  }

  void onLoadMoreSuccess(List<Item> list) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        refreshLayout.loadMoreComplete();
        adapter.resetList(list, false);
      }
    });
  }

  /**
   * Cancels all three timers so none fires after teardown; refreshHeader and emptyView must be
   * non-null here.
   */
  public void onDestroy() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    refreshHeader.onDestroy();
    if (refreshFooter != null) {
      refreshFooter.onDestroy();
    }
    emptyView.onDestroy();
    removeForceRefreshComplete1();
    removeForceRefreshComplete2();
    removeForceRefreshComplete3();
  }

  /**
   * Off the constructing thread, the runnable is queued on this view's message queue; on it, the
   * runnable runs at once.
   */
  private void runOnUiThread(Runnable runnable) {
    if (Thread.currentThread() != mUiThread) {
      post(runnable);
    } else {
      runnable.run();
    }
  }

  @Override
  public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    if (newState == RefreshState.NONE) {
      // Apply header, tip and footer replacements that were deferred until the layout is idle.
      if (tmpRefreshHeader != null && tmpRefreshHeader.getView() != null && tmpRefreshHeader != refreshHeader) {
        refreshHeader = tmpRefreshHeader;
        this.refreshLayout.setRefreshHeader(refreshHeader);
        tmpRefreshHeader = null;
      }
      if (tmpRefreshHeaderTip != null && tmpRefreshHeaderTip.getView() != null && tmpRefreshHeaderTip != refreshHeaderTip) {
        refreshHeaderTip = tmpRefreshHeaderTip;
        this.refreshLayout.setRefreshHeaderTip(refreshHeaderTip);
        tmpRefreshHeaderTip = null;
      }
      if (tmpRefreshFooter != null && tmpRefreshFooter.getView() == null) {
        tmpRefreshFooter.createView(this);
        tmpRefreshFooter = null;
      }
      if (tmpRefreshFooter != null && tmpRefreshFooter.getView() != null && tmpRefreshFooter != refreshFooter) {
        refreshFooter = tmpRefreshFooter;
        this.refreshLayout.setRefreshFooter(refreshFooter);
        tmpRefreshFooter = null;
      }
    } else if (newState == RefreshState.REFRESHING) {
      // Each entry into REFRESHING posts both timers again without removing earlier ones.
      postForceRefreshComplete1();
      postForceRefreshComplete2();
    } else if (newState == RefreshState.REFRESH_FINISH) {
      // Finishing cancels only the first timer; the second still fires after 20 seconds and
      // reports to the listener.
      removeForceRefreshComplete1();
    }
    // The states are stored before the presenter is told, so any timer firing later reports this
    // transition.
    currentState = newState;
    previousState = oldState;
    presenter.onRefreshStateChange(oldState, newState);
  }

  /**
   * After 20 seconds, reports whether the presenter's refreshUseCase is disposed along with the
   * last transition, then ends the refresh animation.
   */
  private Runnable forceRefreshComplete1 = new Runnable() {
    @Override
    public void run() {
      if (onForceRefreshCompleteListener != null) {
        onForceRefreshCompleteListener.onForceRefreshComplete1(presenter.refreshUseCase.isDisposed(), currentState, previousState);
      }
      refreshLayout.refreshComplete();
    }
  };

  /**
   * Only reports to the listener; it never ends the refresh.
   */
  private Runnable forceRefreshComplete2 = new Runnable() {
    @Override
    public void run() {
      if (onForceRefreshCompleteListener != null) {
        onForceRefreshCompleteListener.onForceRefreshComplete2(presenter.refreshUseCase.isDisposed(), currentState, previousState);
      }
    }
  };

  /**
   * Armed only through postForceRefreshComplete3, which no state handling in this class calls.
   */
  private Runnable forceRefreshComplete3 = new Runnable() {
    @Override
    public void run() {
      if (onForceRefreshCompleteListener != null) {
        onForceRefreshCompleteListener.onForceRefreshComplete3(presenter.refreshUseCase.isDisposed(), currentState, previousState);
      }
    }
  };

  public void postForceRefreshComplete1() {
    // 20 * 1000 ms is a 20-second delay; posting again while one is pending queues a second run.
    postDelayed(forceRefreshComplete1, 20 * 1000);
  }

  public void postForceRefreshComplete2() {
    postDelayed(forceRefreshComplete2, 20 * 1000);
  }

  public void postForceRefreshComplete3() {
    postDelayed(forceRefreshComplete3, 20 * 1000);
  }

  public void removeForceRefreshComplete1() {
    removeCallbacks(forceRefreshComplete1);
  }

  public void removeForceRefreshComplete2() {
    removeCallbacks(forceRefreshComplete2);
  }

  public void removeForceRefreshComplete3() {
    removeCallbacks(forceRefreshComplete3);
  }

  public RefreshLayout getRefreshLayout() {
    return refreshLayout;
  }

  public void setBeforePullAnimationTriggerListener(BeforePullAnimationTriggerListener listener) {
    beforePullAnimationTriggerListener = listener;
  }

  public void setOnForceRefreshCompleteListener(OnForceRefreshCompleteListener listener) {
    onForceRefreshCompleteListener = listener;
  }

  /**
   * Forwards a refresh's timing and outcome to the listener; nothing happens without one.
   */
  void onRefreshComplete(long duration, boolean isSuccess) {
    if (onForceRefreshCompleteListener != null) {
      onForceRefreshCompleteListener.onRefreshComplete(duration, isSuccess);
    }
  }

  public interface BeforePullAnimationTriggerListener {
    void beforeTrigger();
  }

  public interface OnForceRefreshCompleteListener {
    void onForceRefreshComplete1(boolean isDisposed, RefreshState currentState, RefreshState previousState);

    void onForceRefreshComplete2(boolean isDisposed, RefreshState currentState, RefreshState previousState);

    void onForceRefreshComplete3(boolean isDisposed, RefreshState currentState, RefreshState previousState);

    void onRefreshComplete(long duration, boolean isSuccess);

    void onUseRefreshCompleteFunction(RefreshState currentState, RefreshState previousState, boolean disposed);
  }
}
