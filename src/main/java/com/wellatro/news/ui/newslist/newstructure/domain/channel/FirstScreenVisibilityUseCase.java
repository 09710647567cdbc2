/*
 * Tracks list scrolling and posts a SearchResultPageScrollEvent on the default EventBus each time
 * the first visible item crosses the first screen's boundary in either direction. The boundary is
 * learned from scroll calls made while the list sits at the top. A flag remembers which side was
 * last reported, so each crossing posts once.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.channel;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.event.ui.SearchResultPageScrollEvent;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a scroll event when the list scrolls past its first screen or back to it.
 */
@RefreshScope
public class FirstScreenVisibilityUseCase extends UseCase {
    /**
     * Last item index seen on the first screen, updated only by calls whose first visible item is
     * 0; it starts at 0, and while it is 0 no leave event is posted.
     */
    private int mFirstScreenLastItemIndex;
    /**
     * Set when the leave event is posted and cleared when the return event is posted; it stops
     * either event from repeating while the list stays on one side.
     */
    private boolean mFirstScreenOver;

    @Inject
    public FirstScreenVisibilityUseCase(@UI Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
    }

    @Override
    public Observable buildUserCaseObservable(Object params) {
        return null;
    }

    /**
     * Takes the first visible position and the count of visible items; the reported boundary
     * depends on calls arriving in scroll order.
     */
    public void onScroll(int firstVisibleItem, int visibleItemCount) {
        if (firstVisibleItem == 0) {
            // Example: 6 items visible at the top gives 5; Math.max keeps a count of 0 at index 0.
            mFirstScreenLastItemIndex = Math.max(0, visibleItemCount - 1);
        }
        // The return event is posted once the first visible item is 0 or 1, not only at 0. The two
        // checks can't both fire in one call, because leaving needs a position above an index of
        // at least 1.
        if (firstVisibleItem <= 1 && mFirstScreenOver) {
            mFirstScreenOver = false;
            SearchResultPageScrollEvent event = new SearchResultPageScrollEvent(2);
            EventBus.getDefault().post(event);
        }
        // Trace with index 5: first visible 6 posts the event with 1 and sets the flag; scrolling
        // back to 1 posts the event with 2; positions 2 to 5 post nothing.
        if (!mFirstScreenOver && mFirstScreenLastItemIndex != 0 && firstVisibleItem > mFirstScreenLastItemIndex) {
            mFirstScreenOver = true;
            SearchResultPageScrollEvent event = new SearchResultPageScrollEvent(1);
            EventBus.getDefault().post(event);
        }
    }
}
