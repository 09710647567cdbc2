/*
 * A RecyclerView holder for the channel recommendation card. Views are looked up once in the
 * constructor, and showItemData renders the title, the bottom panel and one of three image layouts
 * chosen by card.cardStyle. onClick reports the click and opens either a TV live plugin screen or
 * the normal channel page. The card shown comes from the base class field card, and the helper
 * built in the constructor goes to the bottom panel on every bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.plugin.TvlivePlugin;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.data.ChannelRecommendCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.PluginStatistics;
import com.wellatro.report.ReportPage;

public class ChannelRecommendViewHolder extends
        NewsBaseViewHolder<ChannelRecommendCard, CommonNewsCardViewHelper<ChannelRecommendCard>> {
    /**
     * All views are final and resolved in the constructor, so the layout must contain every id
     * looked up there.
     */
    private final ReadStateTitleView titleView;
    private final IBottomPanelView<ChannelRecommendCard> bottomPanelView;
    private final YdRatioImageView[] multiImage = new YdRatioImageView[3];
    private final YdRatioImageView largeImage;
    private final YdNetworkImageView smallImage;
    private final View bottomImageArea;
    private final View multiImageArea;

    public ChannelRecommendViewHolder(ViewGroup parent) {
        // The same CommonNewsCardViewHelper instance serves this holder and, through
        // onBindActionHelper, the bottom panel.
        super(parent, R.layout.card_channel_recommend, new CommonNewsCardViewHelper<ChannelRecommendCard>());
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        multiImageArea = findViewById(R.id.multi_image);
        smallImage = (YdNetworkImageView) findViewById(R.id.small_image);
        bottomImageArea = findViewById(R.id.bottom_image_area);
        largeImage = (YdRatioImageView) findViewById(R.id.large_image);
        multiImage[0] = (YdRatioImageView) findViewById(R.id.news_img1);
        multiImage[1] = (YdRatioImageView) findViewById(R.id.news_img2);
        multiImage[2] = (YdRatioImageView) findViewById(R.id.news_img3);
        // Unchecked cast: the bottom_panel view must implement IBottomPanelView for this card
        // type.
        bottomPanelView = (IBottomPanelView<ChannelRecommendCard>) findViewById(R.id.bottom_panel);
        // Keeps the left content column at least as tall as the small picture height.
        findViewById(R.id.small_left_content).setMinimumHeight(mSingleRightPicHeight);
    }

    @Override
    protected void showItemData() {
        if (!TextUtils.isEmpty(card.title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(card.title);
            titleView.setTextSize(FontUtil.getListTextSize());
            titleView.getPaint().setFakeBoldText(false);
        } else {
            titleView.setVisibility(GONE);
        }
        // The panel is rebound on every showItemData, so a reused holder shows this card's data;
        // the helper fills both of the panel's helper parameters.
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        // "picture_1_small" and "picture_1" read imageUrls index 0, "picture_3" reads indexes 0 to
        // 2, so the list must be that long.
        if ("picture_1_small".equals(card.cardStyle)) {
            bottomImageArea.setVisibility(GONE);
            smallImage.setVisibility(VISIBLE);
            smallImage.setImageUrl(card.imageUrls.get(0), 3,
                    card.imageUrls.get(0).startsWith("http:"));
            // The cast requires small_image to sit in a LinearLayout; width and height are fixed
            // to the single-picture size.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smallImage.getLayoutParams();
            layoutParams.width = mSingleRightPicWidth;
            layoutParams.height = mSingleRightPicHeight;
            smallImage.setLayoutParams(layoutParams);
        } else {
            smallImage.setVisibility(GONE);
            bottomImageArea.setVisibility(VISIBLE);
            if ("picture_1".equals(card.cardStyle)) {
                multiImageArea.setVisibility(GONE);
                largeImage.setVisibility(VISIBLE);
                largeImage.setImageUrl(card.imageUrls.get(0), 1,
                        card.imageUrls.get(0).startsWith("http:"));
            } else if ("picture_3".equals(card.cardStyle)) {
                largeImage.setVisibility(GONE);
                multiImageArea.setVisibility(VISIBLE);
                // Each of the three slots is made visible and given the URL at its own index.
                for (int i = 0; i < multiImage.length; i++) {
                    multiImage[i].setVisibility(VISIBLE);
                    multiImage[i].setImageUrl(card.imageUrls.get(i), 3,
                            card.imageUrls.get(i).startsWith("http:"));
                }
            }
        }
    }

    /**
     * Every click runs the reports before navigation, so they are sent even when no screen is
     * opened.
     */
    @Override
    public void onClick(View v) {
        //card
        int pageEnumId = 0;
        Context context = getContext();
        if (context instanceof ReportPage) {
            pageEnumId = ((ReportPage) context).getPageEnumId();
        }
        ContentValues extraValues = new ContentValues();
        extraValues.put("cardStyle", card.cardStyle);
        // Sends the card style with the channel click report; pageEnumId stays 0 when the context
        // is not a ReportPage.
        YdReportHelper.reportClickChannel(pageEnumId, 73, card.channel, card, null, null, extraValues);

        // Reports the card click with its id, type, impression id and page id, and dispatches the
        // request at once.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(card.id, card.cType, card.impId, card.pageId);
        readDocReportApi.dispatch();
        // The forced doc id is cached before navigation, and the target channel id follows after
        // the id adjustments.
        CacheUtil.setForceDocId(card.forceDocId);

        // Overwrites the card's own channel id with fromId when they differ. Example: id "c2",
        // fromId "c1" leaves "c1", which later clicks also see.
        if (!TextUtils.equals(card.channel.fromId, card.channel.id)) {
            card.channel.id = card.channel.fromId;
        }

        // For a booked channel the id becomes that of the booked channel with the same name, when
        // one is found.
        if (GroupDataManager.getInstance().isChannelBooked(card.channel)) {
            Channel channel = GroupDataManager.getInstance().getChannelByName(card.channel.name);
            if (channel != null) {
                card.channel.id = channel.id;
            }
        }
        CacheUtil.setForceDocIdInChannelId(card.channel.id);

        if (card.channel != null) {
            if ("plugin".equals(card.channel.type)) {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    PluginStatistics pluginStatistics = new PluginStatistics();
                    pluginStatistics.page = 17;
                    pluginStatistics.channelFromId = this.card.channelFromId;
                    pluginStatistics.channelId = this.card.channelId;
                    pluginStatistics.cardName = "tv_recommend_card";
                    // A non-empty tvName opens the router screen for that name with card 120;
                    // otherwise the live screen opens with card 121.
                    if (!TextUtils.isEmpty(card.tvName)) { // 跳转到频道页
                        pluginStatistics.card = 120;
                        TvlivePlugin.openRouterActivity(activity, pluginStatistics, card.tvName);
                    } else {//跳到大直播页
                        pluginStatistics.card = 121;
                        TvlivePlugin.openLiveActivity(activity, pluginStatistics);
                    }
                }
                // Plugin channels never reach ChannelRouter, even when the context is not an
                // Activity and nothing was opened.
                return;
            }
        }

        // The unchecked cast means this path needs an Activity context.
        ChannelRouter.launchNormalChannel((Activity) getContext(), card.channel, "");
    }
}
