/*
 * Handles actions on a celebrity-post card. It opens the detail screen, either plainly or with a
 * flag to pop up the comment box. It also launches the author's profile and thumbs a post up
 * through an asynchronous use case. Reports use page 17 and card type 98. Browser open, status,
 * admire, dislike and thumb-down are empty or always refuse. The report and thumb-up paths read
 * refreshData.channel and the adapter, which only the three-argument constructor passes to the
 * base class.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.data.WeiboCelebrityCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WeiboCelebrityCardViewActionHelper extends BaseCardViewActionHelper<WeiboCelebrityCard> implements
        IAdmireActionHelper<WeiboCelebrityCard>,
        IOpenDocHelper<WeiboCelebrityCard>,
        IThumpUpHelper<WeiboCelebrityCard>,
        IThumpDownHelper<WeiboCelebrityCard> {

    /**
     * Prefix for the logged event name; thumb-up logs "tweet_pictureThumbUp".
     */
    private final String mViewName = "tweet_picture";

    public static WeiboCelebrityCardViewActionHelper createFrom(){
        return new WeiboCelebrityCardViewActionHelper();
    }

    public WeiboCelebrityCardViewActionHelper() {
    }

    public WeiboCelebrityCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    @Override
    public void openDoc(WeiboCelebrityCard card) {
        if (card == null)
            return;

        // Passes the card itself plus its page type and display type to the detail screen.
        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("newsData", card);
        i.putExtra("pageType", Card.PageType.News);
        i.putExtra("displayType", card.displayType);
        context.startActivity(i);
    }

    @Override
    public void openDocFromComment(WeiboCelebrityCard card) {
        if (card == null)
            return;

        // Unlike openDoc, this path also passes refresh_data and an extra_info bundle whose
        // pop_write_comment_window is 1.
        Bundle bundle = new Bundle();
        bundle.putInt("pop_write_comment_window", 1);
        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("newsData", card);
        i.putExtra("pageType", Card.PageType.News);
        i.putExtra("displayType", card.displayType);
        i.putExtra("refresh_data", refreshData);
        i.putExtra("extra_info", bundle);

        context.startActivity(i);
    }

    @Override
    public void openDocInBrowser(WeiboCelebrityCard card) {
    }

    @Override
    public void reportOpenDoc(WeiboCelebrityCard card) {
        // Event 26, with channel ids taken from refreshData and doc, group and impression ids from
        // the card.
        new Report.Builder(26)
                .page(getReportPage())
                .card(getReportCardType(card))
                .channelId(refreshData.channel.id)
                .channelFromId(refreshData.channel.fromId)
                .docId(card.id)
                .groupFromId(card.groupFromId)
                .groupId(card.groupId)
                .impressionId(card.impId)
                .submit();
    }

    @Override
    public void reportOpenDocFromComment(WeiboCelebrityCard card) {
        // Event 912 with action "inputbox" marks an open that came from the comment entry.
        new Report.Builder(912)
                .page(getReportPage())
                .card(getReportCardType(card))
                .actionId("inputbox")
                .channelFromId(refreshData.channel.fromId)
                .channelId(refreshData.channel.id)
                .docId(card.id)
                .impressionId(card.impId)
                .submit();
    }

    @Override
    public void reportOpenDocInBrowser(WeiboCelebrityCard card) {
    }

    @Override
    protected int getReportCardType(WeiboCelebrityCard card) {
        return 98;
    }

    @Override
    protected int getReportPage() {
        return 17;
    }

    @Override
    public void launchSource(WeiboCelebrityCard card, IUiCallback uiCallback) {
        if (card == null)
            return;

        // The profile opens only when the card has a we-media channel, and it is keyed by that
        // channel's fromId; the report below is sent either way.
        Channel wemediaChannel = card.weMediaChannel;
        if (wemediaChannel != null) {
            ProfileFeedActivityV2.launchActivity(context, wemediaChannel.fromId);
        }

        // The literals 17 and 98 are the same values getReportPage and getReportCardType return.
        new Report.Builder(300)
                .page(17)
                .card(98)
                .channelFromId(refreshData.channel.fromId)
                .channelId(refreshData.channel.id)
                .impressionId(card.impId)
                .submit();
    }

    @Override
    public void requestStatus(WeiboCelebrityCard card, IUiCallback uiCallback) {

    }

    @Override
    public void admire(WeiboCelebrityCard card, IUiCallback uiCallback) {

    }

    @Override
    public void dislike(WeiboCelebrityCard card, IUiCallback uiCallback) {

    }

    @Override
    public boolean thumbUpDoc(WeiboCelebrityCard card) {
        // A card already marked down cannot be thumbed up; the false result means nothing changed
        // and no request is sent.
        if (card == null || card.isDown)
            return false;

        ReportProxy.logEvent(context,mViewName + "ThumbUp");

        // The card's local state changes before the server request, so the card reflects the
        // thumb-up at once.
        card.thumbUp();

        // The request runs on the io scheduler, delivers results on the main thread, and is bound
        // to the presenter's lifecycle owner.
        ThumbUpUseCase useCase = new ThumbUpUseCase(adapter.getPresenter().getLifecycleOwner(),
                Schedulers.io(),
                AndroidSchedulers.mainThread());
        CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
        // The observer overrides nothing, so the response is ignored and a failed request leaves
        // the local thumb-up in place.
        useCase.execute(request, new DefaultDisposableObserver<CardResponse>() {
        });

        return true;
    }

    @Override
    public boolean thumbDownDoc(WeiboCelebrityCard card) {
        // Thumb-down is always refused for this card type.
        return false;
    }

    @Override
    public void reportThumbUpDoc(WeiboCelebrityCard card) {
        // A card already marked up is reported as a cancel (action 3080). Otherwise a thumb-up is
        // reported with group ids from refreshData and doc data from the card.
        if (card.isUp) {
            YdReportHelper.reportSimpleActionWithCardData(3080, null, card, getReportPage(), getReportCardType(card));
            ReportProxy.reportThumbUpDocCancel(context);
        } else {
            YdReportHelper.reportThumbUpDoc(getReportPage(), refreshData.groupId, refreshData.groupFromId, card.id, refreshData.channel.id, card.log_meta, card.impId, refreshData.channel.fromId, card.cType, getReportCardType(card), card);
            ReportProxy.reportThumbUpDoc(context);
        }
    }

    @Override
    public void reportThumbDownDoc(WeiboCelebrityCard card) {

    }
}
