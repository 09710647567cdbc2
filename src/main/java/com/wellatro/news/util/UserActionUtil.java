package com.wellatro.news.util;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.doc.LikeDocApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonThumbUpActionHelper;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

/**
 * What a user does to a card from the feeds, and how the card shows it: thumb up (the icon and
 * count follow the card, by day and by night), like (favourite) a document, share it from the
 * feed, open the author's profile, and the reports of these clicks.
 */
public final class UserActionUtil {

    // 点击分享
    private static final int ACTION_CLICK_SHARE = 801;

    private UserActionUtil() {
    }

    /**
     * A count of 0 or less leaves the text empty, so callers may show their own "0" label.
     */
    public static void updateText(TextView textView, int count) {
        if (textView == null) {
            return;
        }
        textView.setText(count > 0 ? CommentUtil.getString(count) : "");
    }

    public static void updateCommentCount(TextView textView, Card card) {
        if (card != null) {
            updateText(textView, card.commentCount);
        }
    }

    /**
     * Shows the count with the icon for the state: thumbed up or not, by day or by night.
     */
    public static void updateTextView(TextView textView, boolean isUp, int count, int upIcon, int upIconNight,
                                      int normalIcon, int normalIconNight) {
        if (textView == null) {
            return;
        }
        boolean night = NightModeConfig.getInstance().getNightMode();
        int icon = isUp ? (night ? upIconNight : upIcon) : (night ? normalIconNight : normalIcon);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        textView.setSelected(isUp);
        updateText(textView, count);
    }

    public static void updateThumbUpIcon(TextView textView, Card card, int normalIcon, int upIcon,
                                         int normalIconNight, int upIconNight) {
        if (card != null) {
            updateTextView(textView, card.isUp, card.up, upIcon, upIconNight, normalIcon, normalIconNight);
        }
    }

    /**
     * Thumbs the card up, or takes the thumb back when it is up: the card, the server and the
     * reports follow, and the view shows the new state.
     */
    public static void onThumbUpClick(Context context, Card card, int pageId, String viewName, View view,
                                      TextView textView, int normalIcon, int upIcon, int normalIconNight,
                                      int upIconNight) {
        if (card == null) {
            return;
        }
        CommonThumbUpActionHelper helper = new CommonThumbUpActionHelper(null);
        helper.setPageId(pageId);
        if (context instanceof LifecycleOwner) {
            helper.setLifecycleOwner((LifecycleOwner) context);
        }
        if (helper.thumbUpDoc(card)) {
            helper.reportThumbUpDoc(card);
        }
        updateThumbUpIcon(textView, card, normalIcon, upIcon, normalIconNight, upIconNight);
    }

    /**
     * Reports a thumb-up click on a feed card whose own view does the thumb-up.
     */
    public static void reportThumbUp(Context context, Card card, int cardType, String viewName) {
        if (card == null) {
            return;
        }
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(viewName)) {
            values.put("view_name", viewName);
        }
        values.put("card_type", cardType);
        YdReportHelper.reportThumbUpDoc(0, CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId, card.id, card.channelId, card.log_meta,
                card.impId, card.pageId, values);
        ReportProxy.reportThumbUpDoc(context);
    }

    /**
     * Likes (keeps) the document once; the card takes the server's count and favourite id.
     */
    public static void onLikeClick(Activity activity, final Card card, String viewName, String channelId,
                                   int sourceType, String topicId, String actionSrc, int titleSn) {
        if (card == null || card.isLike || TextUtils.isEmpty(card.id)) {
            return;
        }
        LikeDocApi api = new LikeDocApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                LikeDocApi result = (LikeDocApi) task;
                if (result.getResult().isSuccessful() && result.getAPIResult().isSuccessful()) {
                    card.isLike = true;
                    card.likeCount = result.getLikeCount();
                    card.favoriteId = result.getFavoriteId();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        api.setParams(card, channelId, sourceType, false, topicId, titleSn);
        api.dispatch();
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(viewName)) {
            values.put("view_name", viewName);
        }
        YdReportHelper.reportLikeDoc(0, card, values, 0);
        ReportProxy.reportLikeDoc(activity, actionSrc);
    }

    /**
     * Opens the share panel for a feed card.
     */
    public static void onShareInFeedsClick(Context context, Card card, int cardType, int srcType) {
        if (!(context instanceof FragmentActivity) || card == null) {
            return;
        }
        reportClickShareInFeeds(context, card, cardType);
        ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(BaseCardShareDataAdapter.create(card, null))
                .card(card)
                .cardType(cardType)
                .srcType(srcType));
        shareFragment.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    public static void reportClickShareInFeeds(Context context, Card card, int cardType) {
        if (card == null) {
            return;
        }
        new Report.Builder(ACTION_CLICK_SHARE).card(cardType).docId(card.id).impressionId(card.impId)
                .channelId(card.channelId).actionId("share").submit();
    }

    public static void reportShare(Context context, Card card) {
        if (card != null) {
            reportClickShareInFeeds(context, card, ReportPbUtil.fromCardToPBCardType(card));
        }
    }

    /**
     * Opens the profile of the author with this user token.
     */
    public static void launchProfileActivity(Context context, Card card, String utk) {
        if (context == null || TextUtils.isEmpty(utk)) {
            return;
        }
        ProfileFeedActivityV2.launchActivity(context, utk);
    }
}
