/*
 * Draws a channel recommendation card as a custom view: the title, one of three image layouts
 * chosen by the card's style string, and the bottom panel. A click sends a channel click report
 * and a read-doc card click request, and records the forced doc id and target channel id in
 * CacheUtil. It then opens either a TV live plugin screen or the normal channel page. setItemData
 * stores the card that showItemData and onClick read.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.plugin.TvlivePlugin;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.ChannelRecommendCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.PluginStatistics;
import com.wellatro.report.ReportPage;

public class ChannelRecommendCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    private TextView title;
    private YdNetworkImageView smallImage;
    /**
     * Three slots filled in initWidgets and used only by the "picture_3" style; their count sets
     * how many URLs that style reads.
     */
    private final YdRatioImageView[] multiImage = new YdRatioImageView[3];
    private YdRatioImageView largeImage;
    private View bottomImageArea;
    private View multiImageArea;
    /**
     * Card taken from the item in setItemData; showItemData and onClick read it without a null
     * check.
     */
    private ChannelRecommendCard mCardData;

    public ChannelRecommendCardView(Context context) {
        this(context, null);
    }

    public ChannelRecommendCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelRecommendCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_channel_recommend;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    @Override
    public void setItemData(ListViewItemData item, boolean animationEnabled, int statsOwner) {
        // The cast assumes the item holds a ChannelRecommendCard; when its data is null the method
        // returns before super.setItemData, so the base view is not given the item.
        mCardData = (ChannelRecommendCard) item.data;
        if (mCardData == null) {
            return;
        }
        super.setItemData(item, animationEnabled, statsOwner);
    }

    @Override
    protected void initWidgets() {
        // Views are looked up only once; later calls return at once while mbViewInited is true.
        if (mbViewInited) {
            return;
        }
        middleDivider = findViewById(R.id.middleDivider);
        title = (TextView) findViewById(R.id.news_title);
        multiImageArea = findViewById(R.id.multi_image);
        smallImage = findViewById(R.id.small_image);
        bottomImageArea = findViewById(R.id.bottom_image_area);
        largeImage = findViewById(R.id.large_image);
        multiImage[0] = (YdRatioImageView) findViewById(R.id.news_img1);
        multiImage[1] = (YdRatioImageView) findViewById(R.id.news_img2);
        multiImage[2] = (YdRatioImageView) findViewById(R.id.news_img3);
        // Gives the left content column at least the height used for the small right-hand picture.
        findViewById(R.id.small_left_content).setMinimumHeight(mSingleRightPicHeight);
    }

    @Override
    protected void showItemData() {
        // INVISIBLE keeps the divider's space, so hiding the top line does not change the card's
        // height.
        if (mItemData.hideTopLine) {
            middleDivider.setVisibility(INVISIBLE);
        } else {
            middleDivider.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(mCardData.title)) {
            title.setVisibility(VISIBLE);
            title.setText(mCardData.title);
            title.setTextSize(FontUtil.getListTextSize());
            title.getPaint().setFakeBoldText(false);
        } else {
            title.setVisibility(GONE);
        }
        // "picture_1_small" shows one small side image, "picture_1" one large image in the bottom
        // area, "picture_3" three images; all read imageUrls from index 0, so the list needs at
        // least one, one or three entries.
        if ("picture_1_small".equals(mCardData.cardStyle)) {
            bottomImageArea.setVisibility(GONE);
            smallImage.setVisibility(VISIBLE);
            smallImage.setImageUrl(mCardData.imageUrls.get(0), 3,
                    mCardData.imageUrls.get(0).startsWith("http:"));
            // The cast requires small_image to sit in a LinearLayout; its size is fixed to the
            // shared single-picture width and height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smallImage.getLayoutParams();
            layoutParams.width = mSingleRightPicWidth;
            layoutParams.height = mSingleRightPicHeight;
            smallImage.setLayoutParams(layoutParams);
        } else {
            smallImage.setVisibility(GONE);
            bottomImageArea.setVisibility(VISIBLE);
            if ("picture_1".equals(mCardData.cardStyle)) {
                multiImageArea.setVisibility(GONE);
                largeImage.setVisibility(VISIBLE);
                largeImage.setImageUrl(mCardData.imageUrls.get(0), 1,
                        mCardData.imageUrls.get(0).startsWith("http:"));
            } else if ("picture_3".equals(mCardData.cardStyle)) {
                largeImage.setVisibility(GONE);
                multiImageArea.setVisibility(VISIBLE);
                // Every slot is made visible and reads its own index, so imageUrls must have
                // entries 0, 1 and 2.
                for (int i = 0; i < multiImage.length; i++) {
                    multiImage[i].setVisibility(VISIBLE);
                    multiImage[i].setImageUrl(mCardData.imageUrls.get(i), 3,
                            mCardData.imageUrls.get(i).startsWith("http:"));
                }
            }
        }
        // bottom panel
        setBottomPanelData();
    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so a click on any view id takes the same path.
        switch (v.getId()) {
            default:
                //card
                int pageEnumId = 0;
                Context context = getContext();
                if (context instanceof ReportPage) {
                    pageEnumId = ((ReportPage) context).getPageEnumId();
                }
                // The card style travels with the channel click report; the page id falls back to
                // 0 when the context is not a ReportPage.
                ContentValues extraValues = new ContentValues();
                extraValues.put("cardStyle", mCardData.cardStyle);
                YdReportHelper.reportClickChannel(pageEnumId, 73, mCardData.channel, mCardData, null, null, extraValues);

                // A separate request reports the card click with its id, type, impression id and
                // page id, and is dispatched at once.
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportCardClick(mCardData.id, mCardData.cType, mCardData.impId, mCardData.pageId);
                readDocReportApi.dispatch();
                CacheUtil.setForceDocId(mCardData.forceDocId);

                // Navigation uses the channel's fromId. Example: id "c2" with fromId "c1" sets id
                // to "c1", and since the card's own channel object is changed, later clicks see
                // "c1" too.
                if (!TextUtils.equals(mCardData.channel.fromId, mCardData.channel.id)) {
                    mCardData.channel.id = mCardData.channel.fromId;
                }

                // When GroupDataManager reports the channel as booked, the id is replaced by that
                // of the booked channel with the same name, if one is found.
                if (GroupDataManager.getInstance().isChannelBooked(mCardData.channel)) {
                    Channel channel = GroupDataManager.getInstance().getChannelByName(mCardData.channel.name);
                    if (channel != null) {
                        mCardData.channel.id = channel.id;
                    }
                }
                // Stored after both id adjustments, so the cache receives the final id.
                CacheUtil.setForceDocIdInChannelId(mCardData.channel.id);

                if (mCardData.channel != null) {
                    // Plugin channels open a TV live screen instead of the channel page and then
                    // return; with a non-Activity context nothing is opened.
                    if ("plugin".equals(mCardData.channel.type)) {
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();
                            PluginStatistics pluginStatistics = new PluginStatistics();
                            pluginStatistics.page = 17;
                            pluginStatistics.channelFromId = mCardData.channelFromId;
                            pluginStatistics.channelId = mCardData.channelId;
                            pluginStatistics.cardName = "tv_recommend_card";
                            // A non-empty tvName opens the router screen for that name with card
                            // 120; otherwise the live screen opens with card 121.
                            if (!TextUtils.isEmpty(mCardData.tvName)) { // 跳转到频道页
                                pluginStatistics.card = 120;
                                TvlivePlugin.openRouterActivity(activity, pluginStatistics, mCardData.tvName);
                            } else {//跳到大直播页
                                pluginStatistics.card = 121;
                                TvlivePlugin.openLiveActivity(activity, pluginStatistics);
                            }
                        }
                        return;
                    }
                }

                // The context is cast to Activity without a check here, so this path needs an
                // Activity context.
                ChannelRouter.launchNormalChannel((Activity) getContext(), mCardData.channel, "");
                break;
        }
    }
}
