/*
 * Adapts one arbitrary content view to IRefreshContent by checking its runtime type in each call.
 * Sizing and layout forward directly, fling and scroll-to-top pick the matching platform call, and
 * header and footer views are spliced into a ListView or handed to a
 * RefreshWithFooterRecyclerView. The header and footer fields are set only on those two paths, and
 * the edge checks read them, so a visible in-content header or footer makes canScrollUp or
 * canScrollDown report the edge as reached. A type that a method does not handle makes that call a
 * no-op.
 */
package com.wellatro.refreshlayout.content;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.wellatro.refreshlayout.FooterType;
import com.wellatro.refreshlayout.HeaderType;
import com.wellatro.refreshlayout.footer.IRefreshFooter;
import com.wellatro.refreshlayout.header.IRefreshHeader;

public class RefreshContentWrapper implements IRefreshContent {
    private final View view;
    private IRefreshHeader header;
    private IRefreshFooter footer;

    public RefreshContentWrapper(View view) {
        this.view = view;
        // Turning overscroll off on a RecyclerView stops the platform edge glow from being drawn
        // when the list is pulled past its ends.
        if (view instanceof RecyclerView)
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void scrollToHeader() {
        // Only AbsListView subclasses jump to position 0; every other content type ignores this
        // call.
        if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
        }
    }

