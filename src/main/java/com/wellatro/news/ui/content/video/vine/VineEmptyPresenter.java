/*
 * Implementation of VineContract.Presenter with no behaviour, shared as one lazily created
 * instance. Every void method returns at once, and the getters return null, 0 or -1. A caller can
 * therefore hold a presenter that never loads or reports anything.
 */
package com.wellatro.news.ui.content.video.vine;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.Report;
import com.wellatro.video.model.IVideoData;

import java.util.List;

public class VineEmptyPresenter implements VineContract.Presenter {
    /**
     * Being volatile makes the double-checked creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile VineEmptyPresenter sInstance = null;

    public static VineEmptyPresenter getInstance() {
        if (sInstance == null) {
            synchronized (VineEmptyPresenter.class) {
                if (sInstance == null) {
                    sInstance = new VineEmptyPresenter();
                }
            }
        }
        return sInstance;
    }

    private VineEmptyPresenter() {

    }

    @Override
    public void start() {

    }

    @Override
    public void preCache(Card c) {

    }

    @Override
    public void setView(VineContract.View view) {

    }

    @Override
    public Card getCardAt(int pos) {
        // Returns null for every position, so callers need to handle a null card.
        return null;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public int getType() {
        // -1 differs from the types returned by the presenters here, which are 1, 3, 4 and 6.
        return -1;
    }

    @Override
    public void updateVideoViewed(int position) {
    }

    @Override
    public void reportVideoViewed() {
    }

    @Override
    public void updateData() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void reportReadPushDoc(IVideoData iVideoData, int page) {

    }

    @Override
    public void reportClickPushNotification(int page) {

    }

    @Override
    public RefreshData getRefreshData() {
        return null;
    }

    @Override
    public int getSource() {
        return 0;
    }

    @Override
    public Report.Builder generateReportBuilder(Card card, int channelPageType) {
        // Returns no builder, so callers must check for null before chaining report calls.
        return null;
    }

    @Override
    public void updateDateList(List<Card> list, int flag) {

    }


}
