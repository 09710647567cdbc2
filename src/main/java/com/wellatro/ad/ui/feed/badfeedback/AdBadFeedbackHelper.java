/*
 * Builds the ad dislike menu and turns the user's choice into an AdBadFeedbackReason. While the
 * prepare methods build the visible lists, they also fill the shared reasonCodeMap with reason
 * text keyed by numeric code. The getResult methods later look the selected texts up in that map
 * to recover their codes, so a prepare call must come before the matching getResult call for any
 * code other than 1 to be found. Map entries are only ever added or overwritten, so they persist
 * from one card to the next. Each result carries the selected texts as a JSON array string and the
 * codes as a bracketed list string.
 */
package com.wellatro.ad.ui.feed.badfeedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.IAdRelatedStatusListener;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.badfeedback.BaseBadFeedbackHelper;
import com.wellatro.news.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class AdBadFeedbackHelper extends BaseBadFeedbackHelper<AdBadFeedbackReason> {
    /**
     * Only the first REASON_MAX_SIZE entries of REASON_LIST are checked in getResult;
     * prepareReasons stops taking server reasons once the list reaches this size.
     */
    private static final int REASON_MAX_SIZE = 6;
    // Pairs of <reason code, reason text>
    private final SparseArray<String> reasonCodeMap = new SparseArray<>();

    @Override
    protected boolean forbidNoReasonWindow() {
        return true;
    }

    @Override
    protected AdBadFeedbackReason getEmptyResult() {
        return new AdBadFeedbackReason();
    }

    @Override
    protected List<String> prepareReasons(BaseCardWrapper cardWrapper) {
        // The source reason goes first when present, so the four fixed reasons follow it and
        // server reasons fill whatever room is left below REASON_MAX_SIZE.
        String src = cardWrapper.source;
        List<String> dislikeReasons = cardWrapper.reasons;

        final List<String> result = new ArrayList<>();

        if (!TextUtils.isEmpty(src)) {
            final String reasonSrc = ResourceUtil.getString(R.string.ad_forbid_src) + src;

            result.add(reasonSrc);
            // Code 6 is keyed to the full prefixed text, which is the exact string getResult later
            // finds in the reason list.
            reasonCodeMap.put(6, reasonSrc);
        }

        result.add(ResourceUtil.getString(R.string.ad_dislike_frequency));
        result.add(ResourceUtil.getString(R.string.ad_dislike_poor_quality));
        result.add(ResourceUtil.getString(R.string.ad_dislike_seen));
        result.add(ResourceUtil.getString(R.string.ad_dislike_irrelevance));

        // Code 1 is mapped but never added to this list; getResult puts it into every result
        // unconditionally.
        reasonCodeMap.put(1, ResourceUtil.getString(R.string.ad_dislike));
        reasonCodeMap.put(2, ResourceUtil.getString(R.string.ad_dislike_frequency));
        reasonCodeMap.put(3, ResourceUtil.getString(R.string.ad_dislike_poor_quality));
        reasonCodeMap.put(4, ResourceUtil.getString(R.string.ad_dislike_seen));
        reasonCodeMap.put(5, ResourceUtil.getString(R.string.ad_dislike_irrelevance));

        // Example: with a source the list already holds 5 entries, so only the first server reason
        // is taken; without one it holds 4, so two are taken. Server reasons get no map entry and
        // therefore no code.
        if (dislikeReasons != null && !dislikeReasons.isEmpty()) {
            for (int i = 0; i < dislikeReasons.size(); i++) {
                if (result.size() < REASON_MAX_SIZE) {
                    result.add(dislikeReasons.get(i));
                } else {
                    break;
                }
            }
        }

        return result;
    }

    @Override
    protected List<ItemData> prepareReasonsNew(BaseCardWrapper cardWrapper) {
        String src = cardWrapper.source;
        // Same codes 1 to 5 as prepareReasons, so getResultNew can map any of these texts back to
        // its code.
        reasonCodeMap.put(1, ResourceUtil.getString(R.string.ad_dislike));
        reasonCodeMap.put(2, ResourceUtil.getString(R.string.ad_dislike_frequency));
        reasonCodeMap.put(3, ResourceUtil.getString(R.string.ad_dislike_poor_quality));
        reasonCodeMap.put(4, ResourceUtil.getString(R.string.ad_dislike_seen));
        reasonCodeMap.put(5, ResourceUtil.getString(R.string.ad_dislike_irrelevance));

        final List<String> shieldItems = new ArrayList<>();

        if (!TextUtils.isEmpty(src)) {
            final String reasonSrc = ResourceUtil.getString(R.string.ad_forbid_src) + src;

            reasonCodeMap.put(6, reasonSrc);
            shieldItems.add(reasonSrc);
        }

        shieldItems.add(ResourceUtil.getString(R.string.ad_dislike_frequency));
        shieldItems.add(ResourceUtil.getString(R.string.ad_dislike_seen));
        shieldItems.add(ResourceUtil.getString(R.string.ad_dislike_irrelevance));


        // Three groups are built: not interested, bad content and shield. Only the shield group
        // carries the source and the remaining dislike texts, and only it passes true as the
        // fourth argument.
        final List<ItemData> result = new ArrayList<>(3);

        // Its title is the code 1 text, so choosing this group resolves to code 1 in getResultNew.
        final ItemData itemNoInterest = new ItemData(
                R.drawable.badfeedback_not_interest,
                reasonCodeMap.get(1),
                Collections.singletonList("减少此类内容"),
                false);
        result.add(itemNoInterest);

        final ItemData itemBadContent = new ItemData(
                R.drawable.badfeedback_bad_content,
                "反馈垃圾广告",
                Collections.singletonList(ResourceUtil.getString(R.string.ad_dislike_poor_quality)),
                false,
                ResourceUtil.getString(R.string.ad_dislike_poor_quality));
        result.add(itemBadContent);

        final ItemData itemShield = new ItemData(
                R.drawable.badfeedback_shield,
                "屏蔽",
                shieldItems,
                true);
        result.add(itemShield);

        return result;
    }

    @Override
    protected BaseCardWrapper getCardWrapper(Card card) {
        // The cast is unchecked, so any card that is not an AdvertisementCard throws
        // ClassCastException here.
        return new AdCardWrapper((AdvertisementCard) card);
    }

    private static class AdCardWrapper extends BaseCardWrapper {
        AdCardWrapper(AdvertisementCard card) {
            super(card);
            // source feeds the code 6 reason in both prepare methods; an empty source leaves that
            // reason out.
            source = card.getSource();
        }
    }

    @Override
    protected void onShowPopupWindow(Context context, BaseCardWrapper cardWrapper) {
        // Notifies the module's ad listener when the popup opens; with no registered listener
        // nothing happens.
        final IAdRelatedStatusListener listener = AdvertisementModule.getInstance().getAdRelatedStateListener();
        if (listener != null) {
            listener.badFeedbackOnAd(context);
        }
    }

    @Override
    protected AdBadFeedbackReason getResult(Context context, BaseCardWrapper cardWrapper) {
        // Code 1 always comes first, so even with nothing marked the codes read "[1]" and the
        // texts "[]".
        Collection<Integer> finalReasonsCode = new ArrayList<>();
        finalReasonsCode.add(1);
        Collection<String> finalReasons = new ArrayList<>();
        // MARKED is indexed in step with REASON_LIST, and only the first REASON_MAX_SIZE slots are
        // read. Example: marking just the poor quality text gives codes "[1, 3]"; a marked server
        // reason adds its text but no code.
        for (int i = 0; i < REASON_MAX_SIZE && i < REASON_LIST.size(); i++) {
            if (MARKED[i]) {
                finalReasons.add(REASON_LIST.get(i));
                final int codeIndex = reasonCodeMap.indexOfValue(REASON_LIST.get(i));
                if (codeIndex >= 0) {
                    finalReasonsCode.add(reasonCodeMap.keyAt(codeIndex));
                }
            }
        }
        String finalString;
        if (!finalReasons.isEmpty()) {
            JSONArray temp = new JSONArray();
            for (String item : finalReasons) {
                temp.put(item);
            }
            finalString = temp.toString();
        } else {
            finalString = "[]";
        }
        final AdBadFeedbackReason reason = new AdBadFeedbackReason();
        reason.setReasonGiven(true);
        reason.setSelectedReasons(finalString);
        // The collection's toString yields a bracketed comma list, for example "[1, 2, 6]".
        reason.setSelectedReasonsCode(finalReasonsCode.toString());
        return reason;
    }

    @Override
    protected AdBadFeedbackReason getResultNew(Context context, BaseCardWrapper cardWrapper, String reason) {
        Collection<Integer> finalReasonsCode = new ArrayList<>();
        finalReasonsCode.add(1);
        Collection<String> finalReasons = new ArrayList<>();

        // An empty reason gives the same result as selecting nothing: texts "[]" and codes "[1]".
        if (!TextUtils.isEmpty(reason)) {
            finalReasons.add(reason);
            finalReasonsCode.add(reasonCodeMap.keyAt(reasonCodeMap.indexOfValue(reason)));
        }

        String finalString;
        if (!finalReasons.isEmpty()) {
            JSONArray temp = new JSONArray();
            for (String item : finalReasons) {
                temp.put(item);
            }
            finalString = temp.toString();
        } else {
            finalString = "[]";
        }
        final AdBadFeedbackReason badFeedbackReason = new AdBadFeedbackReason();
        badFeedbackReason.setReasonGiven(true);
        badFeedbackReason.setSelectedReasons(finalString);
        badFeedbackReason.setSelectedReasonsCode(finalReasonsCode.toString());
        return badFeedbackReason;
    }
}
