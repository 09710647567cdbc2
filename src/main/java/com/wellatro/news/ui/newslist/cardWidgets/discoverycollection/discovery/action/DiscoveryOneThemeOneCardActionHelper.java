/*
 * Routes taps on the items of one discovery collection card to the matching screen, and sends
 * click, scroll and exposure reports for that card. The collection card is handed in through
 * setDiscoveryCollectionCard and kept in mCard. onClick picks a launch by the tapped item's
 * actionType, and the channel and album branches read mCard's sub-cards, so mCard should be set
 * before clicks arrive. Reports go two ways: a Report built with fixed codes, and an OnlineReport
 * entity built from mCard and the first content card of the tapped item. Exposure entities are not
 * sent but stored with CardExposeReporter, keyed by refreshData.uniqueId and a key joined from
 * impression id, album id and first doc id.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.news.ui.newslist.data.DiscoveryCard.DiscoveryItemCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.Report;

import java.util.ArrayList;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineEntity;

public class DiscoveryOneThemeOneCardActionHelper extends BaseCardViewActionHelper<DiscoveryCard> implements IDiscoveryActionHelper {
    /**
     * The collection card whose subCardList holds the item cards; while it is null, most reports
     * return early and the lookups give empty text.
     */
    public DiscoveryCard mCard;

    public DiscoveryOneThemeOneCardActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public DiscoveryOneThemeOneCardActionHelper() {
    }

    public void setDiscoveryCollectionCard(DiscoveryCard card) {
        this.mCard = card;
    }

    /**
     * Does nothing unless the tapped card has display info with a non-empty action and actionType;
     * the action string is passed on as the target id or url. pos is used only by the channel
     * branch, as an index into mCard.subCardList.
     */
    public void onClick(Card card, int pos) {
        if (card == null) {
            return;
        }
        if (card.mDisplayInfo == null) {
            return;
        }
        String actionType = card.mDisplayInfo.actionType;
        String action = card.mDisplayInfo.action;
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(actionType)) {
            return;
        }

        // Unknown action types fall through to the empty default and open nothing; the album
        // branch passes the comma-joined content ids of every item in the collection, and the
        // full-screen branch passes the item's first content card, or null for a card that is not
        // a DiscoveryItemCard.
        switch (actionType) {
            case "channel":
                launchSimpleChannel(action, pos);
                break;
            case "article":
                DiscoveryCollectionUtils.launchArticle(context, action);
                break;
            case "discover_album":
                DiscoveryCollectionUtils.launchDiscoveryList(context, action, getCollectionContentIds());
                break;
            case "url":
                DiscoveryCollectionUtils.launchUrl(context, action);
                break;
            case "immersion":
                launchVideo(card, action);
                break;
            case "full_screen_immersive":
                DiscoveryCollectionUtils.launchShortVideo(context, action, card instanceof DiscoveryItemCard ? getFirstDoc((DiscoveryItemCard) card) : null);
                break;
            default:
        }


    }

    /**
     * Builds a Channel whose fromId is the action and, for item cards, whose name is the item's
     * subtitle, then opens the immersive video with the item's first content card.
     */
    private void launchVideo(Card card, String action) {

        Channel channel = new Channel();
        channel.fromId = action;
        if (card instanceof DiscoveryItemCard) {
            channel.name = ((DiscoveryItemCard) card).subTitle;
        }
        DiscoveryCollectionUtils.launchImmerseVideo(context, channel, card instanceof DiscoveryItemCard ? getFirstDoc((DiscoveryItemCard) card) : null);

    }

    /**
     * Writes the first doc id of the item at pos and the channel id into CacheUtil before the
     * launch call, so both values are already stored when the channel is opened.
     */
    private void launchSimpleChannel(String groupFromId, int pos) {
        CacheUtil.setForceDocId(getForceDocId(pos));
        CacheUtil.setForceDocIdInChannelId(groupFromId);
        DiscoveryCollectionUtils.launchSimpleChannel(context, groupFromId);
    }

    /**
     * Returns an empty string when mCard or its list is missing, when pos is not below the list
     * size, or when the sub-card at pos is not an item card.
     */
    private String getForceDocId(int pos) {
        if (mCard == null) {
            return "";
        }
        if (mCard.subCardList == null) {
            return "";
        }
        ArrayList<Card> groupCardList = mCard.subCardList;
        if (pos < groupCardList.size() && groupCardList.get(pos) instanceof DiscoveryItemCard) {
            DiscoveryItemCard subCard = (DiscoveryItemCard) groupCardList.get(pos);
            return getFirstDocId(subCard);
        }

        return "";
    }

    /**
     * Gives the first card of contentList, or null for a null item or an empty list; contentList
     * itself must not be null, since isEmpty is called on it.
     */
    private static Card getFirstDoc(DiscoveryItemCard discoveryItemCard) {
        if (discoveryItemCard == null) {
            return null;
        } else {
            return discoveryItemCard.contentList.isEmpty() ? null : discoveryItemCard.contentList.get(0);
        }
    }

    private static String getFirstDocId(DiscoveryItemCard discoveryItemCard) {
        Card card = getFirstDoc(discoveryItemCard);
        return card != null ? card.id : "";
    }

    /**
     * Example: sub-cards with contentIds "a", "" and "b" plus one non-item card give "a,b"; empty
     * ids and non-item cards are skipped, and a comma is written only before the second and later
     * ids.
     */
    private String getCollectionContentIds() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mCard == null) {
            return stringBuilder.toString();
        }
        if (mCard.subCardList == null) {
            return stringBuilder.toString();
        }
        ArrayList<Card> groupCardList = mCard.subCardList;
        boolean isFirstOne = true;
        for (int i = 0, len = groupCardList.size(); i < len; i++) {
            if (groupCardList.get(i) instanceof DiscoveryItemCard) {
                String contentId  = ((DiscoveryItemCard) groupCardList.get(i)).contentId;
                if (!TextUtils.isEmpty(contentId)) {
                    if (isFirstOne) {
                        stringBuilder.append(contentId);
                        isFirstOne = false;
                    } else {
                        stringBuilder.append(',');
                        stringBuilder.append(contentId);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Sends the plain header click with the album id and header name, empty when display info is
     * missing, and then the online header click.
     */
    public void reportClickHeader() {
        if (null == mCard) {
            return;
        }
        new Report.Builder(300)
                .page(5000)
                .impressionId(mCard.impId)
                .extraParams("album_id", mCard.albumId)
                .extraParams("theme_aggregate_name", mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.headerName)
                .card(1051)
                .submit();

        clickHeaderOnlineReport();
    }

    /**
     * Carries the same fields as the header click but no card code, and sends no online report.
     */
    public void reportScrollLeft() {
        if (null == mCard) {
            return;
        }
        new Report.Builder(145)
                .page(5000)
                .impressionId(mCard.impId)
                .extraParams("album_id", mCard.albumId)
                .extraParams("theme_aggregate_name", mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.headerName)
                .submit();
    }

    /**
     * Only item cards are stored. When mCard is null the key is empty and the entity null, and
     * both are still passed to storageCardViewInfo.
     */
    public void reportCardExpose(Card card, int pos) {
        if (!(card instanceof DiscoveryItemCard)) {
            return;
        }
        DiscoveryItemCard discoveryItemCard = (DiscoveryItemCard) card;

        String key = getCardExposeCacheKey(discoveryItemCard);
        CardExposeReporter.getInstance().storageCardViewInfo(refreshData.uniqueId, key, getDocOnlineEntity(discoveryItemCard, pos));
    }

    /**
     * card may be null: the channel id, name and doc id then become empty strings and the online
     * entity carries empty item fields.
     */
    public void reportClickViewHolder(DiscoveryItemCard card, int pos) {
        if (null == mCard) {
            return;
        }
        new Report.Builder(300)
                .page(5000)
                .card(1049)
                .impressionId(mCard.impId)
                .channelFromId(card == null || card.mDisplayInfo == null ? "" : card.mDisplayInfo.action)
                .channelName(card == null ? "" : card.subTitle)
                .docId(getFirstDocId(card))
                .extraParams("position", pos)
                .submit();
        clickViewHolderOnlineReport(card, pos);
    }

    /**
     * The header entity uses id type 6 with the album id, position -1 with zero sub positions, and
     * the header name as its title.
     */
    private void clickHeaderOnlineReport() {
        if (mCard == null) {
            return;
        }
        OnlineEntity onlineEntity = new OnlineReport.OnlineEntityBuilder()
                .id(6, mCard.albumId)
                .position(-1, 0, 0)
                .ctype(mCard.cType)
                .impid(mCard.impId)
                .pageId(mCard.pageId)
                .dtype(String.valueOf(mCard.displayType))
                .algoMeta(getOnlineAlgoMeta(mCard))
                .title(mCard.mDisplayInfo == null ? "" : mCard.mDisplayInfo.headerName)
                .build();

        sendOnlineReportEntity(3, onlineEntity);
    }

    /**
     * Wraps the card's transInfo as a JSON string; returns null when the card is null or transInfo
     * is empty, and that null is passed straight to algoMeta.
     */
    private static OnlineAlgoMeta getOnlineAlgoMeta(Card card) {
        if (card != null && !TextUtils.isEmpty(card.transInfo)) {
            return new OnlineReport.OnlineAlgoMetaBuilder()
                    .transInfo("jsonstring", card.transInfo)
                    .build();
        }
        return null;
    }

    /**
     * getDocOnlineEntity returns null only when mCard is null, and then nothing is sent.
     */
    private void clickViewHolderOnlineReport(DiscoveryItemCard card, int pos) {

        OnlineEntity onlineEntity = getDocOnlineEntity(card, pos);
        if (onlineEntity != null) {
            sendOnlineReportEntity(3, onlineEntity);
        }

    }

    /**
     * Item fields come from the tapped item's first content card and are empty when it has none.
     * The ancestors record the item's hierarchyId and the collection's, while the card id, type,
     * subtype and algo meta come from mCard, not the item.
     */
    private OnlineEntity getDocOnlineEntity(DiscoveryItemCard card, int pos) {
        if (mCard == null) {
            return null;
        }
        Card subCard = getFirstDoc(card);
        return new OnlineReport.OnlineEntityBuilder()
                .id(1, subCard == null ? "" : subCard.id)
                .position(-1, pos, 0)
                .ctype(subCard == null ? "" : subCard.cType)
                .dtype(subCard == null ? "" : String.valueOf(subCard.displayType))
                .title(subCard == null ? "" : subCard.title)
                .impid(subCard == null ? "" : subCard.impId)
                .pageId(subCard == null ? "" : subCard.pageId)
                .ancestor(5, card == null ? "" : card.hierarchyId)
                .ancestor(6, mCard.hierarchyId)
                .cardId(mCard.id)
                .algoMeta(getOnlineAlgoMeta(mCard))
                .cardSubType(String.valueOf(mCard.displayType))
                .cardType(mCard.cType)
                .build();
    }

    /**
     * Drops the entity when mCard is null; every entity from this class goes out with action
     * source 1.
     */
    private void sendOnlineReportEntity(int actionMethod, OnlineEntity onlineEntity) {
        if (null == mCard) {
            return;
        }
        new OnlineReport.Builder(actionMethod)
                .onlineEntity(onlineEntity)
                .actionSrc(1)
                .submit();
    }

    /**
     * Joins the parts with no separator, so impId "i7", albumId "a2" and first doc "d9" give
     * "i7a2d9"; with no first doc the key is impId plus albumId, and a null part is appended as
     * the text null.
     */
    private String getCardExposeCacheKey(DiscoveryItemCard discoveryItemCard) {
        if (mCard == null) {
            return "";
        }
        Card card = getFirstDoc(discoveryItemCard);
        String key = new StringBuilder().append(mCard.impId).append(mCard.albumId).append(card == null ? "" : card.id).toString();
        return key;
    }

}
