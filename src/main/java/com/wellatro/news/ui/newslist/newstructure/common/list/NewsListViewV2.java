/*
 * ListView that implements the INewsListV2 list contract: it strips dividers and cache colours,
 * installs one internal scroll listener on the real ListView, and fans each scroll callback out to
 * two listener lists, those added through addOnScrollListener and those passed to
 * setOnScrollListener. Because setOnScrollListener is overridden to append, callers can register
 * many platform listeners instead of replacing one. Dagger can build it through the Context
 * constructor and then call setNewsAdapter, which also hands this view back to the adapter.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellatro.news.scroll.PauseOnScrollListener;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.thor.annotation.RefreshScope;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class NewsListViewV2 extends ListView implements INewsListV2 {

    /**
     * Listeners of the list's own interface; the list is created on the first add and stays null
     * until then.
     */
    private List<INewsListV2.OnScrollListener> onScrollListeners;
    /**
     * Platform listeners collected by the overridden setOnScrollListener, also created on first
     * use.
     */
    private List<AbsListView.OnScrollListener> absListViewScrollListeners;

    private void init() {
        setDivider(null);
        setDividerHeight(0);
        setFooterDividersEnabled(false);
        setHeaderDividersEnabled(false);
        setAnimationCacheEnabled(false);
        setBackgroundResource(0);
        setDrawingCacheBackgroundColor(0);
        setCacheColorHint(0);
        setFocusable(true);

        // Calls super directly because this class's setOnScrollListener only appends to a list;
        // this dispatcher is the listener ListView itself holds.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // States other than the three known ones reach the list's own listeners as 0, the
                // value of SCROLL_STATE_IDLE; platform listeners below get the raw state.
                int tmpScrollState = 0;
                if (scrollState == SCROLL_STATE_IDLE) {
                    tmpScrollState = SCROLL_STATE_IDLE;
                } else if (scrollState == SCROLL_STATE_FLING) {
                    tmpScrollState = SCROLL_STATE_FLING;
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // When the user starts dragging, the soft keyboard is hidden and the list
                    // takes focus, which works because init made it focusable.
                    hideKeyBoard();
                    requestFocus();
                    tmpScrollState = SCROLL_STATE_TOUCH_SCROLL;
                }
                int size;
                if (onScrollListeners != null) {
                    // get the scroll state and notice all of listeners
                    size = onScrollListeners.size();
                    // Walking from the end means the most recently added listener hears first, and
                    // a listener that removes itself during the call does not make the loop skip
                    // another.
                    for (int i = size - 1; i >= 0; i--) {
                        onScrollListeners.get(i).onScrollStateChanged(NewsListViewV2.this,
                                tmpScrollState);
                    }
                }
                if (absListViewScrollListeners != null) {
                    // get the scroll state and notice all of listeners
                    size = absListViewScrollListeners.size();
                    for (int i = size - 1; i >= 0; i--) {
                        absListViewScrollListeners.get(i).onScrollStateChanged(view, scrollState);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

                int size;
                if (onScrollListeners != null) {
                    // get the scroll event and notice all of listeners
                    size = onScrollListeners.size();
                    for (int i = size - 1; i >= 0; i--) {
                        onScrollListeners.get(i)
                                .onScroll(NewsListViewV2.this, firstVisibleItem, visibleItemCount,
                                        totalItemCount, -1, -1);
                    }
                }
                if (absListViewScrollListeners != null) {
                    size = absListViewScrollListeners.size();
                    for (int i = size - 1; i >= 0; i--) {
                        absListViewScrollListeners.get(i)
                                .onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            }

            private void hideKeyBoard() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService("input_method");
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
            }
        });
        // Added during construction, so it sits at index 0 and, with the reverse loops, hears each
        // event after every listener added later.
        addOnScrollListener(new PauseOnScrollListenerListViewWrapper(new PauseOnScrollListener(false, true)));
    }

    @Inject
    public NewsListViewV2(Context context) {
        super(context);
        init();
    }

    public NewsListViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsListViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void addOnScrollListener(INewsListV2.OnScrollListener onScrollListener) {
        if (onScrollListeners == null) {
            onScrollListeners = new ArrayList<>();
        }
        onScrollListeners.add(onScrollListener);
    }

    @Override
    public void removeOnScrollListener(INewsListV2.OnScrollListener onScrollListener) {
        if (onScrollListeners != null) {
            onScrollListeners.remove(onScrollListener);
        }
    }

    @Override
    public void scrollToPosition(int pos) {
        // Despite its name this animates: it delegates to smoothScrollToPosition rather than
        // jumping.
        smoothScrollToPosition(pos);
    }

    @Override
    public int getFirstVisiblePos() {
        return getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePos() {
        return getLastVisiblePosition();
    }

    @Override
    public int getHeaderCounts() {
        return getHeaderViewsCount();
    }

    @Override
    @Inject
    public void setNewsAdapter(INewsAdapter mAdapter) {
        // The cast requires the injected adapter to also be a ListAdapter, otherwise a
        // ClassCastException is thrown.
        setAdapter((ListAdapter) mAdapter);
        mAdapter.setNewsListView(this);
    }

    @Override
    public void disableOverScroll() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void scrollToTop() {
        setSelection(0);
    }

    @Override
    public ListView getView() {
        return this;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        if (absListViewScrollListeners == null) {
            absListViewScrollListeners = new ArrayList<AbsListView.OnScrollListener>();
        }
        absListViewScrollListeners.add(listener);
    }

}
