/*
 * Turns taps on Migu TV cards into navigation and analytics, and fills a card's live-status views
 * from its fields. openDoc reads the card's type and value and hands off to one goto method, which
 * opens a web page, article, channel, category, TV player or movie detail screen. reportOpenDoc
 * switches on the same type to submit a matching report. Each process method sets one view by
 * switching on liveStatus, and leaves that view as it was for any status other than the three
 * handled. Most navigation casts the stored context to Activity, so the context must be an
 * Activity, set either by the constructor or by setContext.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.YdWebViewActivity;
import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguBundleParams;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguNormalChannelActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguJumpManager;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.text.DecimalFormat;

/**
 * Generic over any card type, but every method acts only when the card is actually a MiguTvCard;
 * for any other card it returns or does nothing.
 */
public class MiguTvCardViewActionHelper<GenericCard extends Card> extends NewsBaseCardViewHelper<GenericCard> {
    private static final String MIGU_CHANNEL_NAME = "看电视";

    public MiguTvCardViewActionHelper() {
    }

    public MiguTvCardViewActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    /**
     * Needed when the helper comes from the no-argument constructor or createFrom, because openDoc
     * returns early unless context is an Activity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public static MiguTvCardViewActionHelper createFrom() {
        return new MiguTvCardViewActionHelper();
    }

    @Override
    public void openDoc(final GenericCard card) {
        // The guards run in order: a null card, a non-Activity context or a non-Migu card ends the
        // call silently, since the branches below cast context to Activity. A type outside the six
        // cases does nothing.
        if (card == null)
            return;
        if (!(context instanceof Activity))
            return;
        if (!(card instanceof MiguTvCard)) {
            return;
        }
        MiguTvCard miguCard = (MiguTvCard) card;
        final String type = miguCard.type;
        final String value = miguCard.value;
        // reportOpenDoc switches on the same type strings, so a new case added here gets no report
        // unless one is also added there.
        switch (type) {
            case "url": // 跳H5
                gotoWebLandingPage(value);
                break;
            case "docid":
                gotoDoc(value);
                break;
            case "channel":
                gotoMiguChannel(miguCard, value);
                break;
            case "tvchannel":
                gotoPlugin(miguCard);
                break;
            case "category":
                gotoCategory(value);
                break;
            case "movie":
                gotoMovieDetail(value);
                break;
        }
    }

    /**
     * Opens the category screen under a channel that carries only a fixed fromId, the same default
     * gotoMiguChannel falls back to; the card value becomes the classify id.
     */
    private void gotoCategory(String value) {
        Channel c = new Channel();
        c.fromId = "t2214612";
        gotoMiguChannelActivity(context, c, value);
    }

    private void gotoMovieDetail(String value) {
        // Without a doc id there is nothing to open. The category id comes from MiguJumpManager's
        // current state, not from the card.
        if (TextUtils.isEmpty(value))
            return;
        MiguTvChannelListCardActionHelper actionHelper = new MiguTvChannelListCardActionHelper();
        MiguBundleParams params = new MiguBundleParams();
        params.docid = value;
        params.categoryId = MiguJumpManager.newInstance().currentCategoryId;
        actionHelper.startMiguMovieActivity((Activity) context, params);
    }

    @Override
    public void reportOpenDoc(GenericCard card) {
        // The base report is always submitted first, even when the checks below end the method
        // early.
        super.reportOpenDoc(card);

        if (card == null)
            return;
        if (!(context instanceof Activity))
            return;
        if (!(card instanceof MiguTvCard)) {
            return;
        }
        MiguTvCard miguCard = (MiguTvCard) card;
        final String type = miguCard.type;
        final String value = miguCard.value;
        // Only url, tvchannel and docid are reported here. The channel case is reported inside
        // gotoMiguChannel, and only on its in-group path; category and movie add no report of
        // their own.
        switch (type) {
            case "url":
                new Report.Builder(2502).page(17).card(1500)
                        .extraParams("cardType", type)
                        .extraParams("dtype", card.displayType)
                        .extraParams("itemid", card.id)
                        .submit();
                break;
            case "channel":
                break;
            case "tvchannel":
                new Report.Builder(2502).page(17).card(1500)
                        .channelId(card.channelId)
                        .channelName(value)
                        .extraParams("cardType", type)
                        .extraParams("dtype", card.displayType)
                        .extraParams("itemid", card.id)
                        .submit();
                break;
            case "docid":
                new Report.Builder(2502).page(17).card(1500)
                        .docId(value)
                        .extraParams("cardType", type)
                        .extraParams("dtype", card.displayType)
                        .extraParams("itemid", card.id)
                        .submit();
                break;
        }
    }


