/*
 * Feeds a RecyclerView of video cards for a collection page. It picks one of three row layouts
 * from the orientation and the source page, and adds an end-of-list row on the vine page. The
 * fragment sets orientation, fromPage and the presenter before data arrives. The presenter
 * supplies the playing card, whose docid locates the current row for scrolling and for
 * getNextData. Paging is driven from onViewAttachedToWindow, which asks the presenter for more
 * once the last row appears, while setHasMore decides whether the extra end row exists.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class NewsCollectionAdapter extends RefreshDiffRecyclerViewAdapter<Card> implements INewsAdapter {

    /**
     * Row view types returned by getUserItemViewType; -1 is used separately for the end-of-list
     * row.
     */
    private static final int TYPE_HORIZONTAL_VIDEO_VIEW = 0;
    private static final int TYPE_VERTICAL_VIDEO_VIEW = 1;
    private static final int COUNT_TO_LOAD_MORE = 1; //load more when hit 1 item left
    private static final int TYPE_VERTICAL_MICRO_VIDEO_VIEW = 2;

    private INewsListV2 newsListView;
    private NewsCollectionPresenter presenter;
    /**
     * 0 selects the horizontal layout for every row; any other value picks one of the vertical
     * layouts.
     */
    private int orientation;
    private String fromPage;
    /**
     * Whether the server reports more pages; it gates paging and, on the vine page, adds the end
     * row when false.
     */
    private boolean hasMore;
    /**
     * Reset when the adapter is attached to a RecyclerView; resetList only auto-scrolls if it runs
     * within one second of this time.
     */
    private long updateDataTime = System.currentTimeMillis();

    @Override
    public int getUserItemViewType(final int position) {
        // Positions past the data are the extra end row counted by getUserItemCount, e.g. 5 cards
        // on vine with no more pages give 6 rows, and position 5 returns -1.
        if (position >= dataList.size()) {
            return -1;
        }

        Card card = dataList.get(position);
        //logic: orientation -> from -> layout
        if (orientation == 0) {
            return TYPE_HORIZONTAL_VIDEO_VIEW;
        } else if (isFromVine()) {
            return TYPE_VERTICAL_MICRO_VIDEO_VIEW;
        } else {
            return TYPE_VERTICAL_VIDEO_VIEW;
        }
    }

    @Inject
    NewsCollectionAdapter() {
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        updateDataTime = System.currentTimeMillis();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (!dataList.isEmpty() && hasMore) {
            // E.g. with 10 rows, attaching position 9 gives 10 - 9 = 1 and requests the next page,
            // passing the card count so the presenter can compare it with the total.
            int curPosition = holder.getAdapterPosition();
            int count = getItemCount();
            //load more once the last item is attached
            if (count - curPosition == COUNT_TO_LOAD_MORE || count < 1) {
                presenter.onLoadMore(dataList.size());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(final ViewGroup viewGroup, final int type) {
        // -1 inflates the plain end-of-list layout; otherwise it builds the horizontal,
        // micro-video (vine) or default vertical holder.
        return type == -1 ? new NoMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_no_more_video, viewGroup, false))
                : type == TYPE_HORIZONTAL_VIDEO_VIEW ? new HorizontalVideoCollectionViewHolder(viewGroup)
                : (type == TYPE_VERTICAL_MICRO_VIDEO_VIEW ? new VerticalVideoCollectionLeftImageViewHolder(viewGroup) : new VerticalVideoCollectionViewHolder(viewGroup));
    }

    /**
     * Holder for the end-of-list row; it matches none of the bind branches, so nothing is bound to
     * it.
     */
    private static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Each holder gets the presenter's current card next to its own item; the micro-video
        // holder also receives the whole list.
        if (viewHolder instanceof HorizontalVideoCollectionViewHolder) {
            ((HorizontalVideoCollectionViewHolder) viewHolder).onBind(presenter.getCard(), dataList.get(i));
        } else if (viewHolder instanceof VerticalVideoCollectionViewHolder) {
            ((VerticalVideoCollectionViewHolder) viewHolder).onBind(presenter.getCard(), dataList.get(i));
        } else if (viewHolder instanceof VerticalVideoCollectionLeftImageViewHolder) {
            ((VerticalVideoCollectionLeftImageViewHolder) viewHolder).onBind(presenter.getCard(), dataList.get(i), dataList);
        }
    }

    private void scrollToPos(int playingOffset) {
        // The scroll runs in a Runnable posted through ThreadUtils with zero delay, and it reads
        // dataList when it runs rather than when it is posted.
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                if (dataList == null || dataList.size() <= 0) {
                    return;
                }
                int currentPos = getPlayingPosition(dataList);
                // Scroll only if the playing card was really found, since getPlayingPosition falls
                // back to 0, and only if the target is not negative; e.g. playing at 5 with offset
                // 2 puts row 3 at the top, while playing at 1 with offset 2 gives -1 and no
                // scroll.
                if (TextUtils.equals(presenter.getCard().docid, dataList.get(currentPos).docid) && (currentPos - playingOffset) >= 0) {
                    ((LinearLayoutManager) ((NewsRecyclerViewV2) newsListView).getLayoutManager()).scrollToPositionWithOffset(currentPos - playingOffset, 0);
                }
            }
        }, 0);
    }

    /**
     * Linear search by docid for the presenter's card; null, empty and no match all return 0, so
     * callers can't tell a miss from the first row.
     */
    private int getPlayingPosition(List<Card> cardList) {
        if (cardList == null) {
            return 0;
        } else if (cardList.isEmpty()) {
            return 0;
        } else {
            for (int i = 0; i < cardList.size(); i++) {
                if (TextUtils.equals(presenter.getCard().docid, cardList.get(i).docid)) {
                    return i;
                }
            }
            return 0;
        }
    }

    /**
     * Pairs the card after the playing one with its index; e.g. 4 cards playing at 1 give (card 2,
     * 2), while playing at 3, or an empty list, give a null card with the current index.
     */
    public Pair<Card, Integer> getNextData() {
        int curPosition = this.getPlayingPosition(dataList);
        if (curPosition >= dataList.size() - 1) {
            return new Pair<Card, Integer>(null, curPosition);
        }
        return new Pair<Card, Integer>(dataList.get(curPosition + 1), curPosition + 1);
    }

    @Override
    public void resetList(List<Card> list, boolean needDiff) {
        updateData(list, null);
        // The time check limits the auto-scroll to a list that was attached under a second ago.
        if (isFromVine() && System.currentTimeMillis() - updateDataTime < 1000) {
            // only for the vine page
            scrollToPlayingView();
        }
    }

    /**
     * Redraws every row without replacing the data, then scrolls back to the playing card; used
     * after the presenter's card changes.
     */
    public void resetList() {
        notifyDataSetChanged();
        scrollToPlayingView();
    }

    public void scrollToPlayingView() {
        //horizontal or vine -> scroll offset 1, otherwise -> scroll offset 2
        int offset = orientation == 0 || isFromVine() ? 1 : 2;
        // E.g. a vertical non-vine list playing row 7 scrolls row 5 to the top, leaving two rows
        // above the playing one.
        scrollToPos(offset);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {
        this.presenter = (NewsCollectionPresenter) presenter;
    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public Object getNewsItem(int position) {
        // The end-of-list row has no card, so positions past the data yield a fresh placeholder
        // Object rather than null.
        if (position >= dataList.size()) {
            return new Object();
        }
        return dataList.get(position);
    }

    @Override
    public int getNewsCount() {
        // Includes the end-of-list row when present; the presenter's updateCard compares incoming
        // list sizes against this count.
        return getUserItemCount();
    }

    @Override
    public int getUserItemCount() {
         // The extra row exists only on vine with no more pages and at least one card.
         if (isFromVine() && !hasMore && dataList.size() > 0) {
            return dataList.size() + 1;
        }
        return dataList.size();
    }

    @Override
    public INewsListV2 getNewsList() {
        return newsListView;
    }

    @Override
    public void removeRow(View v) {
    }

    @Override
    public IRefreshPagePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onVisibleToUser() {

    }

    @Override
    public void onInVisibleToUser() {

    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setFromPage(String fromPage){
        this.fromPage = fromPage;
    }

    /**
     * Exact, case-sensitive match; a null fromPage is not vine.
     */
    private boolean isFromVine() {
        return TextUtils.equals(fromPage, "vine");
    }

    public void setHasMore(boolean hasMore){
        // The old value is kept to see whether the end row may appear or vanish; e.g. true to
        // false on vine with 3 cards grows the count from 3 to 4, while true to true skips the
        // redraw.
        boolean hadMore = this.hasMore;
        this.hasMore = hasMore;
        // Only these cases can change the item count, so only they force a full refresh.
        if (isFromVine() && (!hasMore || !hadMore) && dataList.size() > 0) {
            notifyDataSetChanged();
        }
    }

}
