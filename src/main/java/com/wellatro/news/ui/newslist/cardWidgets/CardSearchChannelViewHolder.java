/*
 * Binds the same recommended-channel card as a reusable list view holder. The constructor looks up
 * the child views once and picks the icon placeholder. Each onBindViewHolder stores the card,
 * takes the keyword from the bound refresh data, sets the log id and action source, and calls
 * fillData. fillData sets the texts, installs the item click handler and styles the subscribe
 * button. Click and booking reports read the fields stored by the latest bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.CenterIconTextView;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

/**
 * Built by CardSearchChannelViewHolderFactory for every RecommendChannelCard.
 */
public class CardSearchChannelViewHolder extends BaseItemViewHolderWithExtraData<RecommendChannelCard, IActionHelper<RecommendChannelCard>> {

    private RecommendChannelCard mCardData;
    /**
     * Report log id: 27 by default and for "searchchannellist", 37 for "anti_ambiguity". Other
     * cTypes keep the value from the holder's previous bind.
     */
    public int cardLogId = 27;

    private final YdNetworkImageView mIcon1;
    private final CenterIconTextView mBtnBook1;
    private final TextView mChannelName1;
    private final TextView mBookInfo1;
    private final View mChannel1;
    private final TextView mCategory;
    private String mKeyword;

    private String mActionSrc;

    /**
     * Views are found once because the holder is reused. The placeholder is chosen from night mode
     * at creation, so a later mode switch affects only newly created holders.
     */
    public CardSearchChannelViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_search_channel, null);

        mIcon1 = (YdNetworkImageView) findViewById(R.id.icon_1);
        mBtnBook1 = (CenterIconTextView) findViewById(R.id.book_channel_1);
        mChannelName1 = (TextView) findViewById(R.id.channel_name_1);
        mBookInfo1 = (TextView) findViewById(R.id.book_info_1);
        mChannel1 = findViewById(R.id.channel_1);
        mCategory = (TextView) findViewById(R.id.channel_category);

        if (NightModeConfig.getInstance().getNightMode()) {
            mIcon1.setDefaultImageResId(R.drawable.explore_ch_placeholder_nt);
        } else {
            mIcon1.setDefaultImageResId(R.drawable.explore_ch_placeholder);
        }
    }

    @Override
    public void onBindViewHolder(RecommendChannelCard data, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(data, actionHelperRelatedData);

        mCardData = data;
        mKeyword = actionHelperRelatedData.refreshData.keyword;
        if ("searchchannellist".equals(mCardData.cType)) {
            cardLogId = 27;
        } else if ("anti_ambiguity".equals(mCardData.cType)) {
            cardLogId = 37;
        }
        // A card with a null category reports as "CardSearchChannel"; one with any category
        // reports as "disambiguationCard".
        mActionSrc = mCardData.category == null ? "CardSearchChannel" : "disambiguationCard";
        fillData();
    }


    private void fillData() {
        mChannelName1.setText(mCardData.name);
        mIcon1.setImageUrl(mCardData.image, 3, false);
        mBookInfo1.setText(mCardData.reason);
        mCategory.setText(mCardData.category);
        // Installed on every bind. The handler reads mCardData when tapped, not when installed, so
        // it always acts on the card currently bound. A channel name already in the group data
        // jumps to it in home navigation; otherwise the card's channel opens as a normal channel
        // page.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportCardClick(mCardData.id, mCardData.cType, mCardData.impId, mCardData.pageId);
                readDocReportApi.dispatch();
                reportClickChannel(mCardData.channel);
                SearchActionTraceUtil.getInstance().setCurSearchEntry("channel_card_recommend");
                SearchActionTraceUtil.getInstance().createPendingEventId();
                Channel readChannel = GroupDataManager.getInstance().getChannelByName(mCardData.name);

                if (readChannel == null) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ChannelRouter.launchNormalChannel((Activity) context, mCardData.channel, "");
                    }
                } else {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        NavibarHomeActivity.launchToChannel((Activity) context, readChannel.id, false);
                    }
                }
            }
        });

        // Booked state comes from GroupDataManager at bind time and sets the button's initial
        // style and behaviour.
        boolean isCreated = GroupDataManager.getInstance().isChannelBooked(mCardData.channel);
        updateBookBtn(mBtnBook1, isCreated, mCardData.channel);
    }

    /**
     * When booked, the button shows the booked style and has no listener. When not booked, a tap
     * requests creation of the channel in the current group and logs the creation right away,
     * before the result arrives. Only errorCode 0 restyles the button and shows the subscribe
     * dialog.
     */
    private void updateBookBtn(final CenterIconTextView bookBtn, boolean isCreate, final Channel channel) {
        final View.OnClickListener listener;
        if (isCreate) {
            bookBtn.setText(R.string.booked);
            bookBtn.setTextColor(getResources().getColor(R.color.subscribed_text_color));
            bookBtn.setBackgroundResource(R.drawable.shape_stroke1_radius12_subscribed_text_color);
            listener = null;
        } else {
            bookBtn.setText(R.string.book);
            bookBtn.setTextColor(getResources().getColor(R.color.unsubscribe_text_color));
            bookBtn.setBackgroundResource(SkinLoaderProvider.getInstance().getShapeSolidRadius12SkinSecondaryBtnBg());
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupDataManager.getInstance().createChannel(CommonBusinessModule
                                    .getInstance().currentGroupId,
                            channel,
                            "channelsearchlist",
                            GroupDataManager.getInstance().getChannelInsertPosition(CommonBusinessModule.getInstance()
                                    .currentGroupFromId),
                            new GroupDataManager.OnChannelBookListener() {
                                @Override
                                public void onChannelBookResult(int errorCode, Channel createChannel) {
                                    if (errorCode == 0) {
                                        // The holder may have been rebound to another card while
                                        // the request was pending. Comparing the channel reference
                                        // keeps the new card's button from being marked booked.
                                        if (mCardData.channel == channel) {
                                            updateBookBtn(bookBtn, true, channel);
                                        }

                                        if (getContext() instanceof Activity) {
                                            ChannelUtil.showDialogWhenSubscribeChannel((Activity) getContext(), createChannel, null);
                                        }
                                    }
                                }
                            });
                    reportCreateChannel(channel);
                }
            };
        }
        bookBtn.setOnClickListener(listener);
    }

    /**
     * Sends the keyword-bearing report only when the icon sits in a HipuBaseAppCompatActivity,
     * using its page id through ReportPage. The clickChannel event is always logged with the bound
     * action source.
     */
    private void reportClickChannel(Channel readChannel) {
        if (mIcon1 != null) {
            Context context = mIcon1.getContext();
            if (context != null && context instanceof HipuBaseAppCompatActivity) {
                YdReportHelper.reportQueryWord(((ReportPage) context).getPageEnumId(),
                        cardLogId,
                        readChannel,
                        mCardData,
                        mKeyword, null);
            }
        }
        ReportProxy.logEventWithParam(getContext(), "clickChannel",
                "actionSrc", mActionSrc);
    }

    /**
     * Same split as reportClickChannel: the detailed book report needs the activity context, while
     * the createChannel event always goes out.
     */
    private void reportCreateChannel(Channel createChannel) {
        if (mIcon1 != null) {
            Context context = mIcon1.getContext();
            if (context != null && context instanceof HipuBaseAppCompatActivity) {
                YdReportHelper.reportBookChannel(((ReportPage) context).getPageEnumId(),
                        cardLogId,
                        createChannel, mCardData, mKeyword, null, null);
            }
        }
        ReportProxy.logEvent(getContext(), "createChannel");
    }

}
