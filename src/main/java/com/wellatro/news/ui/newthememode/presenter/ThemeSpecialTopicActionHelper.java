/*
 * Routes taps on a theme special-topic card to the matching screen and reports each tap. The card
 * is stored with setThemeSpecialTopicCard, and the instance launch methods read it, so it must be
 * set before they are called. launchChannelOrVideo is the main entry: it logs the click, handles
 * the world-cup subtypes first, then picks a channel, search, vine or immersive video screen from
 * the display info's actionType. After a launch it may submit a report. The other public launchers
 * open one screen directly, and the static Kuaishou launcher needs no helper instance.
 */
package com.wellatro.news.ui.newthememode.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.channel.SearchResultPageEvent;
import com.wellatro.news.report.YdReportConstants;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.SearchResultKuaishouCard;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeLandingPageActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.ui.widgets.ThemeChannel.SimpleThemeHeadInfo;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;

public class ThemeSpecialTopicActionHelper extends BaseCardViewActionHelper<ThemeSpecialTopicCard> {
    /**
     * Card whose display info, theme info and content lists drive every launch;
     * launchChannelOrVideo and launchChannelPage return without doing anything while it is null.
     */
    private ThemeSpecialTopicCard mThemeSpecialTopicCard;

    public ThemeSpecialTopicActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public ThemeSpecialTopicActionHelper() {

    }

    /**
     * Builds the helper with the no-argument constructor, so nothing is passed to the base class
     * constructor.
     */
    public static ThemeSpecialTopicActionHelper createFrom() {
        return new ThemeSpecialTopicActionHelper();
    }

    public void setThemeSpecialTopicCard(ThemeSpecialTopicCard themeSpecialTopicCard) {
        mThemeSpecialTopicCard = themeSpecialTopicCard;
    }

    /**
     * mSubCard is the tapped item, index is its position in the card's lists, and a non-zero
     * method is used as the event id for reportLog after a launch.
     */
    public void launchChannelOrVideo(Context context, @NonNull Card mSubCard, ImageView img, int index, int method) {
        if (mThemeSpecialTopicCard == null) {
            return;
        }
        if (mThemeSpecialTopicCard.mDisplayInfo == null) {
            return;
        }
        // Runs after the null checks but before any branching, so the click is reported even when
        // actionType matches no branch and nothing is launched.
        CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, mThemeSpecialTopicCard, mSubCard);
        // The world-cup subtypes open NewsActivity and return, so the actionType dispatch
        // below does not run for them.
        if ("world_cup_headline".equals(mThemeSpecialTopicCard.cardSubType)) {
            new Report.Builder(2502)
                    .page(17)
                    .card(819)
                    .docId(mSubCard.id)
                    .submit();
            Intent intent = new Intent(context, NewsActivity.class);
            intent.putExtra("docid", mSubCard.id);
            context.startActivity(intent);
            return;
        }
        if ("world_cup_joke".equals(mThemeSpecialTopicCard.cardSubType)) {
            Intent intent = new Intent(context, NewsActivity.class);
            intent.putExtra("docid", mSubCard.id);
            context.startActivity(intent);
            return;
        }

