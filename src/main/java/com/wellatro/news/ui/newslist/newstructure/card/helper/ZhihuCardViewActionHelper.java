/*
 * Handles taps on question-and-answer cards (WendaCard) in a news list: opening the card's
 * vertical or normal channel, subscribing to and unsubscribing from that channel through
 * GroupDataManager, thumbing up, and opening the article in NewsActivity. Some actions submit
 * their Report inline, while opening a document and thumbing up leave reporting to separate report
 * methods. Every method reads the context, adapter and refreshData passed in by the three-argument
 * constructor, and refreshData.channel supplies the list channel's name, id and fromId for
 * reports. Subscription state is keyed on card.extra.fromId, and the channel-launch methods cast
 * the context to Activity.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.WendaCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ZhihuCardViewActionHelper extends BaseCardViewActionHelper<WendaCard> implements IZhihuActionHelper {

    /**
     * Builds a helper with the no-argument constructor, so context, adapter and refreshData stay
     * as the base class leaves them; methods that dereference them need the three-argument
     * constructor instead.
     */
    public static ZhihuCardViewActionHelper createFrom() {
        return new ZhihuCardViewActionHelper();
    }

    public ZhihuCardViewActionHelper() {
    }

    /**
     * Passes the adapter, context and refresh state to the base class; these become the fields
     * every action below reads.
     */
    public ZhihuCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    /**
     * Opens the card's vertical channel from the template and interest id in card.extra, titled
     * with the card title, then submits a report carrying the card's doc id, content type and
     * impression id; a card without extra does neither.
     */
    @Override
    public void openZhihuChannel(WendaCard card) {
        if (card == null) {
            return;
        }
        if (card != null && card.extra != null) {
            ChannelRouter.launchVerticalChannel((Activity) context, card.extra.template, card.extra.interestId, card.title);
            new Report.Builder(1304)
                    .page(17)
                    .card(1026)
                    .docId(card.id)
                    .cType(card.cType)
                    .impressionId(card.impId)
                    .submit();
        }
    }

    /**
     * Subscribes to the channel named by card.extra.fromId in the user's current group, and does
     * nothing when that fromId is missing or empty. The report is submitted at once, before the
     * asynchronous result arrives.
     */
    @Override
    public void subscribeZhihuChannel(WendaCard card, IZhihuActionHelper.IUICallback listener) {
        if (card == null) {
            return;
        }
        Channel channel = getChannel(card);
        if (channel != null) {

            // The listener check sits inside the callback, so a null listener still lets the
            // subscription go ahead, only without notification; a response code of 0 means success
            // and any other code means failure.
            GroupDataManager.getInstance().createChannel(CommonBusinessModule.getInstance().currentGroupId, channel, "channel_news_list", 0, new GroupDataManager.OnChannelBookListener() {
                @Override
                public void onChannelBookResult(int respcode, Channel chn) {
                    if (listener == null) {
                        return;
                    }
                    if (respcode != 0) {
                        listener.onSubscribeFail();
                    } else {
                        listener.onSubscribeSuccess();
                    }
                }
            });
            new Report.Builder(301)
                    .page(17)
                    .card(1026)
                    .cType(card.cType)
                    .channelName(refreshData.channel.name)
                    .channelFromId(refreshData.channel.fromId)
                    .impressionId(card.impId)
                    .submit();
        }
    }

    /**
     * Unsubscribing needs the user's stored channel rather than the bare one getChannel builds, so
     * it looks that channel up by fromId and returns silently, with no report, if the user has
     * none. Result code 0 maps to onSubscribeSuccess and any other code to onSubscribeFail, the
     * same callbacks subscribing uses, so the caller must know which action it asked for.
     */
    @Override
    public void unSubscribeZhihuChannel(WendaCard card, IZhihuActionHelper.IUICallback listener) {
        if (card == null) {
            return;
        }
        Channel chn = getChannel(card);
        if (chn != null) {
            Channel channel = GroupDataManager.getInstance().getUserChannel(card.extra.fromId);
            if (channel == null) {
                return;
            }
            GroupDataManager.getInstance().deleteChannel(channel, new GroupDataManager.OnChannelDeleteListener() {
                @Override
                public void onChannelDelete(int resultCode) {
                    if (listener == null) {
                        return;
                    }
                    if (resultCode != 0) {
                        listener.onSubscribeFail();
                    } else {
                        listener.onSubscribeSuccess();
                    }
                }
            });
            new Report.Builder(304)
                    .page(17)
                    .card(1026)
                    .cType(card.cType)
                    .channelName(refreshData.channel.name)
                    .channelFromId(refreshData.channel.fromId)
                    .impressionId(card.impId)
                    .submit();
        }
    }

    /**
     * Asks GroupDataManager about a new Channel that carries only the card's fromId; a null card
     * or missing extra gives false without asking.
     */
    @Override
    public boolean getZhihuChannelSubscribeStatus(WendaCard card) {
        if (card == null) {
            return false;
        }
        if (card.extra != null) {
            Channel channel = new Channel();
            channel.fromId = card.extra.fromId;
            return GroupDataManager.getInstance().isChannelBooked(channel);
        }
        return false;
    }

    /**
     * Opens the card's channel as a normal channel page from a Channel holding only fromId, with
     * an empty string as the third argument, then reports the jump using the list's current
     * channel name and fromId.
     */
    @Override
    public void luanchToZhihuChannel(WendaCard card) {
        if (card == null) {
            return;
        }
        if (card.extra == null) {
            return;
        }

        // Throws ClassCastException if the helper was built with a context that is not an
        // Activity.
        Activity activity = (Activity) context;
        Channel channel = new Channel();
        channel.fromId = card.extra.fromId;
        ChannelRouter.launchNormalChannel(activity, channel, "");
        new Report.Builder(300)
                .page(17)
                .channelFromId(refreshData.channel.fromId)
                .channelName(refreshData.channel.name)
                .cType(card.cType)
                .impressionId(card.impId)
                .submit();

    }

    /**
     * Returns a Channel holding only the card's fromId, or null when the card, its extra or that
     * fromId is missing or empty; subscribe and unsubscribe treat null as their do-nothing signal.
     */
    private Channel getChannel(WendaCard card) {
        if (card == null) {
            return null;
        }

        if (card.extra == null) {
            return null;
        }
        if (TextUtils.isEmpty(card.extra.fromId)) {
            return null;
        }
        Channel channel = new Channel();
        channel.fromId = card.extra.fromId;
        return channel;
    }

    @Override
    public void launchProfile(WendaCard card) {

    }

    /**
     * Refuses a card already thumbed down and returns false. Otherwise card.thumbUp() changes the
     * card before any request is sent; the request then runs on the io scheduler, with results
     * delivered on the main thread and bound to the presenter's lifecycle owner. The anonymous
     * observer overrides nothing, so the outcome does not change the card here, and true is
     * returned at once.
     */
    @Override
    public boolean thumbUpDoc(WendaCard card) {
        if (card.isDown) {
            return false;
        }
        card.thumbUp();
        ThumbUpUseCase deletedCardUseCase = new ThumbUpUseCase(adapter.getPresenter().getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
        CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
        deletedCardUseCase.execute(request, new DefaultDisposableObserver<CardResponse>() {

        });
        return true;
    }

    /**
     * Thumb-down is not offered for these cards, so this always returns false.
     */
    @Override
    public boolean thumbDownDoc(WendaCard card) {
        return false;
    }

    /**
     * Whether this records a thumb-up or its cancellation depends on card.isUp at the moment of
     * the call: isUp true logs a cancel, false logs a new thumb-up with full group and channel
     * data. The page id comes from the context when it implements ReportPage, otherwise 0.
     */
    @Override
    public void reportThumbUpDoc(WendaCard card) {
        int pageId = context instanceof ReportPage ? ((ReportPage) context).getPageEnumId() : 0;
        if (card.isUp) {
            YdReportHelper.reportSimpleActionWithCardData(3080, null, card, pageId, getReportCardType(card));
            ReportProxy.reportThumbUpDocCancel(context);
        } else {
            YdReportHelper.reportThumbUpDoc(pageId, refreshData.groupId, refreshData.groupFromId, card.id,
                    refreshData.channel.id, card.log_meta, card.impId, refreshData.channel.fromId, card.cType, getReportCardType(card), card);
            ReportProxy.reportThumbUpDoc(context);
        }
    }

    @Override
    public void reportThumbDownDoc(WendaCard card) {

    }

    /**
     * True when the list shows the card's own channel, that is when the list channel's fromId
     * equals card.extra.fromId; a card without extra also gives true, and a null card gives false.
     * Example: list fromId "abc" with card fromId "abc" gives true, while "abc" against "xyz"
     * gives false.
     */
    @Override
    public boolean isCurrentInZhihuChannel(WendaCard card) {
        if (card == null) {
            return false;
        }

        if (refreshData.channel != null && refreshData.channel.fromId != null
                && card.extra != null && refreshData.channel.fromId.equals(card.extra.fromId)) {
            return true;
        }

        if (card.extra == null) {
            return true;
        }
        return false;

    }

    /**
     * The same card type is used for every card; the channel reports above pass this value as a
     * literal.
     */
    @Override
    protected int getReportCardType(WendaCard card) {
        return 1026;
    }

    /**
     * Starts NewsActivity with the card itself as newsData, the News page type and the card's
     * display type.
     */
    @Override
    public void openDoc(WendaCard card) {
        if (card == null) {
            return;
        }
        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("newsData", card);
        i.putExtra("pageType", com.wellatro.news.data.card.Card.PageType.News);
        i.putExtra("displayType", card.displayType);
        context.startActivity(i);
    }

    /**
     * Same launch as openDoc, plus an extra_info bundle whose pop_write_comment_window entry is 1.
     */
    @Override
    public void openDocFromComment(WendaCard card) {
        if (card == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("pop_write_comment_window", 1);

        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("newsData", card);
        i.putExtra("pageType", com.wellatro.news.data.card.Card.PageType.News);
        i.putExtra("displayType", card.displayType);
        i.putExtra("extra_info", bundle);
        context.startActivity(i);
    }

    @Override
    public void openDocInBrowser(WendaCard card) {

    }

    /**
     * Unlike the channel reports, this one takes its card type from getReportCardType and adds the
     * card's group id and group fromId.
     */
    @Override
    public void reportOpenDoc(WendaCard card) {
        new Report.Builder(26)
                .page(17)
                .card(getReportCardType(card))
                .channelId(refreshData.channel.id)
                .channelFromId(refreshData.channel.fromId)
                .docId(card.id)
                .groupFromId(card.groupFromId)
                .groupId(card.groupId)
                .impressionId(card.impId)
                .submit();
    }

    /**
     * Logged under action id "inputbox", a different event from reportOpenDoc, so opens that come
     * from comment entry are counted apart from plain opens.
     */
    @Override
    public void reportOpenDocFromComment(WendaCard card) {
        new Report.Builder(912)
                .page(17)
                .card(1026)
                .actionId("inputbox")
                .channelFromId(refreshData.channel.fromId)
                .channelId(refreshData.channel.id)
                .docId(card.id)
                .impressionId(card.impId)
                .submit();
    }

    @Override
    public void reportOpenDocInBrowser(WendaCard card) {

    }

}
