/*
 * Carries auto-play forward to the next item in a news list. playVideo advances
 * currentPlayPosition, and when that item is a VideoLiveCard it scrolls the item to the top. It
 * then registers a listener that plays the matching card once scrolling goes idle.
 * setCurrentPlayPosition should be called with the position of the video that just played, because
 * playVideo and the listener both read this shared position.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.wellatro.news.ui.newslist.cardWidgets.video.VideoLiveBaseCardView;
import com.wellatro.news.ui.newslist.cardWidgets.video.VideoLiveBaseViewHolder;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

public class PlayNextVideoHelper {
    private final INewsAdapter adapter;
    /**
     * At -1, the first playVideo call targets position 0.
     */
    private int currentPlayPosition = -1;
    private RecyclerView.SmoothScroller smoothScroller;

    public PlayNextVideoHelper(INewsAdapter adapter) {
        this.adapter = adapter;
    }

    public void setCurrentPlayPosition(int position) {
        currentPlayPosition = position;
    }

    public void playVideo() {
        // The position advances before the bounds check. For example, with 5 items and position 4,
        // it becomes 5, fails the check, and stays 5.
        currentPlayPosition++;
        if (currentPlayPosition < 0 || currentPlayPosition >= adapter.getNewsCount()) {
            return;
        }
        Object object = adapter.getNewsItem(currentPlayPosition);
        // A non-video next item is not scrolled to and gets no listener, but the position stays
        // advanced.
        if (object instanceof VideoLiveCard) {
            if (adapter.getNewsList() instanceof ListView) {
                adapter.getNewsList().smoothScrollToPositionFromTop(currentPlayPosition, 0);
            } else if (adapter.getNewsList() instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) adapter.getNewsList();
                RecyclerView.SmoothScroller smoothScroller = getSmoothScroller();
                // The scroller is null when the list is not a View, so a RecyclerView list is then
                // not scrolled, although the listener is still added.
                if (smoothScroller != null) {
                    smoothScroller.setTargetPosition(currentPlayPosition);
                    recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                }

            }
            adapter.getNewsList().addOnScrollListener(playNextScrollListener);
        }
    }

    /**
     * Created once and reused. SNAP_TO_START puts the target at the top, matching the zero offset
     * used for ListView.
     */
    private RecyclerView.SmoothScroller getSmoothScroller() {
        if (smoothScroller == null && adapter != null && adapter.getNewsList() instanceof View) {
            smoothScroller = new LinearSmoothScroller(((View) adapter.getNewsList()).getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
        }
        return smoothScroller;
    }

    // Once scrolling settles, plays the video at the current position; a user touch scroll cancels it
    private final INewsListV2.OnScrollListener playNextScrollListener = new INewsListV2.OnScrollListener() {
        @Override
        public void onScrollStateChanged(INewsListV2 newsList, int scrollState) {
            if (scrollState == 0) {
                // The target card is matched by identity against each visible child: ListView rows
                // as card views, and RecyclerView rows through their view holders. Only the first
                // match plays.
                Object item = adapter.getNewsItem(currentPlayPosition);
                for (int i = 0; i < newsList.getChildCount(); i++) {
                    View child = newsList.getChildAt(i);
                    if (child instanceof VideoLiveBaseCardView) {
                        VideoLiveBaseCardView cardView = (VideoLiveBaseCardView) newsList.getChildAt(i);
                        if (cardView.getCard() == item) {
                            cardView.playVideo(false);
                            break;
                        }
                    } else if (newsList instanceof RecyclerView) {
                        RecyclerView view = (RecyclerView) newsList;
                        if (view.getChildViewHolder(child) instanceof VideoLiveBaseViewHolder) {
                            VideoLiveBaseViewHolder videoCardHolder = (VideoLiveBaseViewHolder) view.getChildViewHolder(child);
                            if (videoCardHolder.getCard() == item) {
                                videoCardHolder.playVideo(false, true);
                                break;
                            }
                        }
                    }
                }
                // The listener removes itself on idle whether or not a card matched, so each
                // playVideo call plays at most once.
                newsList.removeOnScrollListener(this);
            } else if (scrollState == 1) {
                // A touch scroll removes the listener without playing; the settling state keeps it
                // registered.
                newsList.removeOnScrollListener(this);
            }
        }

        @Override
        public void onScroll(INewsListV2 newsList, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {

        }
    };
}
