/*
 * Shows a news item's content and comments in a recycler view, driven by a NewsContentListAdapter
 * it builds for each card. init must run first to store the activity that setNewsData hands to the
 * new adapter. The presenter may come before or after, since both setNewsData and setPresenter
 * pass it on. Scroll helpers find a comment's position, bring the row above it to the top, and
 * after a delay click the comment's header. Push, refresh and lifecycle calls go to the adapter,
 * and an idle-scroll listener lets it rebuild its display list once scrolling stops.
 */
package com.wellatro.news.ui.widgets.listview;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.CommentView;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.comment.datasource.CommentDataSourceFactory;
import com.wellatro.news.ui.comment.utils.UpdatableView;
import com.wellatro.news.ui.content.YdRecyclerView;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;
import com.wellatro.news.util.DensityUtil;

import java.util.List;

public class CommentRecyclerView extends YdRecyclerView implements UpdatableView, NewsRelatedContract.View, INewsListV2 {
    public static final String TAG = CommentRecyclerView.class.getSimpleName();
    public static int MAX_COMMENT_COUNT = 2000;
    public NewsContentListAdapter adapter;
    protected Card mCard;
    private HipuBasedCommentActivity mActivity;
    private NewsRelatedContract.Presenter mPresenter;

    public CommentRecyclerView(Context context) {
        super(context);
    }

    public CommentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before setNewsData, which passes the stored activity to the adapter it creates.
     */
    public void init(HipuBasedCommentActivity activity, Card.PageType pageType) {
        this.mActivity = activity;
        setItemAnimator(new DefaultItemAnimator() {

            @Override
            public void onAnimationFinished(ViewHolder viewHolder) {
                super.onAnimationFinished(viewHolder);
            }
        });
    }

    /**
     * Each call builds and attaches a fresh adapter. It forwards the presenter if setPresenter
     * already ran; otherwise setPresenter forwards it later.
     */
    public void setNewsData(Card card, String channelID, boolean fromPush) {
        this.mCard = card;
        this.adapter = new NewsContentListAdapter(mActivity, this,
                CommentDataSourceFactory.create(1), card.getPageType());
        this.adapter.init(card.id, channelID, fromPush, card.showGifEmotion);
        adapter.setPresenter(mPresenter);
        setAdapter(adapter);
    }

    /**
     * Changes the margin only when the page type switches to or from Video; a switch between two
     * other types leaves it alone. Going to Video sets it to 0.5625 of the screen width minus the
     * address bar's max height: 1080 px and a 150 px bar give 607.5 - 150 = 457 after truncation.
     * Leaving Video sets it to 0.
     */
    protected void adjustTopMargin(Card.PageType originalPageType, Card.PageType thisPageType) {
        if (originalPageType != thisPageType
                && (originalPageType == Card.PageType.Video || thisPageType == Card.PageType.Video)) {
            int topMargin = 0;
            if (thisPageType == Card.PageType.Video) {
                topMargin = (int) (DensityUtil.getScreenWidth() * 0.5625F - getResources().getDimension(R.dimen.address_bar_max_height));
            }
            ViewParent parentLayout = getParent();
            // The margin is applied only when the parent is a View; otherwise nothing changes.
            if (parentLayout instanceof android.view.View) {
                android.view.View v = (android.view.View) parentLayout;
                // The cast requires this view's layout params to be FrameLayout.LayoutParams,
                // otherwise it throws ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                layoutParams.topMargin = topMargin;
                setLayoutParams(layoutParams);
            }
        }
    }