    public void gotoMiguChannel(MiguTvCard card, String channelFromid) {
        // An empty id falls back to the same fixed channel fromId used by gotoCategory.
        if (TextUtils.isEmpty(channelFromid)) {
            channelFromid = "t2214612";
        }
        Group group = ChannelDataManager.findBelongedGroup(channelFromid);
        // A channel is opened inside the home screen only when its group is the group currently
        // shown. A channel of another group, or one with no group found, goes to a standalone
        // channel page through launchSearchResultChannel.
        if (group != null && TextUtils.equals(group.fromId, CommonBusinessModule.getInstance().currentGroupFromId)) {
            Channel channel = GroupDataManager.getInstance().getUserChannel(channelFromid);

            // Outside the home activity, the home screen is launched straight at the user
            // channel's id. Inside it, the home-page tab records the target channel and then
            // resets the current group's channels through ChannelEnterManager; any other tab opens
            // the standalone page instead.
            if (!(context instanceof NavibarHomeActivity)) {
                NavibarHomeActivity.launchToChannel((Activity) context, channel.id, false);
            } else {
                if (((NavibarHomeActivity) context).getBottomTabController()
                        .getCurrentBottomTabType() == BottomTabType.HOME_PAGE) {
                    ChannelEnterManager.getInstance()
                            .setJumpToChannel(group.fromId, channelFromid);
                    ChannelEnterManager.getInstance().resetChannel(CommonBusinessModule
                            .getInstance().currentGroupFromId);
                } else {
                    launchSearchResultChannel(channelFromid);
                }
            }
            ReportProxy.logEvent(context, "openMiguChannel");

            // The report uses the resolved channel's name, which is why it is sent from here
            // rather than from reportOpenDoc.
            if (card != null) {
                new Report.Builder(2502).page(17).card(1500)
                        .channelId(card.channelId)
                        .channelName(channel.name)
                        .extraParams("cardType", "channel")
                        .extraParams("dtype", card.displayType)
                        .extraParams("itemid", card.id)
                        .submit();
            }
        } else {
            launchSearchResultChannel(channelFromid);
        }
    }

    /**
     * Builds a channel from the fromId alone. For one specific fromId it also fills in the name,
     * the type and the subscribe flag before ChannelRouter opens it, with an empty string as the
     * last argument.
     */
    public void launchSearchResultChannel(String fromId) {
        Channel channel = new Channel();
        channel.fromId = fromId;

        if (TextUtils.equals("v33616", fromId)) {
            channel.name = "小视频";
            channel.type = "video_waterfall";
            channel.setCanSubscribe();
        }

        ChannelRouter.launchNormalChannel((Activity) context, channel, "");
    }


    /**
     * The channel data takes its group id and group fromId from CommonBusinessModule's current
     * group and marks the source as Tab; the classify id is passed separately. A non-Activity
     * context launches nothing.
     */
    public void gotoMiguChannelActivity(Context context, Channel channel, String classifyId) {
        ChannelData.Builder channelDataBuilder =
                ChannelData.newBuilder().groupFromId(CommonBusinessModule.getInstance()
                        .currentGroupFromId).groupId(CommonBusinessModule.getInstance()
                        .currentGroupId).sourceFrom("Tab").channel(
                        channel);
        MiguClassify classify = new MiguClassify();
        classify.classifyId = classifyId;

        if (context instanceof Activity) {
            MiguNormalChannelActivity
                    .launchChannelActivity((Activity) context, channelDataBuilder.build(),
                            classify);
        }
    }

    /**
     * Unlike the other targets, this one needs only a plain Context: it starts NewsActivity with
     * the doc id under the docid extra.
     */
    private void gotoDoc(String docId) {
        ReportProxy.logEvent(context, "openMiguDocId");

        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("docid", docId);
        context.startActivity(intent);
    }

    private void gotoPlugin(MiguTvCard card) {
        MiguTvChannelListCardActionHelper helper = new MiguTvChannelListCardActionHelper();
        helper.startMiguTvActivity((Activity) context, card);
    }

    /**
     * Logs the open event first, then launches the web view with the card value as its URL.
     */
    private void gotoWebLandingPage(String naviUrl) {
        ReportProxy.logEvent(context, "openMiguUrl");

        YdWebViewActivity.launchActivity((Activity) context, null, true,
                naviUrl);
    }

    /**
     * A status other than the three handled leaves the text as it was before.
     */
    public void processMiguStatusTxt(TextView mMiguStatusTxt, GenericCard card) {
        if (card instanceof MiguTvCard) {
            switch (((MiguTvCard) card).liveStatus) {
                case "tv_pre":
                    mMiguStatusTxt.setText("直播预告");
                    break;
                case "tv_ing":
                    mMiguStatusTxt.setText("直播中");
                    break;
                case "tv_end":
                    mMiguStatusTxt.setText("直播结束");
                    break;
            }
        }
    }

