/*
 * Process-wide singleton that remembers one pending document to bring into view in one channel's
 * feed. setChannelFromIdAndDocId stores the channel fromId and the doc id and posts a
 * LocalDocInFeedEvent on the default EventBus. A later scrollToDocPosition call whose presenter
 * belongs to that channel scrolls the list to the document after a one-second delay, then clears
 * both fields so the jump happens once. The two fields are not volatile and are read both on the
 * calling thread and inside the delayed UI runnable.
 */
package com.wellatro.news.ui.newslist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalDocInFeedHelper {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LocalDocInFeedHelper instance;

    private String channelFromId;
    private String docId;

    public void setChannelFromIdAndDocId(String channelFromId, String docId) {
        this.channelFromId = channelFromId;
        this.docId = docId;
        // Subscribers receive only the channel fromId; the doc id stays in this helper.
        EventBus.getDefault().post(new LocalDocInFeedEvent(channelFromId));
    }

    private LocalDocInFeedHelper() {

    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static LocalDocInFeedHelper getInstance() {
        if (instance == null) {
            synchronized (LocalDocInFeedHelper.class) {
                if (instance == null) {
                    instance = new LocalDocInFeedHelper();
                }
            }
        }
        return instance;
    }

    public void scrollToDocPosition(final IRefreshPagePresenter<Card> presenter, final INewsListV2 view, final List<Card> list) {
        // Bails out on missing arguments, an empty list, or when no request is pending (either
        // field empty, as it is after resetData).
        if (presenter == null || view == null || list == null || list.isEmpty() || TextUtils.isEmpty(channelFromId) || TextUtils.isEmpty(docId)) {
            return;
        }
        // The presenter is cast to BaseChannelPresenter and its channel fromId is compared
        // case-insensitively; a request for a different channel stays pending for that channel's
        // feed.
        if (!channelFromId.equalsIgnoreCase(((BaseChannelPresenter) presenter).getChannelData().channel.fromId)) {
            return;
        }
        final RecyclerView recyclerView = (RecyclerView) view;
        ThreadUtils.postDelayed2UI(view.getView().getContext(),
                new Runnable() {
                    @Override
                    public void run() {
                        // docId is checked again because another delayed run may have used and
                        // cleared the request during the one-second wait.
                        if (TextUtils.isEmpty(docId)) {
                            return;
                        }
                        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int first = manager.findFirstVisibleItemPosition();
                        int end = manager.findLastVisibleItemPosition();
                        // A doc that is not found maps to position 0, so the list scrolls to its
                        // top.
                        final int targetPosition = getDocPosition(list);

                        // The case is chosen by where the target sits relative to the visible
                        // range. With first=3 and end=8, target 2 uses smoothScrollToPosition;
                        // target 5 is on screen at child index 5-3=2 and is scrolled by that
                        // child's top so it lands at the list top; target 12 is below the screen
                        // and takes the last branch.
                        if (targetPosition <= first) {
                            recyclerView.smoothScrollToPosition(targetPosition);
                        } else if (targetPosition <= end) {
                            int topForTargetPosition = recyclerView.getChildAt(targetPosition - first).getTop();
                            recyclerView.smoothScrollBy(0, topForTargetPosition);
                        } else {
                            // smoothScrollToPosition only makes the item visible, so a one-shot
                            // listener waits for scrolling to go idle, then scrolls again by the
                            // target's top to align it at the top, and removes itself.
                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        int p = targetPosition - manager.findFirstVisibleItemPosition();
                                        // Alignment is skipped if the target is not among the
                                        // laid-out children once scrolling stops.
                                        if (p >= 0 && p < recyclerView.getChildCount()) {
                                            int top = recyclerView.getChildAt(p).getTop();
                                            recyclerView.smoothScrollBy(0, top);
                                        }
                                        recyclerView.removeOnScrollListener(this);
                                    }
                                }
                            });
                            recyclerView.smoothScrollToPosition(targetPosition);
                        }
                        // Cleared as soon as the scroll starts, not when it ends, so later calls
                        // do nothing until a new request is set.
                        resetData();
                    }
                }, 1000L);
    }


    private void resetData() {
        channelFromId = "";
        docId = "";
    }

    /**
     * Case-insensitive linear search on docid where the first match wins; it returns 0 for a null
     * list, an empty list or no match.
     */
    private int getDocPosition(List<Card> list) {
        if (list == null) return 0;
        if (list.size() == 0) return 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (docId.equalsIgnoreCase(list.get(i).docid)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Event payload carrying only the channel fromId of the new request.
     */
    public static class LocalDocInFeedEvent implements IBaseEvent {
        public String channelFromId;

        public LocalDocInFeedEvent(String channelFromId) {
            this.channelFromId = channelFromId;
        }
    }
}
