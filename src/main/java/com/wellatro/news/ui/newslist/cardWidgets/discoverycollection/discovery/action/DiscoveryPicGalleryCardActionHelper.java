/*
 * Handles taps on a picture gallery discovery card, on its header and on its pictures, and reports
 * clicks and exposures. The card and its position in the page come in through setters and are kept
 * in mCard and posInPage. Every online entity built here takes its card fields from mCard and its
 * first position value from posInPage. A header tap reports first and then opens the album list
 * only for "discover_album"; an item tap reports first and then launches by its actionType.
 * Exposure entities are stored, not sent, with CardExposeReporter under refreshData.uniqueId and a
 * key made of impression id, card id and picture url.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.data.DiscoveryGalleryPicCard;
import com.wellatro.news.ui.newslist.data.DiscoveryGalleryPicCard.DiscoveryGalleryPicContent;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.Report;

import wellatro.data.rawlog.online.nano.OnlineAlgoMeta;
import wellatro.data.rawlog.online.nano.OnlineEntity;

public class DiscoveryPicGalleryCardActionHelper extends BaseCardViewActionHelper<DiscoveryGalleryPicCard> {
    public DiscoveryGalleryPicCard mCard;
    /**
     * First position value of each online entity; it stays 0 until setPosInPage is called.
     */
    public int posInPage;

    public DiscoveryPicGalleryCardActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public DiscoveryPicGalleryCardActionHelper() {
    }

    public void setDiscoveryGalleryPicCard(DiscoveryGalleryPicCard card) {
        this.mCard = card;
    }

    public void setPosInPage(int pos) {
        this.posInPage = pos;
    }

    /**
     * Needs mCard with display info and a non-empty action and actionType. The report is sent
     * before the switch, so a header tap with any other type is still reported but opens nothing;
     * the album list gets an empty content id list.
     */
    public void onClickHeader() {
        if (mCard == null) {
            return;
        }
        if (mCard.mDisplayInfo == null) {
            return;
        }
        String actionType = mCard.mDisplayInfo.actionType;
        String action = mCard.mDisplayInfo.action;
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(actionType)) {
            return;
        }


        reportClickHeader(action);

        switch (actionType) {
            case "discover_album":
                DiscoveryCollectionUtils.launchDiscoveryList(context, action, "");
                break;
            default:

        }

    }

    /**
     * The plain report carries only the impression id and card code; the action goes only into the
     * online entity.
     */
    private void reportClickHeader(String action) {
        if (null == mCard) {
            return;
        }
        new Report.Builder(300)
                .page(5000)
                .impressionId(mCard.impId)
                .card(2002)
                .submit();

        clickHeaderOnlineReport(action);
    }


    /**
     * The entity's id is the header action with id type 6, positioned at posInPage with zero sub
     * positions, and it is sent with page 4.
     */
    private void clickHeaderOnlineReport(String action) {
        if (null == mCard) {
            return;
        }
        OnlineEntity onlineEntity = new OnlineReport.OnlineEntityBuilder()
                .id(6, action)
                .position(this.posInPage, 0, 0)
                .impid(mCard.impId)
                .pageId(mCard.pageId)
                .cardSubType(String.valueOf(mCard.displayType))
                .cardId(mCard.id)
                .cardType(mCard.cType)
                .algoMeta(getOnlineAlgoMeta(mCard))
                .build();
        new OnlineReport.Builder(3)
                .onlineEntity(onlineEntity)
                .actionSrc(1)
                .page(4)
                .submit();
    }

    private OnlineAlgoMeta getOnlineAlgoMeta(Card card) {
        if (card != null && !TextUtils.isEmpty(card.transInfo)) {
            return new OnlineReport.OnlineAlgoMetaBuilder()
                    .transInfo("jsonstring", card.transInfo)
                    .build();
        }
        return null;
    }


    /**
     * Unlike the header, only the action is required to be non-empty. pos is the picture's index
     * and reaches only the reports; every launch gets the action alone and no first content card.
     */
    public void onClickItem(DiscoveryGalleryPicContent card, int pos) {
        if (card == null) {
            return;
        }
        if (card.cardDisplayInfo == null) {
            return;
        }
        String actionType = card.cardDisplayInfo.actionType;
        String action = card.cardDisplayInfo.action;
        if (TextUtils.isEmpty(action)) {
            return;
        }

        reportItemLog(action, pos);
        switch (actionType) {
            case "channel":
                DiscoveryCollectionUtils.launchSimpleChannel(context, action);
                break;
            case "article":
                DiscoveryCollectionUtils.launchArticle(context, action);
                break;
            case "url":
                DiscoveryCollectionUtils.launchUrl(context, action);
                break;
            case "immersion":
                launchVideo(action);
                break;
            case "full_screen_immersive":
                DiscoveryCollectionUtils.launchShortVideo(context, action, null);
                break;
            default:
        }
    }

    private void launchVideo(String action) {
        Channel channel = new Channel();
        channel.fromId = action;
        DiscoveryCollectionUtils.launchImmerseVideo(context, channel, null);
    }


    /**
     * The plain report is sent even when mCard is null, with an empty impression id, while the
     * online one is skipped.
     */
    private void reportItemLog(String action, int pos) {
        new Report.Builder(2502)
                .page(5000)
                .card(2002)
                .channelFromId(action)
                .impressionId(mCard == null ? "" : mCard.impId)
                .extraParams("position", pos)
                .submit();

        clickItemOnlineReport(action, pos);
    }

    /**
     * The item entity uses id type 5 with the action, and pos as the second position value after
     * posInPage.
     */
    private void clickItemOnlineReport(String action, int pos) {
        if (null == mCard) {
            return;
        }
        OnlineEntity onlineEntity = new OnlineReport.OnlineEntityBuilder()
                .id(5, action)
                .position(this.posInPage, pos, 0)
                .impid(mCard.impId)
                .pageId(mCard.pageId)
                .cardId(mCard.id)
                .algoMeta(getOnlineAlgoMeta(mCard))
                .cardType(mCard.cType)
                .build();
        new OnlineReport.Builder(3)
                .onlineEntity(onlineEntity)
                .actionSrc(1)
                .page(4)
                .submit();
    }


    /**
     * card must not be null here, because its cardDisplayInfo is read before any check. The entity
     * mirrors the item click one, with the card subtype added.
     */
    public void storageCardExposeOnlineInfo(DiscoveryGalleryPicContent card, int posInChild) {
        if (mCard == null) {
            return;
        }
        OnlineEntity onlineEntity = new OnlineReport.OnlineEntityBuilder()
                .id(5, card.cardDisplayInfo == null ? "" : card.cardDisplayInfo.action)
                .position(this.posInPage, posInChild, 0)
                .impid(mCard.impId)
                .pageId(mCard.pageId)
                .cardSubType(String.valueOf(mCard.displayType))
                .cardId(mCard.id)
                .cardType(mCard.cType)
                .algoMeta(getOnlineAlgoMeta(mCard))
                .build();
        CardExposeReporter.getInstance().storageCardViewInfo(refreshData.uniqueId, getCardExposeCacheKey(card), onlineEntity);
    }

    /**
     * Example: impId "i1", card id "c3" and picUrl "p.jpg" give "i1c3p.jpg"; a null card adds
     * nothing after the card id.
     */
    private String getCardExposeCacheKey(DiscoveryGalleryPicContent card) {
        if (mCard == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mCard.impId);
        stringBuilder.append(mCard.id);
        stringBuilder.append(card == null ? "" : card.picUrl);
        return stringBuilder.toString();
    }
}
