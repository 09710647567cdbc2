/*
 * Handles clicks and analytics for a discovery card that shows one theme as several sub cards. The
 * owning card is stored in mCard through setDiscoveryCollectionCard, and its page position in
 * posInPage. Most reporting methods and item clicks do nothing until mCard is set. Header clicks
 * use the header card's own display info, while item clicks use the first sub card's display info
 * plus the clicked card; both dispatch on the CONTENT_* action type to the launchers in
 * DiscoveryCollectionUtils. Clicks are reported both through Report and as an OnlineEntity through
 * OnlineReport, and exposures are cached in CardExposeReporter under a per-card key.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.Report;

import java.util.List;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineEntity;

public class DiscoveryOneThemeMultiCardActionHelper extends BaseCardViewActionHelper<DiscoveryCard>
        implements IDiscoveryActionHelper {

    /**
     * The collection card this helper acts on; it supplies impression id, page id, hierarchy ids,
     * album id and sub cards for reports and click targets.
     */
    public DiscoveryCard mCard;
    /**
     * Position of the collection in the page; used as the first position coordinate in every
     * online entity.
     */
    public int posInPage;

    public DiscoveryOneThemeMultiCardActionHelper(
            INewsAdapter newsAdapter,
            Context context, RefreshData refreshData) {
        super(newsAdapter, context, refreshData);
    }

    public DiscoveryOneThemeMultiCardActionHelper() {
        super();
    }

    @Override
    public void setDiscoveryCollectionCard(DiscoveryCard card) {
        this.mCard = card;
    }

    public void setPosInPage(int posInPage) {
        this.posInPage = posInPage;
    }

    /**
     * The action comes from the passed card rather than mCard, so this works even before mCard is
     * set; only the theme name and album id list then come out empty.
     */
    public void onClickHeader(DiscoveryCard discoveryCard) {
        if (discoveryCard == null || discoveryCard.mDisplayInfo == null) {
            return;
        }
        String actionType = discoveryCard.mDisplayInfo.actionType;
        String action = discoveryCard.mDisplayInfo.action;
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(actionType)) {
            return;
        }
        // The theme used for immersive video is the first sub card's subtitle, or empty when there
        // is no sub card.
        String theme = "";
        DiscoveryCard.DiscoveryItemCard firstItem = getFirstDiscoveryItemCard();
        if (firstItem != null) {
            theme = firstItem.subTitle;
        }
        switch (actionType) {
            case DiscoveryCollectionUtils.CONTENT_CHANNEL:
                // A header click passes no card id, so no document is forced when the channel
                // opens.
                launchSimpleChannel(action, "");
                break;
            case DiscoveryCollectionUtils.CONTENT_VIDEO:
                launchImmerseVideo(action, theme, null);
                break;
            case DiscoveryCollectionUtils.CONTENT_SHORT_VIDEO:
                DiscoveryCollectionUtils.launchShortVideo(context, action, null);
                break;
            case DiscoveryCollectionUtils.CONTENT_ARTICLE:
                DiscoveryCollectionUtils.launchArticle(context, action);
                break;
            case DiscoveryCollectionUtils.CONTENT_URL:
                DiscoveryCollectionUtils.launchUrl(context, action);
                break;
            case DiscoveryCollectionUtils.CONTENT_ALBUM:
                DiscoveryCollectionUtils.launchDiscoveryList(context, action, getCollectionContentIds());
                break;
            default:
                break;
        }
    }

    public void onClickViewHolder(Card card) {
        if (card == null || mCard == null) {
            return;
        }
        // Item clicks ignore the clicked card's own action and use the first sub card's action and
        // type, so every item opens the same target and differs only in the card passed along.
        DiscoveryCard.DiscoveryItemCard firstItem = getFirstDiscoveryItemCard();
        if (firstItem == null || firstItem.mDisplayInfo == null
                || TextUtils.isEmpty(firstItem.mDisplayInfo.action)
                || TextUtils.isEmpty(firstItem.mDisplayInfo.actionType)) {
            return;
        }
        String actionType = firstItem.mDisplayInfo.actionType;
        String action = firstItem.mDisplayInfo.action;
        String theme = firstItem.subTitle;
        switch (actionType) {
            case DiscoveryCollectionUtils.CONTENT_CHANNEL:
                // The clicked card's id becomes the forced document in the opened channel.
                launchSimpleChannel(action, card.id);
                break;
            case DiscoveryCollectionUtils.CONTENT_VIDEO:
                launchImmerseVideo(action, theme, card);
                break;
            case DiscoveryCollectionUtils.CONTENT_SHORT_VIDEO:
                DiscoveryCollectionUtils.launchShortVideo(context, action, card);
                break;
            case DiscoveryCollectionUtils.CONTENT_ARTICLE:
                // Articles open the clicked card's id, not the action value.
                DiscoveryCollectionUtils.launchArticle(context, card.id);
                break;
            case DiscoveryCollectionUtils.CONTENT_URL:
                // URL and album targets do not depend on which item was clicked.
                DiscoveryCollectionUtils.launchUrl(context, action);
                break;
            case DiscoveryCollectionUtils.CONTENT_ALBUM:
                DiscoveryCollectionUtils.launchDiscoveryList(context, action, getCollectionContentIds());
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the action as the channel's fromId and the theme as its name, which is what the
     * immersive launcher needs.
     */
    private void launchImmerseVideo(String action, String theme, Card card) {
        Channel channel = new Channel();
        channel.fromId = action;
        channel.name = theme;
        DiscoveryCollectionUtils.launchImmerseVideo(context, channel, card);
    }

    private void launchSimpleChannel(String action, String cardId) {
        // A non-empty card id is stored as the forced document for the channel named by action
        // before the channel opens.
        if (!TextUtils.isEmpty(cardId)) {
            CacheUtil.setForceDocId(cardId);
            CacheUtil.setForceDocIdInChannelId(action);
        }
        DiscoveryCollectionUtils.launchSimpleChannel(context, action);
    }

    private String getCollectionContentIds() {
        // Joins the non-empty contentIds of DiscoveryItemCard sub cards with commas and no
        // trailing separator; for example contentIds "a", "" and "b" give "a,b". The result is ""
        // when mCard or its sub card list is missing.
        StringBuilder stringBuilder = new StringBuilder();
        if (mCard != null && mCard.subCardList != null) {
            List<Card> cards = mCard.subCardList;
            int contentSize = cards.size();
            boolean isFirstOne = true;
            for (int i = 0; i < contentSize; i++) {
                if (cards.get(i) instanceof DiscoveryCard.DiscoveryItemCard) {
                    String contentId = ((DiscoveryCard.DiscoveryItemCard) cards.get(i)).contentId;
                    if (!TextUtils.isEmpty(contentId)) {
                        // The flag puts a comma only before the second and later ids.
                        if (isFirstOne) {
                            stringBuilder.append(contentId);
                            isFirstOne = false;
                        } else {
                            stringBuilder.append(',')
                                    .append(contentId);
                        }
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void reportClickHeader() {
        if (mCard == null) {
            return;
        }
        // Missing display info falls back to empty strings for the channel and theme name fields.
        new Report.Builder(300)
                .page(5000)
                .impressionId(mCard.impId)
                .card(1051)
                .channelFromId(mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.action)
                .channelName(mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.headerName)
                .cardSubtype(String.valueOf(mCard.displayType))
                .extraParams("theme_aggregate_name",
                        mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.headerName)
                .submit();
        // The online report follows the Report event, so one header click produces two reports.
        clickHeaderOnlineReport();
    }

    @Override
    public void reportScrollLeft() {
        if (mCard == null) {
            return;
        }
        new Report.Builder(145)
                .page(5000)
                .impressionId(mCard.impId)
                .channelFromId(mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.action)
                .channelName(mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.headerName)
                .cardSubtype(String.valueOf(mCard.displayType))
                .submit();
    }

    /**
     * posInParent is the item's position inside the collection; it is sent both as the position
     * extra and in the online entity.
     */
    public void reportClickViewHolder(Card card, int posInParent) {
        if (mCard == null) {
            return;
        }
        new Report.Builder(2502)
                .page(5000)
                .docId(card.id)
                .card(1049)
                .impressionId(mCard.impId)
                .channelFromId(mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.action)
                .channelName(mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.headerName)
                .cardSubtype(String.valueOf(mCard.displayType))
                .extraParams("position", posInParent)
                .submit();
        clickViewHolderOnlineReport(card, posInParent);
    }

    @Override
    public void reportCardExpose(Card card, int posInParent) {
        // The key joins impId, albumId and the card id, so repeated exposures of one card in the
        // same collection and impression produce the same key; entries are grouped by
        // refreshData.uniqueId.
        String key = getCardExposeCacheKey(card);
        CardExposeReporter.getInstance().storageCardViewInfo(refreshData.uniqueId, key,
                getDocOnlineEntity(card, posInParent));
    }

    private void clickHeaderOnlineReport() {
        if (mCard == null) {
            return;
        }
        // The header is identified by the album id with id type 6 and positioned at posInPage with
        // zero inner positions.
        OnlineEntity onlineEntity = new OnlineReport.OnlineEntityBuilder()
                .id(6, mCard.albumId)
                .position(posInPage, 0, 0)
                .ctype(mCard.cType)
                .impid(mCard.impId)
                .pageId(mCard.pageId)
                .dtype(String.valueOf(mCard.displayType))
                .cardId(mCard.id)
                .cardType(mCard.cType)
                .algoMeta(getOnlineAlgoMeta(mCard))
                .cardSubType(String.valueOf(mCard.displayType))
                .title(mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.headerName)
                .build();
        sendOnlineReportEntity(3, onlineEntity);
    }

    /**
     * Algorithm metadata is built only when the card carries transInfo; otherwise null is handed
     * to the entity builder.
     */
    private static OnlineAlgoMeta getOnlineAlgoMeta(Card mCard) {
        OnlineAlgoMeta onlineAlgoMeta = null;
        if (mCard != null && !TextUtils.isEmpty(mCard.transInfo)) {
            onlineAlgoMeta = new OnlineReport.OnlineAlgoMetaBuilder()
                    .transInfo("jsonstring", mCard.transInfo)
                    .build();
        }
        return onlineAlgoMeta;
    }

    private void clickViewHolderOnlineReport(Card card, int posInParent) {
        OnlineEntity entity = getDocOnlineEntity(card, posInParent);
        if (entity != null) {
            sendOnlineReportEntity(3, entity);
        }
    }

    /**
     * Item fields come from the clicked card, with empty strings when it is null, and the context
     * fields from mCard. The first sub card's hierarchyId and mCard's hierarchyId fill ancestor
     * levels 5 and 6. Without mCard this returns null, which the click path treats as nothing to
     * send.
     */
    private OnlineEntity getDocOnlineEntity(Card card, int posInParent) {
        if (mCard == null) {
            return null;
        }
        DiscoveryCard.DiscoveryItemCard item = getFirstDiscoveryItemCard();
        return new OnlineReport.OnlineEntityBuilder()
                .id(1, card == null ? "" : card.id)
                .position(posInPage, posInParent, 0)
                .ctype(card == null ? "" : card.cType)
                .dtype(card == null ? "" : String.valueOf(card.displayType))
                .title(card == null ? "" : card.title)
                .impid(mCard.impId)
                .pageId(mCard.pageId)
                .ancestor(5, item == null ? "" : item.hierarchyId)
                .ancestor(6, mCard.hierarchyId)
                .cardId(mCard.id)
                .algoMeta(getOnlineAlgoMeta(mCard))
                .cardSubType(String.valueOf(mCard.displayType))
                .cardType(mCard.cType)
                .build();
    }

    /**
     * A missing mCard blocks every online send; otherwise the entity is submitted with fixed page
     * and action source values.
     */
    private void sendOnlineReportEntity(int actionMethod, OnlineEntity entity) {
        if (mCard == null) {
            return;
        }
        OnlineReport.Builder builder = new OnlineReport.Builder(actionMethod)
                .onlineEntity(entity)
                .page(4)
                .actionSrc(1);

        builder.submit();

    }

    private String getCardExposeCacheKey(Card card) {
        return mCard == null ? "" : mCard.impId + mCard.albumId + (card == null ? "" : card.id);
    }

    /**
     * Returns the first sub card as a DiscoveryItemCard, or null when mCard or its sub card list
     * is missing or empty.
     */
    private DiscoveryCard.DiscoveryItemCard getFirstDiscoveryItemCard() {
        if (mCard == null) {
            return null;
        }
        List<Card> subCardList = mCard.subCardList;
        if (subCardList != null) {
            if (subCardList.isEmpty()) {
                return null;
            } else {
                return (DiscoveryCard.DiscoveryItemCard) subCardList.get(0);
            }
        }
        return null;
    }
}
