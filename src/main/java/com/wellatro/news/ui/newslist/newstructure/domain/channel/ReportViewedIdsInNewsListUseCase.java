/*
 * Decides which content cards in a scrolled news list count as viewed and sends their impression
 * ids through ReadDocReportApi, along with the doc id of the lowest such card. onListScroll
 * records the furthest position reached. report then walks from that position back to the top of
 * the list. It skips a report identical to the previous one, and clears the furthest position only
 * after it sends.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.channel;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class ReportViewedIdsInNewsListUseCase extends UseCase {
    /**
     * Furthest position seen by onListScroll since the last sent report; -1 means none, so report
     * falls back to the position passed in.
     */
    private int mLastReachedPosition = -1;

    /**
     * Impression ids and last doc id of the previous sent report, kept so an identical repeat is
     * dropped.
     */
    private final Set<String> preViewIdSet = new HashSet<>();
    private String preLastDocId;

    private boolean mAllowReport = true;

    @Inject
    public ReportViewedIdsInNewsListUseCase(@UI Scheduler uiScheduler) {
        super(uiScheduler, uiScheduler);
    }

    @Override
    public Observable buildUserCaseObservable(Object o) {
        return null;
    }

    public void report(int lastVisiblePosition, int count, List<Object> rawList) {
        if (!mAllowReport) {
            return;
        }

        // Example: lastVisiblePosition 3, stored position 7 and count 5 give end 7, clamped to 4;
        // with count 0 end reaches -1 and nothing is sent, and rawList must hold at least count
        // entries.
        int end = lastVisiblePosition;
        if (mLastReachedPosition >= 0) {
            end = mLastReachedPosition;
        }
        // clamp to the last valid index
        while (end >= count) {
            end--;
        }

        String lastDocId = null;
        Set<String> viewIdSet = new HashSet<>();
        // Walking backwards makes the first ContentCard met, the lowest one, supply lastDocId.
        for (int i = end; i >= 0; i--) {
            Object obj = rawList.get(i);
            if (obj instanceof ContentCard) {
                ContentCard tmpItem = (ContentCard) obj;
                if (lastDocId == null) {
                    lastDocId = tmpItem.id;
                }
                viewIdSet.add(tmpItem.impId);
            }
        }
        if (lastDocId == null) {
            return;
        }

        if (preViewIdSet.equals(viewIdSet) && TextUtils.equals(preLastDocId, lastDocId)) {
            return; // do not report
        }
        preViewIdSet.clear();
        preViewIdSet.addAll(viewIdSet);
        preLastDocId = lastDocId;

        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportViewedIds(lastDocId, viewIdSet);
        api.dispatch();

        // Reached only after a send, so a skipped or empty report keeps the furthest position for
        // the next call.
        mLastReachedPosition = -1;
    }

    public void setAllowReport() {
        mAllowReport = true;
    }

    public void onListScroll(int lastVisibleItemPos) {
        if (mLastReachedPosition < lastVisibleItemPos) {
            mLastReachedPosition = lastVisibleItemPos;
        }
    }
}
