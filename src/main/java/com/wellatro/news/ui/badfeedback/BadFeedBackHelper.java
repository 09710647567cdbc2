/*
 * Supplies the feed-card specifics to the base dislike-feedback flow. It builds the reason lists
 * shown in the older and newer popup layouts from a card's reasons and source. CardWrapper keeps
 * each card's map from reason text to fromId. Showing the popup logs a report event. The chosen
 * reasons become a BadFeedbackReason holding a JSON array string of reason texts and the
 * comma-joined fromIds found in that map. reportOnSend reports the count only when at least one
 * reason was chosen.
 */
package com.wellatro.news.ui.badfeedback;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BadFeedBackHelper extends BaseBadFeedbackHelper<BadFeedbackReason> {

    @Override
    protected BadFeedbackReason getEmptyResult() {
        // The empty result has reasonGiven false, a reason count of zero and its string fields at
        // their defaults; getResultNew returns it when showNoReason holds.
        return new BadFeedbackReason();
    }

    @Override
    protected List<String> prepareReasons(BaseCardWrapper baseCardWrapper) {
        String source = baseCardWrapper.source;
        List<String> dislikeReasons = baseCardWrapper.reasons;
        List<String> reasonList = new ArrayList<>();
        // Copies at most the first five card reasons because the loop stops after index 4; for
        // example, seven reasons yield indices 0 to 4.
        if (dislikeReasons != null && !dislikeReasons.isEmpty()) {
            for (int i = 0; i < dislikeReasons.size() && i <= 4; i++) {
                reasonList.add(dislikeReasons.get(i));
            }
        }

        // A non-empty source adds one more entry, the forbid_src string followed by the source, so
        // the list holds at most six items.
        if (!TextUtils.isEmpty(source)) {
            reasonList.add(ResourceUtil.getString(R.string.forbid_src) + source);
        }
        return reasonList;
    }

    @Override
    protected List<ItemData> prepareReasonsNew(BaseCardWrapper baseCardWrapper) {
        // The capacity matches the four items this method can add: not interested, shield, bad
        // content and blacklist.
        List<ItemData> itemDataList = new ArrayList<>(4);
        //不感兴趣
        ItemData itemData = new ItemData(NightModeConfig.getInstance().getNightMode() ? R.drawable.badfeedback_not_interest_nt : R.drawable.badfeedback_not_interest,
                "不感兴趣", Collections.singletonList("减少此类内容推荐"), false);
        // The not-interested item comes first and is added even when showNoReason holds, so the
        // list is never empty.
        itemDataList.add(itemData);

        if (!showNoReason(baseCardWrapper)) {
            List<String> dislikeReasons = baseCardWrapper.reasons;
            int size = dislikeReasons.size();
            //屏蔽
            if (size > 2) {
                ItemData shieldItemData = new ItemData(NightModeConfig.getInstance().getNightMode() ? R.drawable.badfeedback_shield_nt : R.drawable.badfeedback_shield,
                        "屏蔽", dislikeReasons.subList(0, size - 2), true);
                itemDataList.add(shieldItemData);
            }
            //反馈劣质内容
            if (size > 0) {
                ItemData badInfoItemData = new ItemData(NightModeConfig.getInstance().getNightMode() ? R.drawable.badfeedback_bad_content_nt : R.drawable.badfeedback_bad_content,
                        "反馈劣质内容", size >= 2 ? dislikeReasons.subList(size - 2, size) : dislikeReasons, true);
                itemDataList.add(badInfoItemData);
            }

            //拉黑
            String source = baseCardWrapper.source;
            if (!TextUtils.isEmpty(source)) {
                // The item's label shows the author, while its extra value is the same
                // forbid_src-plus-source text that prepareReasons builds.
                ItemData blacklistItemData = new ItemData(NightModeConfig.getInstance().getNightMode() ? R.drawable.badfeedback_blacklist_nt : R.drawable.badfeedback_blacklist,
                        "拉黑作者：" + source, null, false,
                        ResourceUtil.getString(R.string.forbid_src) + source);
                itemDataList.add(blacklistItemData);
            }
        }

        return itemDataList;
    }

    @Override
    protected BaseCardWrapper getCardWrapper(Card card) {
        // CardWrapper carries the card's dislike-reason map, which both result methods use to look
        // up fromIds.
        return new CardWrapper(card);
    }

    @Override
    protected int getDefaultEdgePadding() {
        FeedUiController instance = FeedUiController.getInstance();
        // The edge padding is 14 while FeedUiController reports the current card theme as applied,
        // and 15 otherwise.
        if (instance.isCurApplyNewThemeForCard()) {
            return 14;
        } else {
            return 15;
        }
    }

    @Override
    protected void onShowPopupWindow(Context context, BaseCardWrapper baseCardWrapper) {
        // Logs event 3054 for the shown popup with the doc and impression ids; the page id is
        // taken only when the context is a ReportPage and stays 0 otherwise.
        String docid = baseCardWrapper.id;
        String impid = baseCardWrapper.impId;
        int pageId = 0;
        if (context instanceof ReportPage) {
            pageId = ((ReportPage) context).getPageEnumId();
        }
        new Report.Builder(3054)
                .page(pageId)
                .docId(docid)
                .card(16)
                .impressionId(impid)
                .submit();
    }

    @Override
    protected BadFeedbackReason getResult(Context context, BaseCardWrapper baseCardWrapper) {
        // The cast relies on getCardWrapper, which in this class always returns a CardWrapper.
        CardWrapper cardWrapper = (CardWrapper) baseCardWrapper;
        Map<String, String> reasonMap = cardWrapper.reasonToFromIdMap;
        boolean reasonGiven = false;
        int index = 0;
        int reasonCount = 0;
        List<String> dlkReasons = new ArrayList<>();
        StringBuilder fromIdsBuffer = new StringBuilder();
        // Walks REASON_LIST and MARKED together by index and keeps each marked text in list order;
        // marks at 0 and 2 collect items 0 and 2.
        int size = REASON_LIST.size();
        for (int i = 0; i < size; i++) {
            if (MARKED[i]) {
                dlkReasons.add(REASON_LIST.get(i));
                index++;
                reasonCount++;
            }
        }
        // When nothing is marked, both strings stay null and are set that way on the result.
        String fromId = null;
        String dlkreason = null;
        // Each chosen text goes into the JSON array, but only reasons present in the map add a
        // fromId, and the comma is written before each id after the first; if reasons A and B are
        // chosen and only B is mapped, fromIds is B's id without a comma.
        if (index != 0) {
            JSONArray dlkReasonJson = new JSONArray();
            for (int i = 0; i < dlkReasons.size(); i++) {
                String reason = dlkReasons.get(i);
                dlkReasonJson.put(reason);
                if (reasonMap != null && reasonMap.containsKey(reason)) {
                    if (fromIdsBuffer.length() > 0)
                        fromIdsBuffer.append(',');
                    fromIdsBuffer.append(reasonMap.get(reason));
                }
            }
            fromId = fromIdsBuffer.toString();
            dlkreason = dlkReasonJson.toString();
        }


        BadFeedbackReason badFeedbackReason = new BadFeedbackReason();
        if (reasonCount > 0) {
            reasonGiven = true;
        }
        badFeedbackReason.setReasonGiven(reasonGiven);
        badFeedbackReason.setSelectedReasons(dlkreason);
        badFeedbackReason.setFromIds(fromId);
        badFeedbackReason.setReasonCount(reasonCount);
        // reportOnSend sends nothing when the count is zero.
        reportOnSend(context, badFeedbackReason, cardWrapper);
        return badFeedbackReason;
    }

    @Override
    protected BadFeedbackReason getResultNew(Context context, BaseCardWrapper baseCardWrapper, String singleReason) {
        // When showNoReason holds, the empty result is returned and nothing is reported.
        if (showNoReason(baseCardWrapper)) {
            return getEmptyResult();
        }
        CardWrapper cardWrapper = (CardWrapper) baseCardWrapper;
        Map<String, String> reasonMap = cardWrapper.reasonToFromIdMap;
        int index = 0;
        int reasonCount = 0;
        List<String> dlkReasons = new ArrayList<>();
        StringBuilder fromIdsBuffer = new StringBuilder();
        // Only the tapped singleReason is used, so reasonCount is 0 or 1.
        if (!TextUtils.isEmpty(singleReason)) {
            reasonCount++;
            index++;
            dlkReasons.add(singleReason);
        }
        String fromId = null;
        String dlkreason = null;
        if (index != 0) {
            JSONArray dlkReasonJson = new JSONArray();
            for (int i = 0; i < dlkReasons.size(); i++) {
                String reason = dlkReasons.get(i);
                dlkReasonJson.put(reason);
                if (reasonMap != null && reasonMap.containsKey(reason)) {
                    // With a single reason the comma check never fires, so fromIds is the mapped
                    // id, or empty when the reason is not in the map.
                    fromIdsBuffer.append(reasonMap.get(reason));
                    if (i != dlkReasons.size() - 1)
                        fromIdsBuffer.append(',');
                }
            }
            fromId = fromIdsBuffer.toString();
            dlkreason = dlkReasonJson.toString();
        }

        BadFeedbackReason badFeedbackReason = new BadFeedbackReason();
        badFeedbackReason.setReasonGiven(reasonCount > 0);
        badFeedbackReason.setSelectedReasons(dlkreason);
        badFeedbackReason.setFromIds(fromId);
        badFeedbackReason.setReasonCount(reasonCount);
        reportOnSend(context, badFeedbackReason, cardWrapper);
        return badFeedbackReason;
    }

    private static void reportOnSend(Context context, BadFeedbackReason badFeedbackReason, BaseCardWrapper cardWrapper) {
        int reasonCount = badFeedbackReason.getReasonCount();
        // A nonzero count sends action 3067 with the count as a string, plus the impression id
        // when present, and logs a newFeedback event with the same count.
        if (reasonCount != 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("reasonCount", String.valueOf(reasonCount));
            if (!TextUtils.isEmpty(cardWrapper.impId)) {
                contentValues.put("impid", cardWrapper.impId);
            }
            YdReportHelper.reportSimpleActionWithContentValues(3067, contentValues);
            ReportProxy.logEventWithParam(context, "newFeedback", "reasonCount", String.valueOf(reasonCount));
        }
    }

    private static class CardWrapper extends BaseCardWrapper {
        Map<String, String> reasonToFromIdMap;

        CardWrapper(Card card) {
            super(card);
            // A null card leaves reasonToFromIdMap null, and both result methods check for that
            // before looking anything up.
            if (null == card)
                return;
            reasonToFromIdMap = card.dislikeReasonMap;
        }
    }
}
