/*
 * Handles author-related actions from the header of a Jike card by delegating to a
 * JikeHeaderActionHelper and then submitting an offline report. These actions are launching the
 * source, fetching its status, admiring and disliking. The report page and card type are fixed at
 * construction rather than derived from the card. Each report's method code depends on whether the
 * card counts as a valid Ugc or Wemedia card, with Ugc checked first.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.newslist.data.IUgcInfo;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.UgcInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.report.Report;

public class JikeContentHeaderActionHelper implements IAdmireActionHelper<JikeCard> {
    private JikeHeaderActionHelper headerActionHelper;
    private Context context;
    protected int mReportCard;
    protected int mReportPage;

    /**
     * reportCard and reportPage are stamped on every offline report this helper submits.
     */
    public JikeContentHeaderActionHelper(Context context, int reportCard, int reportPage) {
        this.context = context;
        mReportCard = reportCard;
        mReportPage = reportPage;
        this.headerActionHelper = new JikeHeaderActionHelper(context);
    }

    public static JikeContentHeaderActionHelper createFrom(Context context, int reportCard, int reportPage) {
        return new JikeContentHeaderActionHelper(context, reportCard, reportPage);
    }

    /**
     * Reports 913 for Ugc cards, or 910 when the author's utk equals the active account's utk;
     * Wemedia cards report 300.
     */
    @Override
    public void launchSource(JikeCard card, IUiCallback uiCallback) {
        if (card == null) {
            return;
        }
        headerActionHelper.launchSource(card, uiCallback);
        if (isValidUgc(card)) {
            IUgcInfo iUgcInfo = (IUgcInfo) card;
            UgcInfo authorInfo = iUgcInfo.getUgcInfo();
            int method = 913;
            if (TextUtils.equals(authorInfo.utk, GlobalDataCache.getInstance().getActiveAccount().utk)) {
                method = 910;
            }
            reportUgcOfflineLog(method, card);
        } else if (isValidWemedia(card)) {
            reportWemediaOfflineLog(300, card);
        }
    }

    /**
     * Passes the card straight to the header helper and submits no report.
     */
    @Override
    public void requestStatus(JikeCard card, IUiCallback uiCallback) {
        headerActionHelper.requestStatus(card, uiCallback);
    }

    /**
     * After delegating, reports 917 for Ugc cards or 301 for Wemedia cards.
     */
    @Override
    public void admire(JikeCard card, IUiCallback uiCallback) {
        if (card == null) {
            return;
        }
        headerActionHelper.admire(card, uiCallback);
        if (headerActionHelper.isValidUgc(card)) {
            reportUgcOfflineLog(917, card);
        } else if (headerActionHelper.isValidWemedia(card)) {
            reportWemediaOfflineLog(301, card);
        }
    }

    /**
     * Reports 923 for Ugc cards or 304 for Wemedia cards once the header helper has handled the
     * dislike.
     */
    @Override
    public void dislike(JikeCard card, IUiCallback uiCallback) {
        headerActionHelper.dislike(card, uiCallback);
        if (headerActionHelper.isValidUgc(card)) {
            reportUgcOfflineLog(923, card);
        } else if (headerActionHelper.isValidWemedia(card)) {
            reportWemediaOfflineLog(304, card);
        }
    }

    /**
     * Checks validity again before the IUgcInfo cast, and adds the author's utk and nickname to
     * the report.
     */
    private void reportUgcOfflineLog(int actionMethod, JikeCard franchiseCard) {
        if (isValidUgc(franchiseCard)) {
            IUgcInfo iUgcInfo = (IUgcInfo) franchiseCard;
            UgcInfo ugcInfo = iUgcInfo.getUgcInfo();
            new Report.Builder(actionMethod).page(mReportPage).card(mReportCard).cType(franchiseCard.cType)
                    .impressionId(franchiseCard.impId).pageId(franchiseCard.pageId).docId(franchiseCard.id).
                    extraParams("display_scope", franchiseCard.displayScope).extraParams("utk", ugcInfo.utk)
                    .extraParams("nickname", ugcInfo.nikeName).submit();
        }
    }

    /**
     * Sends missing Wemedia channel data as empty strings for the name, from id and id.
     */
    private void reportWemediaOfflineLog(int actionMethod, JikeCard franchiseCard) {
        if (isValidWemedia(franchiseCard)) {
            Channel channel = franchiseCard.getWeMediaChannel();

            new Report.Builder(actionMethod).page(mReportPage).card(mReportCard).cType(franchiseCard.cType)
                    .impressionId(franchiseCard.impId).pageId(franchiseCard.pageId).docId(franchiseCard.id).
                    extraParams("display_scope", franchiseCard.displayScope).channelName(channel == null ? "" : channel.name)
                    .channelFromId(channel == null ? "" : channel.fromId).channelId(channel == null ? "" : channel.id).submit();
        }
    }

    /**
     * These checks are forwarded unchanged to the header helper.
     */
    public boolean isInvalidDisplayUgcFollowBtn(String utk) {
        return headerActionHelper.isInvalidDisplayUgcFollowBtn(utk);
    }

    public boolean isValidUgc(JikeCard card) {
        return headerActionHelper.isValidUgc(card);
    }

    public boolean isValidWemedia(JikeCard card) {
        return headerActionHelper.isValidWemedia(card);
    }
}
