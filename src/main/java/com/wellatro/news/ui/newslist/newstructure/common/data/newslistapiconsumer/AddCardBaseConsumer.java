/*
 * Decides, after a news list response arrives, whether to insert a home page setting card into a
 * card list owned by the caller. It also offers helpers to insert, remove and build such cards.
 * accept runs the gates, then buildCardData(boolean) picks the card text and a report event is
 * submitted. addData then puts the card at the response's force-scroll position, or at index 0.
 * The constructor stores the caller's list reference without copying it, so every insertion
 * changes that list in place.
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

public class AddCardBaseConsumer implements Consumer<INewsListResponse> {
    /**
     * When false, accept adds nothing, whatever the experiment or the channel config says.
     */
    private boolean isInChannelNavibar;
    private String channelFromId;
    private String groupFromId;
    /**
     * addData and removeData write straight into this list, and setLocalList redirects them to
     * another one.
     */
    private List<Card> localList;

    public AddCardBaseConsumer(String groupFromId, String channelFromId, List<Card> localList, boolean isInChannelNavibar) {
        this.groupFromId = groupFromId;
        this.channelFromId = channelFromId;
        this.localList = localList;
        this.isInChannelNavibar = isInChannelNavibar;
    }

    @Override
    public void accept(INewsListResponse newsListApi) throws Exception {
        // Holds only for channel id "-999" with the experiment flag on. It lets the card skip the
        // three config gates below, but not the navibar gate.
        boolean inLocationExperiment = TextUtils.equals(channelFromId, "-999") && ExperimentManager.getInstance().getExperiment(LocationAuthorizeSettingCardExperiment.class).isShowLocationAuthorizeSettingCard();
        if (!isInChannelNavibar) {
            return;
        }
        if (!inLocationExperiment) {
            if (!HomePageSettingConfig.getInstance().isChannelSupportHomeSetting(channelFromId)) {
                return;
            }
            if (GroupDataManager.getInstance().isChannelHomePage(channelFromId)) {
                return;
            }
            // An expiry of -1, or a time still in the future, suppresses the card. It is added
            // only once the current time reaches the stored value; for example, expiry 1000 with
            // now 1500 passes.
            long channelExpiredTime = HomePageSettingConfig.getInstance().getChannelExpiredTime(channelFromId);
            if (channelExpiredTime == -1 || System.currentTimeMillis() < channelExpiredTime) {
                return;
            }
        }
        HomePageSettingCard homePageSettingCard = buildCardData(inLocationExperiment);
        // Submitted once for each card built, before the card is inserted into the list.
        new Report.Builder(2501)
                .page(17)
                .card(1059)
                .channelFromId(channelFromId)
                .submit();

        addData(newsListApi, homePageSettingCard);
    }

    /**
     * Inserts at the response's force-scroll position when it is a NewsListApi, else at index 0.
     * For example, position 3 in a list of 10 puts the card at index 3 and shifts the old items
     * 3..9 up by one. List.add throws IndexOutOfBoundsException if the position exceeds the list
     * size.
     */
    public void addData(INewsListResponse newsListApi, HomePageSettingCard homePageSettingCard) {
        int forceScrollPosition = 0;
        if (newsListApi instanceof NewsListApi) {
            forceScrollPosition = ((NewsListApi) newsListApi).getForceScrollPosition();
        }
        localList.add(forceScrollPosition, homePageSettingCard);
    }

    /**
     * Removes the first element equal to the card, as List.remove(Object) does; the list is
     * unchanged if the card is absent.
     */
    public void removeData(HomePageSettingCard homePageSettingCard) {
        localList.remove(homePageSettingCard);
    }

    private HomePageSettingCard buildCardData(boolean inLocationExperiment) {

        HomePageSettingCard.Builder builder = new HomePageSettingCard.Builder()
                .setMId(channelFromId)
                .setmGroupFromId(groupFromId);
        // These are the default tips, overwritten only in the experiment branch.
        builder.setFunctionTips(ContextUtil.getContext().getString(R.string.set_to_home_page));
        if (inLocationExperiment) {
            builder.setMTitle(ContextUtil.getContext().getString(R.string.open_location_for_more_information));
            builder.setFunctionTips(ContextUtil.getContext().getString(R.string.miui9_push_setting));
        } else {
            // The title is chosen by channel id. For example, "-998" outside the experiment gets
            // the hot channel tip, with the set_to_home_page tips.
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
        return builder.build();
    }

    /**
     * Builds a card from string resources and a card type given by the caller, without the
     * experiment or channel-based text choice of the private overload. It does not add the card to
     * the list.
     */
    public HomePageSettingCard buildCardData(int titleResource, int functionTipsResource, String cardType) {
        HomePageSettingCard.Builder builder = new HomePageSettingCard.Builder()
                .setMId(channelFromId)
                .setmGroupFromId(groupFromId)
                .setMTitle(ContextUtil.getContext().getString(titleResource))
                .setFunctionTips(ContextUtil.getContext().getString(functionTipsResource))
                .setCardType(cardType);
        return builder.build();
    }

    /**
     * True when the channel's API URL is null or empty and the ranker is not "search", or when the
     * URL is exactly the theme path. For example, an empty URL with ranker "search" gives false,
     * while the theme path gives true for any ranker.
     */
    public static boolean isInChannelNavibar(NormalChannelRequest request) {
        return (TextUtils.isEmpty(request.channel.apiUrl) && !TextUtils.equals("search", request.ranker)) ||
                TextUtils.equals("/channel/news-list-for-theme", request.channel.apiUrl
                );
    }

    public List<Card> getLocalList() {
        return localList;
    }

    public void setLocalList(List<Card> localList) {
        this.localList = localList;
    }

    public String getChannelFromId() {
        return channelFromId;
    }

    public void setChannelFromId(String channelFromId) {
        this.channelFromId = channelFromId;
    }

    public boolean isInChannelNavibar() {
        return isInChannelNavibar;
    }

    public void setInChannelNavibar(boolean inChannelNavibar) {
        isInChannelNavibar = inChannelNavibar;
    }

    public String getGroupFromId() {
        return groupFromId;
    }

    public void setGroupFromId(String groupFromId) {
        this.groupFromId = groupFromId;
    }
}
