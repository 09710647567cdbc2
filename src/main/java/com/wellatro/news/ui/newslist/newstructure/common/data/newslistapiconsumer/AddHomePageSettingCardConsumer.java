/*
 * Does the same gating, text choice, report and insertion as AddCardBaseConsumer.accept, but
 * inline: after a news list response, it may add one home page setting card to the caller's list.
 * The gates run in order: first the navibar flag, then, outside the location experiment, channel
 * support, whether the channel is already the home page, and the expiry time. The card goes at the
 * response's force-scroll position when the response is a NewsListApi, else at index 0.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import android.text.TextUtils;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.R;
import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.LocationAuthorizeSettingCardExperiment;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.HomePageSettingCard;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddHomePageSettingCardConsumer implements Consumer<INewsListResponse> {

    private boolean mIsInChannelNavibar;//处于频道导航中 false 频道 true
    private String groupFromId;
    private String channelFromId;
    /**
     * This is the caller's list, stored by reference and mutated in place.
     */
    private List<Card> localList;
    public AddHomePageSettingCardConsumer(String groupFromId,String channelFromId,List<Card> localList,boolean isInChannelNavibar) {
        this.groupFromId = groupFromId;
        this.channelFromId = channelFromId;
        this.localList = localList;
        this.mIsInChannelNavibar = isInChannelNavibar;
    }

    @Override
    public void accept(INewsListResponse newsListApi) throws Exception {
        // True only for channel id "-999" with the experiment flag on. It bypasses the config
        // gates below, but not the navibar check.
        boolean inLocationExperiment = TextUtils.equals(channelFromId, "-999")
                && ExperimentManager.getInstance().getExperiment(LocationAuthorizeSettingCardExperiment.class).isShowLocationAuthorizeSettingCard();
        if (!mIsInChannelNavibar) {
            return;
        }
        if (!inLocationExperiment) {
            if (!HomePageSettingConfig.getInstance().isChannelSupportHomeSetting(channelFromId)) {
                return;
            }
            if (GroupDataManager.getInstance().isChannelHomePage(channelFromId)) {
                return;
            }
            // An expiry of -1, or a future time, means no card. For example, with expiry 1000 and
            // now 1500 the card is built.
            long channelExpiredTime = HomePageSettingConfig.getInstance().getChannelExpiredTime(channelFromId);
            if (channelExpiredTime == -1 || System.currentTimeMillis() < channelExpiredTime) {
                return;
            }
        }
        HomePageSettingCard.Builder builder = new HomePageSettingCard.Builder()
                .setMId(channelFromId)
                .setmGroupFromId(groupFromId);
        // These are the default tips, replaced only in the experiment branch.
        builder.setFunctionTips(ContextUtil.getContext().getString(R.string.set_to_home_page));
        if (inLocationExperiment) {
            builder.setMTitle(ContextUtil.getContext().getString(R.string.open_location_for_more_information));
            builder.setFunctionTips(ContextUtil.getContext().getString(R.string.miui9_push_setting));
        } else {
            // The title is picked by channel id, and any id other than the three listed gets the
            // other-channel tip.
            if (TextUtils.equals(channelFromId, "-999")) {
                builder.setMTitle(ContextUtil.getContext().getString(R.string.card_home_setting_popular_channel_tip));
            } else if (TextUtils.equals(channelFromId, "-998")) {
                builder.setMTitle(ContextUtil.getContext().getString(R.string.card_home_setting_hot_channel_tip));
            } else if (TextUtils.equals(channelFromId, "u25582")) {
                builder.setMTitle(ContextUtil.getContext().getString(R.string.card_home_setting_yidianhao_channel_tip));
            } else {
                builder.setMTitle(ContextUtil.getContext().getString(R.string.card_home_setting_other_channel_tip));
            }
        }
        HomePageSettingCard homePageSettingCard = builder.build();
        new Report.Builder(2501)
                .page(17)
                .card(1059)
                .channelFromId(channelFromId)
                .submit();
        // Other response types have no force-scroll position, so the card goes first. List.add
        // throws IndexOutOfBoundsException if the position exceeds the list size.
        if (newsListApi instanceof NewsListApi) {
            localList.add(((NewsListApi) newsListApi).getForceScrollPosition(), homePageSettingCard);
        } else {
            localList.add(0, homePageSettingCard);
        }
    }

    /**
     * Same rule as AddCardBaseConsumer.isInChannelNavibar: a null or empty API URL with a ranker
     * other than "search", or the exact theme path.
     */
    public static boolean isInChannelNavibar(NormalChannelRequest request) {
       return ( TextUtils.isEmpty(request.channel.apiUrl) && !TextUtils.equals("search", request.ranker) )||
                TextUtils.equals("/channel/news-list-for-theme", request.channel.apiUrl
               );
    }
}