        String actionType = mThemeSpecialTopicCard.mDisplayInfo.actionType;
        String action = mThemeSpecialTopicCard.mDisplayInfo.action;
        String targetName = mThemeSpecialTopicCard.mDisplayInfo.targetName;
        // Because && binds tighter than ||, only "channel" needs a non-empty action and
        // targetName; "immersion", "full_screen_immersive" and "tab" pass on actionType alone,
        // compared without regard to case.
        if ("channel".equalsIgnoreCase(actionType) && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(targetName)
                || "immersion".equalsIgnoreCase(actionType) || "full_screen_immersive".equalsIgnoreCase(actionType)
                || "tab".equalsIgnoreCase(actionType)) {

            if ("channel".equalsIgnoreCase(actionType)) {
                launchSimpleChannel(context, action, targetName);
            } else if ("full_screen_immersive".equalsIgnoreCase(actionType) && mThemeSpecialTopicCard.contentList != null && mThemeSpecialTopicCard.followerList != null) {
                launchVine(context, index);
            } else if ("tab".equalsIgnoreCase(actionType)) {
                launchSearchPage(action, targetName);
            } else {
                launchImmerseVideo(context, mSubCard, img, index);
            }

            // With method 0 the screen still opens but neither reportLog submission runs.
            if (method != 0) {
                reportLog(method, mSubCard);
            }
        }
    }

    /**
     * Reads the inherited context field, not a parameter. If that context is already the search
     * result page, an event carrying the tab and keyword is posted there instead of starting a new
     * screen.
     */
    private void launchSearchPage(String tabName, String keyWordName) {
        if (context instanceof SearchResultPageActivity) {
            EventBus.getDefault().post(new SearchResultPageEvent(tabName, keyWordName));
            if (getThemeSpecialTopicCard() instanceof SearchResultKuaishouCard) {
                // Only the Kuaishou search-result card adds this report, keyed by the display
                // info's target name.
                new Report.Builder(801).card(210).word(getThemeSpecialTopicCard().mDisplayInfo.targetName).actionId("microvideo").submit();
            }
        } else if (context instanceof Activity) {
            Channel channel = new Channel();
            channel.name = keyWordName;
            ChannelRouter.searchChannel((Activity) context, channel);
        }
    }


    /**
     * Submits the report first. It then looks the channel up by the display info's action among
     * the user's channels. If none is found, it builds one whose id and fromId are the action,
     * with a fixed default name and unshareFlag false.
     */
    public void launchChannelPage(Activity context) {
        if (mThemeSpecialTopicCard == null) {
            return;
        }
        if (mThemeSpecialTopicCard.mDisplayInfo == null) {
            return;
        }

        new Report.Builder(209)
                .page(3001)
                .card(812)
                .submit();

        String channelFromId = mThemeSpecialTopicCard.mDisplayInfo.action;
        Channel channel = GroupDataManager.getInstance().getUserChannel(channelFromId);
        if (channel == null) {
            channel = new Channel();
            channel.id = channelFromId;
            channel.fromId = channelFromId;
            channel.name = "段子";
            channel.unshareFlag = false;
        }
        ChannelRouter.launchNormalChannel(context, channel, "");
    }

    /**
     * Stores the comma-joined doc ids and the target channel id in CacheUtil before building the
     * channel. Those values are set even when display info is missing and no activity starts.
     */
    private void launchSimpleChannel(Context context, String categoryId, String categoryName) {
        CacheUtil.setForceDocId(getForceDocIds());
        CacheUtil.setForceDocIdInChannelId(categoryId);
        Channel channel = new Channel();
        channel.id = categoryId;
        channel.fromId = categoryId;
        channel.name = categoryName;
        if (mThemeSpecialTopicCard != null && mThemeSpecialTopicCard.mDisplayInfo != null) {
            SimpleThemeHeadInfo headerInfo = new SimpleThemeHeadInfo();
            if (mThemeSpecialTopicCard.themeInfo != null) {
                headerInfo.setDocCount(mThemeSpecialTopicCard.themeInfo.themeDocCount)
                        .setReadCount(mThemeSpecialTopicCard.themeInfo.themeReadCount);
            }
            headerInfo.setTargetDisplayFlag(mThemeSpecialTopicCard.mDisplayInfo.targetDisplayFlag)
                    .setTargetNameImg(mThemeSpecialTopicCard.mDisplayInfo.targetNameImg);
            SimpleThemeChannelActivity.launch((Activity) context, channel, headerInfo);
        }
    }

    /**
     * Joins the non-empty ids of contentList with commas and skips empty ones, for example ids
     * "a", "" and "b" give "a,b". A null card or list gives an empty string.
     */
    private String getForceDocIds() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mThemeSpecialTopicCard != null && mThemeSpecialTopicCard.contentList != null) {
            int size = mThemeSpecialTopicCard.contentList.size();
            // Display type 81 uses only the first content item, so with ids "a" and "b" the result
            // is just "a".
            if (mThemeSpecialTopicCard.displayType == 81) {
                size = 1;
            }
            boolean firstDocid = true;
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(mThemeSpecialTopicCard.contentList.get(i).id)) {
                    if (firstDocid) {
                        stringBuilder.append(mThemeSpecialTopicCard.contentList.get(i).id);
                        firstDocid = false;
                    } else {
                        stringBuilder.append(',');
                        stringBuilder.append(mThemeSpecialTopicCard.contentList.get(i).id);
                    }
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Picks the title and the channel fromId with fallbacks, then starts VideoImmerseActivity over
     * the card's content and follower lists, starting at index.
     */
    private void launchImmerseVideo(Context context, Card subCard, ImageView img, int index) {
        String themeTitle = "";
        if (mThemeSpecialTopicCard.themeInfo != null) {
            themeTitle = mThemeSpecialTopicCard.themeInfo.themeName;
        }
        // Falls back to the display info's targetName when there is no theme info or its themeName
        // is empty.
        if (TextUtils.isEmpty(themeTitle) && mThemeSpecialTopicCard.mDisplayInfo != null) {
            themeTitle = mThemeSpecialTopicCard.mDisplayInfo.targetName;
        }
        String channelFromId = "";
        if (mThemeSpecialTopicCard.mDisplayInfo != null) {
            channelFromId = mThemeSpecialTopicCard.mDisplayInfo.action;
        }
        // A non-empty themeFromId from theme info overrides the display info's action as the
        // channel fromId.
        if (mThemeSpecialTopicCard.themeInfo != null && !TextUtils.isEmpty(mThemeSpecialTopicCard.themeInfo.themeFromId)) {
            channelFromId = mThemeSpecialTopicCard.themeInfo.themeFromId;
        }
        Intent intent = VideoImmerseActivity.createIntent(this.context, mThemeSpecialTopicCard.contentList,
                mThemeSpecialTopicCard.followerList,
                index, themeTitle, channelFromId, 2);
        intent.putExtra("card", subCard);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("fromhot", _isFromHot());
        intent.putExtra("source_type", refreshData.sourceType);
        intent.putExtra("channelid", refreshData.channel == null ? "" : refreshData.channel.id);
        intent.putExtra("keywords", refreshData.keyword);
        intent.putExtra("wordId", refreshData.keywordId);
        intent.putExtra("video_live", true);
        // When theme info is missing, 3 is passed for disable_op.
        intent.putExtra("disable_op", mThemeSpecialTopicCard.themeInfo != null ? mThemeSpecialTopicCard.themeInfo.disableSubscribe : 3);
        boolean elementTrans = false;
        if (img != null)
            elementTrans = ShareTransitionManager.getInstance().putImageView(intent, img);
        // The slide-in animation is applied only when the shared-image transition was not set up,
        // either because img is null or because putImageView returned false.
        if (!elementTrans) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * cardPos indexes followerList to choose the item that plays first. contentList is passed as
     * the cover list and followerList as the full list. Any exception in the chain, such as an
     * out-of-range position or missing theme info, is caught and printed, and nothing opens.
     */
    public void launchVine(Context context, int cardPos) {
        try {
            new VineNavigator(context, VineConsts.TYPE_DIRECT).
                    setPlayCardId(mThemeSpecialTopicCard.followerList.get(cardPos).id).
                    setPlayCardImpId(mThemeSpecialTopicCard.followerList.get(cardPos).impId).
                    setChannelFromId(mThemeSpecialTopicCard.getThemeInfo().themeFromId).
                    setCoverList(mThemeSpecialTopicCard.contentList).
                    setFullList(mThemeSpecialTopicCard.followerList).
                    fromTheme().
                    navigate(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as launchVine, except that cardPos indexes contentList and contentList is also passed
     * as the full list, so followerList is not used.
     */
    public void launchVineForSearch(Context context, int cardPos) {
        try {
            new VineNavigator(context, VineConsts.TYPE_DIRECT).
                    setPlayCardId(mThemeSpecialTopicCard.contentList.get(cardPos).id).
                    setPlayCardImpId(mThemeSpecialTopicCard.contentList.get(cardPos).impId).
                    setChannelFromId(mThemeSpecialTopicCard.getThemeInfo().themeFromId).
                    setCoverList(mThemeSpecialTopicCard.contentList).
                    setFullList(mThemeSpecialTopicCard.contentList).
                    fromTheme().
                    navigate(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so no helper or stored card is needed. It returns silently for a null context, a
     * card that is not a ThemeSpecialTopicCard, or missing theme info.
     */
    public static void launchKuaishouThemeLandingPage(Context context, Card itemCard) {
        if (context == null) {
            return;
        }
        if (!(itemCard instanceof ThemeSpecialTopicCard)) {
            return;
        }
        ThemeSpecialTopicCard themeSpecialTopicCard = (ThemeSpecialTopicCard) itemCard;
        if (themeSpecialTopicCard.themeInfo == null) {
            return;
        }
        Channel channel = new Channel();
        // The chained assignment gives the channel the same value for id and fromId, namely the
        // theme's fromId.
        channel.fromId = channel.id = themeSpecialTopicCard.themeInfo.themeFromId;
        channel.name = themeSpecialTopicCard.themeInfo.themeName;
        // For a non-Activity context nothing launches and the report is not submitted.
        if (context instanceof Activity) {
            KuaishouThemeLandingPageActivity.launch((Activity) context, channel);
            new Report.Builder(2502)
                    .page(140)
                    .card(1049)
                    .docId(itemCard.id)
                    .impressionId(itemCard.impId)
                    .channelFromId(itemCard.channelFromId)
                    .channelName(channel.name)
                    .cardSubtype(itemCard.cardSubType)
                    .submit();
        }
    }

    /**
     * Submits a report with method as its event id, carrying the card's impression id, subtype and
     * theme channel fields when theme info exists, then dispatches a separate theme-card click
     * report through ReadDocReportApi.
     */
    private void reportLog(int method, Card mSubCard) {
        Report.Builder builder = new Report.Builder(method)
                .page(17)
                .impressionId(mThemeSpecialTopicCard.impId)
                .card(1049)
                .cardSubtype(mThemeSpecialTopicCard.cardSubType);
        if (mThemeSpecialTopicCard.themeInfo != null) {
            builder.channelFromId(mThemeSpecialTopicCard.themeInfo.themeFromId)
                    .channelName(mThemeSpecialTopicCard.themeInfo.themeName);
        }
        // The doc id of the tapped item is attached only for event id 2502.
        if (method == 2502) {
            builder.docId(mSubCard.id);
        }
        builder.submit();

        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        // The action source comes from the refresh data's source type, and the stored card is
        // passed twice as arguments.
        readDocReportApi.reportThemeSpecialCardClick(mThemeSpecialTopicCard, YdReportConstants.getActionSrcByTypeForList(refreshData
                .sourceType), mThemeSpecialTopicCard);
        readDocReportApi.dispatch();
    }

    public ThemeSpecialTopicCard getThemeSpecialTopicCard() {
        return mThemeSpecialTopicCard;
    }

    /**
     * Returns the refresh data's isFromHot flag; launchImmerseVideo sends it as the "fromhot"
     * extra, and subclasses may override it.
     */
    protected boolean _isFromHot() {
        return refreshData.isFromHot;
    }
}