    public void scrollToComment() {
        // -1 stands for both a missing adapter and no comment position, and either case leaves the
        // scroll where it is.
        int index = adapter != null ? adapter.getFirstCommentPosition() : -1;
        if (index == -1) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager is scrolled with an offset; with any other manager nothing
        // moves.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(
                    index, 0);
        }
    }

    public void scrollToFirstComment() {
        if (adapter == null) return;
        // indexOf gives -1 when there is no such row, and then nothing scrolls or clicks.
        int commentsIndex = adapter.indexOf(16);
        if (commentsIndex != -1) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(commentsIndex > 1 ? (commentsIndex - 1) : 0, 0);
                final int cmtIdx = commentsIndex;
                // The click waits 1500 ms for the scroll to finish and the row to bind. If the row
                // is still not laid out, the holder is null and the click is skipped. The item
                // view must be a CommentView or the cast throws.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewHolder holder = findViewHolderForAdapterPosition(cmtIdx);
                        if (holder == null) return;
                        CommentView commentView = (CommentView) holder.itemView;
                        commentView.getHeaderView().performClick();
                    }
                }, 1500);
            }
        }
    }

    public void scrollTo(Comment comment) {
        // Prefers the adapter made by setNewsData and otherwise falls back to any
        // NewsContentListAdapter attached by other means.
        NewsContentListAdapter listAdapter = null;
        if (adapter == null) {
            if (getAdapter() instanceof NewsContentListAdapter) {
                listAdapter = (NewsContentListAdapter) getAdapter();
            }
        } else {
            listAdapter = adapter;
        }
        if (listAdapter == null) return;
        final NewsContentListAdapter newsContentListAdapter = listAdapter;
        // A comment with a root is located through that root, so the scroll lands on the root
        // comment's row.
        int commentsIndex = newsContentListAdapter.indexOfComment(comment.root != null ? comment.root : comment);
        if (commentsIndex != -1) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(commentsIndex > 1 ? (commentsIndex - 1) : 0, 0);
                final int cmtIdx = commentsIndex;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewHolder holder = findViewHolderForAdapterPosition(cmtIdx);
                        if (holder == null) return;
                        CommentView commentView = (CommentView) holder.itemView;
                        commentView.getHeaderView().performClick();
                    }
                }, 1500);
            }
        }
    }

    /**
     * push最新的评论信息
     */
    @Override
    public void addLatestComment(Comment comment) {
        // Works on whichever adapter is attached rather than the field, and does nothing for other
        // adapter types.
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof NewsContentListAdapter) {
            ((NewsContentListAdapter) getAdapter()).addLatestComment(comment);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof NewsContentListAdapter) {
            ((NewsContentListAdapter) adapter).updateDisplayList();
        }
    }

    /**
     * Forwards lifecycle to the adapter from setNewsData; before that call, this and onDestroy do
     * nothing.
     */
    public void onResume() {
        if (adapter != null) {
            adapter.onResume();
        }
    }

    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    public void setPresenter(NewsRelatedContract.Presenter presenter) {
        mPresenter = presenter;
        if (adapter != null) {
            adapter.setPresenter(presenter);
        }
        // The RecyclerView.OnScrollListener argument selects RecyclerView's own
        // addOnScrollListener, not the INewsListV2 overload, so idle refreshes begin only once a
        // presenter is set.
        addOnScrollListener(mInternelOnScrollListener);
    }

    @Override
    public void loadJs(String js) {

    }

    @Override
    public boolean isAlive() {
        // With no adapter yet, the view counts as alive.
        return adapter == null ? true : adapter.isAlive();
    }

    @Override
    public int getHeaderCounts() {

        return 0;
    }

    @Override
    public void updateRelated(List<CommentViewItem<Card>> relatedList) {
        if (adapter != null) {
            adapter.updateRelated(relatedList);
        }
    }

    @Override
    public int getFirstVisiblePos() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) lm;
            // A staggered grid reports one position per span; this uses the first span's, and
            // getLastVisiblePos uses the last span's.
            final int[] pos = new int[manager.getSpanCount()];
            manager.findFirstVisibleItemPositions(pos);
            return pos[0];
        }
        // -1 covers a missing or other kind of layout manager, matching RecyclerView's NO_POSITION
        // for an empty list.
        return -1;
    }

    @Override
    public int getLastVisiblePos() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) lm;
            final int[] pos = new int[manager.getSpanCount()];
            manager.findLastVisibleItemPositions(pos);
            return pos[pos.length - 1];
        }
        return -1;
    }

    @Override
    public void smoothScrollToPositionFromTop(int position, int offsetPx) {

    }

    @Override
    public void setNewsAdapter(INewsAdapter adapter) {

    }

    @Override
    public void addOnScrollListener(INewsListV2.OnScrollListener listener) {

    }

    @Override
    public void removeOnScrollListener(INewsListV2.OnScrollListener listener) {

    }

    @Override
    public void disableOverScroll() {

    }

    @Override
    public void scrollToTop() {

    }

    private final RecyclerView.OnScrollListener mInternelOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling comes to rest, the adapter's display list is rebuilt, but only if
            // needUpdateInIdle asks for it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (null != adapter && adapter.needUpdateInIdle()) {
                    adapter.updateDisplayList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };
}
