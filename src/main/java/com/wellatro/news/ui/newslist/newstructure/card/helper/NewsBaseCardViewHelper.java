/*
 * Turns user actions on a news-list card (open, open from a comment, open in a browser, dislike)
 * into navigation and reports. Both open paths go through clickDocInternal, which records the card
 * as read and releases any playing video before it picks a target: a local app, the novel reader,
 * a hot-event web page, the browser, or the NewsActivity detail screen. Reports are split into a
 * real-time API dispatch and offline event logging. Both read refreshData and mPageId, which is
 * taken from the context whenever that context is a ReportPage.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.novel.TorbeDorNovelManager;
import com.wellatro.news.ui.newslist.cardWidgets.CardViewReportUtils;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderUtils;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.AmazingCommentCard;
import com.wellatro.news.ui.newslist.data.NovelCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;
import com.wellatro.video.VideoManager;

public class NewsBaseCardViewHelper<GenericCard extends Card>
        extends BaseCardViewActionHelper<GenericCard>
        implements IOpenDocHelper<GenericCard>, ICommentHelper<GenericCard>, IDislikeHelper<GenericCard> {
    //The page enum id of the hosting page, if it is a ReportPage
    private int mPageId = 0;

    /**
     * mPageId stays 0 here until updateRelatedData runs with a ReportPage context.
     */
    public NewsBaseCardViewHelper() {
        super();
    }

    public NewsBaseCardViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
        // Any other context leaves mPageId at 0, and reports then carry page 0.
        if (this.context instanceof ReportPage) {
            mPageId = ((ReportPage) this.context).getPageEnumId();
        }
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        // The page id is read again after the super call, so it matches the context as it stands
        // once the new related data is applied.
        super.updateRelatedData(relatedData);
        if (this.context instanceof ReportPage) {
            mPageId = ((ReportPage) this.context).getPageEnumId();
        }
    }

    /**
     * The card's protobuf card type serves as the card id in the delete report.
     */
    protected int getCardId(GenericCard card) {
        return ReportPbUtil.fromCardToPBCardType(card);
    }

    @Override
    public void dislikeDoc(GenericCard card, BadFeedbackReason callBackData) {
        if (card == null) {
            return;
        }
        doDislike(card, callBackData, true);
    }

    @Override
    public void reportDislikeDoc(GenericCard card) {
        ContentValues cv = new ContentValues();
        cv.put("actionSrc", "newsLisView");
        cv.put("option", "-1");
        cv.put("channelId", refreshData.channel.id);
        YdReportHelper.reportDeleteDoc(mPageId, getCardId(card), cv);
        ReportProxy.reportDeleteDoc(context, "newsListView");
    }

    @Override
    public void openDoc(GenericCard card) {
        clickDocInternal(card, false);
    }

    @Override
    public void openDocInBrowser(GenericCard card) {
        if (card != null) {
            // A null card or an empty url does nothing; there is no fallback page.
            if (TextUtils.isEmpty(card.url)) {
                return;
            }
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context).card(card)
                    .url(card.url)
                    .title(getWebViewIntentTitle(card))
                    .toolbarType("top")
                    .logMata(card.log_meta)
                    .impId(card.impId));
        }
    }

    private String getWebViewIntentTitle(Card card) {
        // Only "wenda" cards get a title; every other card opens with an empty title.
        return card.cTypeIs("wenda") ?
                context.getResources().getString(R.string.fenda_title) :
                "";
    }

    @Override
    public void reportOpenDoc(GenericCard card) {
        reportRealTimeOpenDoc(card);
        reportOfflineOpenDoc(card);
    }

    private void reportRealTimeOpenDoc(GenericCard card) {
        if (card == null) {
            return;
        }
        // A ContentCard also reports its display type, display scope and cover image URLs; any
        // other card sends only id, type, impression id and page id.
        if (card instanceof ContentCard) {
            ContentCard contentCard = (ContentCard) card;
            ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
            readDocReportApi.reportCardClick(contentCard.id, contentCard.cType,
                    contentCard.displayType, contentCard.impId,
                    contentCard.pageId, contentCard.displayScope,
                    NewsImageUrlsStringProvider.provideImageUrls(contentCard));
            // Only businesssType 1 adds the business type, always with position 0.
            if (1 == contentCard.businesssType) {
                readDocReportApi.addBusinessTypeAndPos(contentCard.businesssType, 0);
            }
            readDocReportApi.dispatch();
        } else {
            ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
            readDocReportApi.reportCardClick(card.id, card.cType, card.impId, card.pageId);
            readDocReportApi.dispatch();
        }
    }

    /**
     * Log meta and impression id are added only when non-empty, while the item id is always added.
     */
    private void reportOfflineOpenDoc(GenericCard card) {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(card.log_meta)) {
            cv.put("logmeta", card.log_meta);
        }
        if (!TextUtils.isEmpty(card.impId)) {
            cv.put("impid", card.impId);
        }
        cv.put("itemid", card.id);
        //Report
        if (card instanceof AmazingCommentCard) {
            new Report.Builder(801).page(mPageId)
                    .card(1001)
                    .docId(card.id)
                    .impressionId(card.impId)
                    .submit();
        } else {
            YdReportHelper.reportSimpleActionWithCardData(3004, null, card);
        }
        ReportProxy.logEvent(context, "clickListDoc");
        CardViewReportUtils.reportClick(context, card, adapter, refreshData.sourceType, refreshData.keyword);
    }

    @Override
    public void reportOpenDocInBrowser(GenericCard card) {

    }

    @Override
    public void openDocFromComment(GenericCard card) {
        clickDocInternal(card, true);
    }

    @Override
    public void reportOpenDocFromComment(GenericCard card) {

    }

    /**
     * Read-list, popup-tip and read-id bookkeeping, and video release, all run before any launch,
     * so a card counts as read even when a local app handles it. That early return also skips the
     * click event at the end. For example, a card with mediaType 3 goes to the browser, and a
     * "hotevent" card with an empty url falls through to launchDocNormal.
     */
    private void clickDocInternal(GenericCard card, boolean scrollToComment) {
        if (card == null) return;
        // With no channel, the read entry is stored with a null channel id.
        GlobalDataCache.getInstance().addToReadedDocList(card.id, refreshData.channel != null ? refreshData.channel.id : null);
        PopupTipsManager.getInstance().increaseClickDoc();
        //Persist the Id_
        UserConfig.getInstance().setReadDocIdForRefresh(card.cType, card.id);
        VideoManager.getInstance().hideAndReleaseVideoView();
        // app local mediatype
        if (ViewHolderUtils.launchDaoliuLocalApp(card)) {
            return;
        }
        // media type 3 and app promotion cards open in the browser
        if (card.mediaType != 3 && !card.cTypeIs("app_promotion")) {
            if (card.cTypeIs("novel")) {
                // This cast assumes every "novel" card is a NovelCard and that the context is an
                // Activity.
                NovelCard novelCard = (NovelCard) card;
                TorbeDorNovelManager.getInstance((Activity) context).launchBook(context, novelCard.getNovelId());
            } else if (card.cTypeIs("hotevent") && !TextUtils.isEmpty(card.url)) {
                HipuWebViewActivity.launchUrlDoc(context, card, card.url,
                        context.getResources().getString(R.string.hot_event));
            } else {
                launchDocNormal(card, scrollToComment);
            }
        } else {
            openDocInBrowser(card);
        }
        CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card);
    }

    /**
     * Returns false without starting anything when the context is not an Activity;
     * clickDocInternal ignores the result.
     */
    private boolean launchDocNormal(GenericCard card, boolean scrollToComment) {
        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("newsData", card);
        i.putExtra("source_type", refreshData.sourceType);
        i.putExtra("deeplink_preset_id", refreshData.presetId);
        if (refreshData.channel != null) {
            i.putExtra("channelid", refreshData.channel.id);
        }
        i.putExtra("keywords", refreshData.keyword);
        i.putExtra("wordId", refreshData.keywordId);

        i.putExtra("video_live", card instanceof VideoLiveCard);
        i.putExtra("scroll_to_comment", scrollToComment);
        i.putExtra("pageType", CardPageTypeProvider.getPageType(card));

        PushMeta pushMeta = refreshData.pushMeta;
        // Push meta is attached only when it carries a non-empty rstype.
        if (pushMeta != null && !TextUtils.isEmpty(pushMeta.rstype)) {
            i.putExtra("push_meta", pushMeta);
        }
        // This is true when the list is hosted inside a NewsActivity itself.
        i.putExtra("is_from_push_news", context instanceof NewsActivity);
        if (!(context instanceof Activity)) {
            return false;
        }
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        return true;
    }

    public int getPageEnumId() {
        return mPageId;
    }

}