    public void processMiguOnlinePeople(TextView mOnLinePeople, GenericCard card) {
        if (!(card instanceof MiguTvCard))
            return;

        if (card instanceof MiguTvCard) {
            MiguTvCard miguCard = (MiguTvCard) card;
            switch (miguCard.liveStatus) {
                case "tv_pre":
                    mOnLinePeople.setVisibility(View.GONE);
                    break;
                case "tv_ing":
                    // A live card without a positive viewer count hides the field instead of
                    // showing zero.
                    if (miguCard.onLinePeople <= 0) {
                        mOnLinePeople.setVisibility(View.GONE);
                        return;
                    }
                    mOnLinePeople.setVisibility(View.VISIBLE);
                    mOnLinePeople.setText(handleLivePeople(miguCard.onLinePeople));
                    break;
                case "tv_end":
                    mOnLinePeople.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public void processMiguPlayTime(TextView mPlaytime, GenericCard card) {
        if (!(card instanceof MiguTvCard))
            return;

        if (card instanceof MiguTvCard) {
            MiguTvCard miguCard = (MiguTvCard) card;
            switch (miguCard.liveStatus) {
                case "tv_pre":
                    // A preview shows its time span only when both times format. handlePlayTime is
                    // computed twice, once for the check and once for the text.
                    if (!TextUtils.isEmpty(handlePlayTime(card))) {
                        mPlaytime.setVisibility(View.VISIBLE);
                        mPlaytime.setText(handlePlayTime(card));
                    } else {
                        mPlaytime.setVisibility(View.GONE);
                    }
                    break;
                case "tv_ing":
                    mPlaytime.setVisibility(View.GONE);
                    break;
                case "tv_end":
                    mPlaytime.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Returns "start-end" formatted by TimeUtil.DEFAULT_FORMAT7. It returns an empty string for a
     * non-Migu card, for a start or end time of zero or less, or when either formatted part is
     * empty.
     */
    public String handlePlayTime(Card card) {
        if (card instanceof MiguTvCard) {
            MiguTvCard miguCard = (MiguTvCard) card;
            long startTime = miguCard.startPlayTime;
            long endTime = miguCard.endPlayTime;
            if (startTime <= 0 || endTime <= 0)
                return "";
            String start = TimeUtil.DEFAULT_FORMAT7.format(startTime);
            String end = TimeUtil.DEFAULT_FORMAT7.format(endTime);
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end))
                return "";
            return start + "-" + end;
        }
        return "";
    }

    public void processMiguBg(View mMiguStatusBg, GenericCard card) {
        if (!(card instanceof MiguTvCard))
            return;

        if (card instanceof MiguTvCard) {
            // Each handled status shows the view and picks its own rounded background drawable;
            // any other status leaves both visibility and background unchanged.
            switch (((MiguTvCard) card).liveStatus) {
                case "tv_pre":
                    mMiguStatusBg.setVisibility(View.VISIBLE);
                    mMiguStatusBg.setBackgroundResource(R.drawable.btn_coner_migu_status_pre);
                    break;
                case "tv_ing":
                    mMiguStatusBg.setVisibility(View.VISIBLE);
                    mMiguStatusBg.setBackgroundResource(R.drawable.btn_coner_migu_status_ing);
                    break;
                case "tv_end":
                    mMiguStatusBg.setVisibility(View.VISIBLE);
                    mMiguStatusBg.setBackgroundResource(R.drawable.btn_coner_migu_status_end);
                    break;
            }
        }
    }

    public void processMiguLogo(YdNetworkImageView mMiguLiveLogo, GenericCard card) {
        if (card instanceof MiguTvCard) {
            switch (((MiguTvCard) card).liveStatus) {
                case "tv_pre":
                    mMiguLiveLogo.setVisibility(View.GONE);
                    break;
                // Only a live card shows the logo, loaded with no stroke from a local drawable
                // chosen by display type.
                case "tv_ing":
                    mMiguLiveLogo.setVisibility(View.VISIBLE);
                    // display type 122 is the small live card
                    if (122 == card.displayType)
                        mMiguLiveLogo.withStrokeWidth(0).withLocalDrawable(R.drawable.migu_live_small_gif).build();
                    else
                        mMiguLiveLogo.withStrokeWidth(0).withLocalDrawable(R.drawable.migu_live_large_gif).build();
                    break;
                case "tv_end":
                    mMiguLiveLogo.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * onLinePeople -> String
     */
    private String handleLivePeople(long onlineUsers) {
        // A negative count is treated as zero. Below 10000 the raw count is printed with its
        // suffix. From 10000 up, the count is divided by 10000 and printed with two decimals plus
        // a different suffix, so 15000 gives 1.50.
        if (onlineUsers < 0) {
            onlineUsers = 0;
        }
        float temp;
        StringBuilder builder = new StringBuilder();
        if (onlineUsers < 10000) {
            builder.append(onlineUsers).append("人参与");
        } else {
            temp = onlineUsers / 10000F;
            DecimalFormat df = new DecimalFormat("0.00");
            builder.append(df.format(temp)).append("万人参与");
        }

        return builder.toString();
    }
}
