/*
 * A RecyclerView-based news list that implements INewsListV2, giving list-style scroll callbacks
 * and visible-position queries whatever layout manager is in use. Each constructor runs init. Init
 * registers one RecyclerView scroll listener that passes events on to a private list of
 * INewsListV2 listeners, working out the first visible position, visible count and total count on
 * each scroll. It also seeds that list with a wrapper around PauseOnScrollListener. The adapter,
 * layout manager, animator and decoration arrive through injected setter methods, and scrollToTop
 * reads the layout manager, so that manager must be set first.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.event.ui.ExpanablePlayerExtendOrShrinkEvent;
import com.wellatro.news.scroll.PauseOnScrollListener;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.refreshlayout.content.RefreshWithFooterRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@RefreshScope
public class NewsRecyclerViewV2 extends RefreshWithFooterRecyclerView implements INewsListV2 {

    /**
     * Created lazily by addOnScrollListener; because init registers the pause wrapper through that
     * method, the list is non-null once any constructor returns.
     */
    private List<INewsListV2.OnScrollListener> onScrollListeners;

    /**
     * Constructor used by injection; the injected setters then attach the adapter, layout manager,
     * animator and decoration to the built view.
     */
    @Inject
    public NewsRecyclerViewV2(Context context) {
        super(context);
        init();
    }

    public NewsRecyclerViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsRecyclerViewV2(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors, so every instance, whether inflated from XML or injected,
     * gets the same drawing settings and scroll listeners.
     */
    private void init() {
        setAnimationCacheEnabled(false);    //禁用缓存动画
        // Resource id 0 clears any background, including one set from XML attributes, and
        // drawing-cache colour 0 is fully transparent.
        setBackgroundResource(0);
        setDrawingCacheBackgroundColor(0);
        setFocusable(true);

        //把OnScrollListener 暴露出来
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Listeners are notified from the last registered to the first, so the pause wrapper
            // added in init hears each event after any listener added later, and a listener that
            // removes itself during its callback does not cause another to be skipped.
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                if (onScrollListeners != null) {
                    for (int index = onScrollListeners.size() - 1; index >= 0; index--) {
                        onScrollListeners.get(index).onScrollStateChanged(NewsRecyclerViewV2.this, scrollState);
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onScrollListeners != null) {
                    for (int index = onScrollListeners.size() - 1; index >= 0; index--) {
                        // Positions are re-read inside the loop for each listener, so each
                        // listener receives values read at the time of its own call.
                        int firstVisibleItem = getFirstVisiblePos();
                        int lastVisibleItem = getLastVisiblePos();

                        int totalItemCount = getAdapter().getItemCount();
                        int visibleItemCount;

                        //首末可见位置都为0时，可见条目数记为0
                        if (!(firstVisibleItem == 0 && lastVisibleItem == 0)) {
                            // The range is inclusive: first 3 and last 7 give 7 - 3 + 1 = 5
                            // visible items.
                            visibleItemCount = lastVisibleItem - firstVisibleItem + 1;
                        } else {
                            visibleItemCount = 0;
                        }

                        // dx and dy are passed through so RecyclerView-aware listeners, such as
                        // the pause wrapper, can rebuild onScrolled from this list-style callback.
                        onScrollListeners.get(index).onScroll(NewsRecyclerViewV2.this, firstVisibleItem, visibleItemCount, totalItemCount, dx, dy);
                    }
                }
                // A positive dy means the content moved toward later items; a step of more than 20
                // pixels in one callback posts an ExpanablePlayerExtendOrShrinkEvent on the
                // default EventBus, once per such callback and after all listeners have run.
                if (dy > 20) {
                    EventBus.getDefault().post(new ExpanablePlayerExtendOrShrinkEvent());
                }

            }
        });

        // 定制列表滚动暂停时的行为配置
        addOnScrollListener(new PauseOnScrollListenerRecyclerViewWrapper(new PauseOnScrollListener(false, true)));
    }

    /**
     * This overload takes INewsListV2 listeners and only stores them, while delivery goes through
     * the RecyclerView listener installed in init; adding the same listener twice stores it twice,
     * so it is notified twice per event.
     */
    @Override
    public void addOnScrollListener(INewsListV2.OnScrollListener listener) {
        if (onScrollListeners == null) {
            onScrollListeners = new ArrayList<>();
        }
        onScrollListeners.add(listener);
    }

    @Override
    public void removeOnScrollListener(INewsListV2.OnScrollListener listener) {
        // Removes one occurrence; an unknown listener is ignored, and so is any call made while
        // the list is still null.
        if (onScrollListeners != null) {
            onScrollListeners.remove(listener);
        }
    }

    @Override
    public void smoothScrollToPositionFromTop(int position, int offset) {
    }

    /**
     * Returns -1 when no layout manager is set or its type matches none of the branches; for a
     * staggered grid it reports the first visible position of span 0.
     */
    @Override
    public int getFirstVisiblePos() {
        int ret = -1;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            ret = linearManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            ret = gridManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            // The array has one slot per span; with 2 spans it holds each column's first visible
            // position, and index 0, the first span, is returned.
            int[] positions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findFirstVisibleItemPositions(positions);
            ret = positions[0];
        }
        return ret;
    }

    @Override
    public int getLastVisiblePos() {
        int ret = -1;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            ret = linearManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            ret = gridManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] positions = new int[staggeredManager.getSpanCount()];
            // For a staggered grid the value from the last span is used, so with 3 spans the
            // result is positions[2].
            staggeredManager.findLastVisibleItemPositions(positions);
            ret = positions[positions.length - 1];
        }
        return ret;
    }


    /**
     * Called by injection right after construction; the cast requires the injected INewsAdapter to
     * also be a RecyclerView.Adapter, and the adapter is then handed this list so it can refer
     * back to it.
     */
    @Override
    @Inject
    public void setNewsAdapter(INewsAdapter mAdapter) {
        setAdapter((RecyclerView.Adapter) mAdapter);
        mAdapter.setNewsListView(this);

    }

    @Inject
    public void setNewsLayoutManager(RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    @Inject
    public void setNewsItemAnimator(@Nullable RecyclerView.ItemAnimator itemAnimator) {
        setItemAnimator(itemAnimator);
    }

    @Inject
    public void addNewsItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration){
        if(itemDecoration != null){
            addItemDecoration(itemDecoration);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getHeaderCounts() {
        return 0;
    }

    @Override
    public void disableOverScroll() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Jumps to position 0 without smooth scrolling, going through the layout manager, which must
     * already be set.
     */
    @Override
    public void scrollToTop() {
        getLayoutManager().scrollToPosition(0);
    }
}
