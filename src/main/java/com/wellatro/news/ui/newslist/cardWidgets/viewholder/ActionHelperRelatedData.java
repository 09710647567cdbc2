/*
 * Holds per-refresh context shared by card action helpers: the refresh data, an Android context,
 * the list adapter, helpers tied to a news adapter, and an ad feedback listener. Its
 * AdFeedBackListener methods forward to the injected listener and do nothing when none is set, so
 * callers can use this object as the listener directly. The constructor and setAdFeedBackListener
 * are injected, while setRefreshAdapter must be called separately before the adapter-based helpers
 * exist.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.content.Context;
import android.view.View;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.feed.AdFeedBackListener;
import com.wellatro.news.ui.newslist.newstructure.card.helper.PlayNextVideoHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ComicChannelUniqueRabbitHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import javax.inject.Inject;

@RefreshScope
public class ActionHelperRelatedData implements AdFeedBackListener {
    public RefreshData refreshData;
    public IRefreshAdapter adapter;
    public PlayNextVideoHelper playNextVideoHelper;
    public ComicChannelUniqueRabbitHelper rabbitHelper;
    public Context context;
    public AdFeedBackListener adFeedBackListener;

    @Inject
    public ActionHelperRelatedData(RefreshData refreshData, Context context) {
        this.refreshData = refreshData;
        this.context = context;
    }

    public void setRefreshAdapter(IRefreshAdapter adapter) {
        this.adapter = adapter;
        // Both helpers are built only for an INewsAdapter. With any other adapter they keep their
        // earlier values, which are null if never set, and each call with an INewsAdapter replaces
        // both.
        if (adapter instanceof INewsAdapter) {
            playNextVideoHelper = new PlayNextVideoHelper((INewsAdapter) adapter);
            rabbitHelper = new ComicChannelUniqueRabbitHelper();
        }
    }

    /**
     * Setter injection runs after the constructor, as
     * ActionHelperRelatedData_Factory.provideInstance shows.
     */
    @Inject
    public void setAdFeedBackListener(AdFeedBackListenerImpl adFeedBackListenerImpl) {
        this.adFeedBackListener = adFeedBackListenerImpl;
    }


    @Override
    public void removeAd(View adCardView, AdvertisementCard card) {
        if (adFeedBackListener != null) {
            adFeedBackListener.removeAd(adCardView, card);
        }
    }

    @Override
    public void exposeAdInputBox(int curExposeAdVersion, long openFeedbackTime) {
        if (adFeedBackListener != null) {
            adFeedBackListener.exposeAdInputBox(curExposeAdVersion, openFeedbackTime);
        }
    }

    @Override
    public boolean allowBadFeedback() {
        // Returns false when no listener has been injected.
        return adFeedBackListener != null && adFeedBackListener.allowBadFeedback();
    }

    @Override
    public void onClickAdCardShare(AdvertisementCard card) {
        if (adFeedBackListener != null) {
            adFeedBackListener.onClickAdCardShare(card);
        }
    }
}
