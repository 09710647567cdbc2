/*
 * Handles opening and thumbing up cards shown in a NewsLikeJike item. Both open paths first run
 * doPreWhenOpenDoc, which records read state and releases video, and then start NewsActivity with
 * the News page type and the card's display type. Opening in a browser does nothing, and the
 * comment, browser and thumb-up report hooks are empty; reportOpenDoc sends a real-time click and
 * a click event. thumbUpDoc changes the card locally and then sends the request through
 * ThumbUpUseCase on the io scheduler, observed on the main thread.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.content.Intent;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.data.NewsLikeJike;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.VideoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewsLikeJikeCardViewHelper extends BaseCardViewActionHelper<NewsLikeJike> implements IOpenDocHelper<Card>, IThumpUpHelper<Card> {
    public News mCard;
    /**
     * Prefix for the thumb-up log event, giving "newsLikeJikeThumbUp".
     */
    private final String mViewName = "newsLikeJike";

    public NewsLikeJikeCardViewHelper() {
        super();
    }

    public NewsLikeJikeCardViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public void setCard(News card) {
        mCard = card;
    }

    @Override
    public void openDoc(Card card) {
        if (card == null) {
            return;
        }
        doPreWhenOpenDoc(card);
        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("source_type", refreshData.sourceType);
        i.putExtra("newsData", card);
        i.putExtra("pageType", Card.PageType.News);
        i.putExtra("displayType", card.displayType);
        PushMeta pushMeta = refreshData.pushMeta;
        // Unlike the base helper, push meta is attached whenever it is non-null, whatever its
        // rstype.
        if (pushMeta != null) {
            i.putExtra("push_meta", pushMeta);
        }
        context.startActivity(i);
    }

    private void doPreWhenOpenDoc(Card card) {
        // refreshData.channel must be non-null here, because its id is read without a check.
        GlobalDataCache.getInstance().addToReadedDocList(card.id, refreshData.channel.id);
        PopupTipsManager.getInstance().increaseClickDoc();
        //Persist the Id_
        UserConfig.getInstance().setReadDocIdForRefresh(card.cType, card.id);
        VideoManager.getInstance().hideAndReleaseVideoView();
    }

    @Override
    public void openDocFromComment(Card card) {
        if (card == null) {
            return;
        }
        doPreWhenOpenDoc(card);
        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("newsData", card);
        i.putExtra("pageType", Card.PageType.News);
        i.putExtra("displayType", card.displayType);
        i.putExtra("scroll_to_comment", true);
        context.startActivity(i);
    }

    @Override
    public void openDocInBrowser(Card card) {
        //Do nothing
    }

    @Override
    public void reportOpenDoc(Card card) {
        if (card == null) {
            return;
        }
        reportRealTimeClickCard(card);
        CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card);
    }

    @Override
    public void reportOpenDocFromComment(Card card) {

    }

    private void reportRealTimeClickCard(Card card) {
        if (card == null) {
            return;
        }
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(card);
        readDocReportApi.dispatch();
    }

    @Override
    public void reportOpenDocInBrowser(Card card) {

    }

    @Override
    public boolean thumbUpDoc(Card card) {
        if (card == null || card.isDown) {
            return false;
        }
        ReportProxy.logEvent(context, mViewName + "ThumbUp");
        card.thumbUp();
        // The use case takes its lifecycle owner from the adapter's presenter, so the adapter must
        // have a presenter.
        ThumbUpUseCase useCase = new ThumbUpUseCase(adapter.getPresenter().getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
        CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
        useCase.execute(request, new DefaultDisposableObserver<CardResponse>() {
        });
        return true;
    }

    @Override
    public void reportThumbUpDoc(Card card) {

    }
}