    @Override
    public void fling(int velocityY) {
        if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof AbsListView) {
            // AbsListView.fling only exists from API 21, so on older releases a list gets no
            // fling.
            if (Build.VERSION.SDK_INT >= 21) {
                ((AbsListView) view).fling(velocityY);
            }
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocityY);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        }
    }

    /**
     * 内容是否还能向下滚动
     */
    @Override
    public boolean canScrollDown() {
        //footer在内容中且是最后一个可见项并露出时，视为已经到底
        View lastView = getLastVisibleView(view);
        // The footer is matched to the last child by identity, and the new Rect starts empty, so a
        // footer view that is entirely off screen keeps height 0 and falls through to the platform
        // check.
        if (footer != null && footer.getView() != null && footer.getFooterType() == FooterType.IN_CONTENT && footer.getView() == lastView) {
            Rect rect = new Rect();
            footer.getView().getGlobalVisibleRect(rect);
            if (rect.height() > 0) {
                return false;
            }
        }
        // A positive direction asks whether the view can still scroll toward its end.
        return view.canScrollVertically(1);
    }

    private View getLastVisibleView(View view) {
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            int lastVisibleItemPosition = listView.getLastVisiblePosition();
            int firstVisibleItemPosition = listView.getFirstVisiblePosition();
            View lastView = null;
            // ListView children are indexed from the first visible position, so first 5 and last 9
            // give child 4. When only one row is visible the two positions match and null is
            // returned.
            if (lastVisibleItemPosition > firstVisibleItemPosition) {
                lastView = listView.getChildAt(lastVisibleItemPosition - firstVisibleItemPosition);
            }
            return lastView;
        } else if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) view).getLayoutManager();
            // Takes the last attached child of the layout manager, in child order rather than by
            // adapter position.
            return layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        }
        return null;
    }

    /**
     * 内容是否还能向上滚动
     */
    @Override
    public boolean canScrollUp() {
        //header在内容中且是第一个可见项并露出时，视为已经到顶
        View firstView = getFirstVisibleView(view);
        // Mirrors canScrollDown: only a header held in the content and found as the first attached
        // child can stop the upward scroll; otherwise the platform check with direction -1
        // decides.
        if (header != null && header.getView() != null && header.getHeaderType() == HeaderType.IN_CONTENT && header.getView() == firstView) {
            Rect rect = new Rect();
            header.getView().getGlobalVisibleRect(rect);
            if (rect.height() > 0) {
                return false;
            }
        }
        return view.canScrollVertically(-1);
    }

    private View getFirstVisibleView(View view) {
        if (view instanceof ListView) {
            // Child 0 is the topmost row currently attached, whatever its adapter position.
            return ((ListView) view).getChildAt(0);
        } else if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) view).getLayoutManager();
            return layoutManager.getChildAt(0);
        }
        return null;
    }

    @Override
    public int getMeasuredWidth() {
        return view.getMeasuredWidth();
    }

    @Override
    public int getMeasuredHeight() {
        return view.getMeasuredHeight();
    }

    @Override
    public void measure(int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        view.layout(l, t, r, b);
    }

    @Override
    public int getTop() {
        return view.getTop();
    }

    @Override
    public int getBottom() {
        return view.getBottom();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return view.getLayoutParams();
    }

    @Override
    public void addHeader(IRefreshHeader header) {
        // Adding the header already held, or null, is ignored. Other content types leave the field
        // unset, so canScrollUp never sees a header for them.
        if (this.header != header && header != null) {
            if (view instanceof ListView) {
                // The previous header is taken out first so a ListView never carries two of them.
                if (this.header != null && this.header.getView() != null) {
                    ((ListView) view).removeHeaderView(this.header.getView());
                }

                this.header = header;
                View headerView = header.getView();
                ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                // ListView rows use AbsListView.LayoutParams; converting keeps the width and
                // height of the header's own params.
                if (lp != null && !(lp instanceof AbsListView.LayoutParams)) {
                    headerView.setLayoutParams(new AbsListView.LayoutParams(lp));
                }

                if (Build.VERSION.SDK_INT <= 19) {//4.4及以下先清空adapter，再添加HeaderView后重新设置
                    // The unwrapped user adapter is set back, because passing the existing
                    // HeaderViewListAdapter would place it inside another wrapper.
                    ListAdapter adapter = ((ListView) view).getAdapter();
                    if (adapter instanceof HeaderViewListAdapter) {
                        adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                    }
                    ((ListView) view).setAdapter(null);
                    ((ListView) view).addHeaderView(headerView);
                    ((ListView) view).setAdapter(adapter);
                } else {
                    ((ListView) view).addHeaderView(headerView);
                }
            } else if (view instanceof RefreshWithFooterRecyclerView) {
                // A RefreshWithFooterRecyclerView takes the header itself and keeps it pending if
                // no matching adapter is set yet.
                this.header = header;
                ((RefreshWithFooterRecyclerView) view).setHeaderView(header);
            }
        }
    }

    @Override
    public void removeHeader(IRefreshHeader header) {
        // The stored field is cleared whenever any header is held, but the view removed from a
        // ListView is the argument's, so the argument is expected to be the header that was added.
        if (this.header != null && header != null) {
            this.header = null;
            if (view instanceof ListView) {
                ((ListView) view).removeHeaderView(header.getView());
            } else if (view instanceof RefreshWithFooterRecyclerView) {
                ((RefreshWithFooterRecyclerView) view).removeHeaderView();
            }
        }
    }

    @Override
    public void showHeader() {
        // Showing and hiding only reach a RefreshWithFooterRecyclerView; for a ListView these
        // calls do nothing and the header stays in the list.
        if (view instanceof RefreshWithFooterRecyclerView) {
            ((RefreshWithFooterRecyclerView) view).showHeaderView();
        }
    }

    @Override
    public void hideHeader() {
        if (view instanceof RefreshWithFooterRecyclerView) {
            ((RefreshWithFooterRecyclerView) view).hideHeaderView();
        }
    }

    @Override
    public void addFooter(IRefreshFooter footer) {
        // Follows the same sequence as addHeader, applied to the ListView footer slot or the
        // recycler footer.
        if (this.footer != footer && footer != null) {
            if (view instanceof ListView) {
                if (this.footer != null && this.footer.getView() != null) {
                    ((ListView) view).removeFooterView(this.footer.getView());
                }

                this.footer = footer;
                View footerView = footer.getView();
                ViewGroup.LayoutParams lp = footerView.getLayoutParams();
                if (lp != null && !(lp instanceof AbsListView.LayoutParams)) {
                    footerView.setLayoutParams(new AbsListView.LayoutParams(lp));
                }

                if (Build.VERSION.SDK_INT <= 19) {//4.4及以下先清空adapter，再添加FooterView后重新设置
                    ListAdapter adapter = ((ListView) view).getAdapter();
                    if (adapter instanceof HeaderViewListAdapter) {
                        adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                    }
                    ((ListView) view).setAdapter(null);
                    ((ListView) view).addFooterView(footerView);
                    ((ListView) view).setAdapter(adapter);
                } else {
                    ((ListView) view).addFooterView(footerView);
                }
            } else if (view instanceof RefreshWithFooterRecyclerView) {
                this.footer = footer;
                ((RefreshWithFooterRecyclerView) view).setFooterView(footer);
            }
        }
    }

    @Override
    public void removeFooter(IRefreshFooter footer) {
        // Like removeHeader, this clears the stored footer and removes the argument's view from a
        // ListView.
        if (this.footer != null && footer != null) {
            this.footer = null;
            if (view instanceof ListView) {
                ((ListView) view).removeFooterView(footer.getView());
            } else if (view instanceof RefreshWithFooterRecyclerView) {
                ((RefreshWithFooterRecyclerView) view).removeFooterView();
            }
        }
    }

    @Override
    public void showFooter() {
        // Only the recycler can hide its footer while keeping it for a later show; other content
        // keeps the footer in place.
        if (view instanceof RefreshWithFooterRecyclerView) {
            ((RefreshWithFooterRecyclerView) view).showFooterView();
        }
    }

    @Override
    public void hideFooter() {
        if (view instanceof RefreshWithFooterRecyclerView) {
            ((RefreshWithFooterRecyclerView) view).hideFooterView();
        }
    }

}
