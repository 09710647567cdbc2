/*
 * Shows one recommended channel from search results as a card with the channel's name, icon,
 * reason text and category, plus a subscribe button. Construction inflates the layout. After that,
 * setItemData must be called; it sets the log id, action source and keyword, then looks up the
 * child views and binds them in fillData. fillData installs a card-wide click handler that reports
 * the click and opens the channel. It also styles the subscribe button through updateBookBtn,
 * which restyles the button itself once a booking succeeds. Both report helpers read the
 * cardLogId, mKeyword and mActionSrc values left by the latest bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.CenterIconTextView;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class CardSearchChannelView extends YdLinearLayout implements View.OnClickListener,
        FeedUiController.ISupportPaddingAdjustment {

    private RecommendChannelCard mCardData;
    /**
     * Log id handed to both report helpers. It is 27 by default and for "searchchannellist" cards,
     * and 37 for "anti_ambiguity" cards; any other cType keeps whatever value the previous bind
     * left.
     */
    public int cardLogId = 27;

    private YdNetworkImageView mIcon1;
    private CenterIconTextView mBtnBook1;
    private TextView mChannelName1;
    private TextView mBookInfo1;
    private View mChannel1;
    private TextView mCategory;
    /**
     * Search keyword supplied with the card and forwarded to the query-word and book-channel
     * reports.
     */
    private String mKeyword;

    /**
     * Becomes "CardSearchChannel" when the card has no category, otherwise "disambiguationCard";
     * sent as actionSrc with the clickChannel event.
     */
    private String mActionSrc;

    /**
     * Every constructor reaches init, so the layout's child views exist before setItemData looks
     * them up; the one-argument form goes through this(context, null).
     */
    public CardSearchChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardSearchChannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CardSearchChannelView(Context context) {
        this(context, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_search_channel;
    }

    @Override
    public void adjustCardViewPadding() {

    }

    private void init(Context context) {
        FeedUiController.getInstance().inflateLayout(this);
    }

    protected boolean mbViewInited;

    /**
     * curCard must be non-null and actually a RecommendChannelCard, or the cast throws. Fields are
     * set before initWidgets and fillData because the listeners and reports installed there read
     * them.
     */
    public void setItemData(Card curCard, String keyword) {
        mCardData = (RecommendChannelCard) curCard;
        if ("searchchannellist".equals(curCard.cType)) {
            cardLogId = 27;
        } else if ("anti_ambiguity".equals(curCard.cType)) {
            cardLogId = 37;
        }
        mActionSrc = mCardData.category == null ? "CardSearchChannel" : "disambiguationCard";
        mKeyword = keyword;
        // Views are looked up again on every bind, so the placeholder follows the night mode in
        // force at bind time.
        initWidgets();
        fillData();
    }

    private void initWidgets() {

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

    private void fillData() {
        mChannelName1.setText(mCardData.name);
        mIcon1.setImageUrl(mCardData.image, 3, false);
        mBookInfo1.setText(mCardData.reason);
        mCategory.setText(mCardData.category);
        // Replaces any click listener on the whole card. On tap it sends a card-click report, logs
        // clickChannel, marks the search entry as "channel_card_recommend" with a pending event
        // id, and then navigates. Without an Activity context the reports still go out but no
        // navigation happens.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportCardClick(mCardData.id, mCardData.cType, mCardData.impId, mCardData.pageId);
                readDocReportApi.dispatch();
                reportClickChannel(mCardData.channel);
                SearchActionTraceUtil.getInstance().setCurSearchEntry("channel_card_recommend");
                SearchActionTraceUtil.getInstance().createPendingEventId();
                // The lookup is by display name, not id. A match jumps to that channel in the home
                // navigation; no match opens the card's channel as a normal channel page.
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

        // Booked state is read once per bind; later changes made elsewhere show only after the
        // next bind or a successful booking from this button.
        boolean isCreated = GroupDataManager.getInstance().isChannelBooked(mCardData.channel);
        updateBookBtn(mBtnBook1, isCreated, mCardData.channel);
    }

    /**
     * A booked channel gets the "booked" style and a null listener, so taps on the button do
     * nothing. An unbooked channel gets skin-based styling and a listener that asks
     * GroupDataManager to add the channel to the current group, at the insert position computed
     * for the current group's from id. A failed booking (nonzero errorCode) leaves the button
     * unbooked and tappable.
     */
    private void updateBookBtn(final CenterIconTextView bookBtn, boolean isCreate, final Channel channel) {
        final OnClickListener listener;
        if (isCreate) {
            bookBtn.setText(R.string.booked);
            bookBtn.setTextColor(getResources().getColor(R.color.subscribed_text_color));
            bookBtn.setBackgroundResource(R.drawable.shape_stroke1_radius12_subscribed_text_color);
            listener = null;
        } else {
            bookBtn.setText(R.string.book);
            bookBtn.setTextColor(getResources().getColor(R.color.unsubscribe_text_color));
            bookBtn.setBackgroundResource(SkinLoaderProvider.getInstance().getShapeSolidRadius12SkinSecondaryBtnBg());
            listener = new OnClickListener() {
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
                                        // Reference comparison. If the view has since been bound
                                        // to another card, the callback must not turn that card's
                                        // button into the booked state.
                                        if (mCardData.channel == channel) {
                                            updateBookBtn(bookBtn, true, channel);
                                        }

                                        // The dialog gets the channel returned by the callback,
                                        // not the one that was requested.
                                        if (getContext() instanceof Activity) {
                                            ChannelUtil.showDialogWhenSubscribeChannel((Activity) getContext(), createChannel, null);
                                        }
                                    }
                                }
                            });
                    // Runs as soon as the request is issued, before its result arrives, so the
                    // creation is logged whether or not booking succeeds.
                    reportCreateChannel(channel);
                }
            };
        }
        bookBtn.setOnClickListener(listener);
    }

    /**
     * The detailed query-word report goes out only when the icon's context is a
     * HipuBaseAppCompatActivity, whose page id is read through ReportPage. The clickChannel event
     * with actionSrc is logged in every case.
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
     * Same gating as reportClickChannel. The detailed book-channel report needs the activity
     * context, while the plain createChannel event is always logged.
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

    @Override
    public void onClick(View v) {
        if (mCardData == null) {
            return;
        }
        Channel readChannel = GroupDataManager.getInstance().getChannelByName(mCardData.name);
        if (readChannel == null) {
            readChannel = new Channel();
            readChannel.id = mCardData.id;
            readChannel.fromId = mCardData.channelFromId;
            readChannel.name = mCardData.name;
            readChannel.impid = mCardData.impId;
            Context context = getContext();
            if (context instanceof Activity) {
                ChannelRouter.searchChannel((Activity) context, readChannel);
            }
        } else {
            Context context = getContext();
            if (context instanceof Activity) {
                NavibarHomeActivity.launchToChannel((Activity) context, readChannel.id, false);
            }

        }

        // Extras sent with the clickNewsRecChn event, with actionSrc fixed to "newslistview".
        ContentValues reportExtra = new ContentValues();
        reportExtra.put("logmeta", mCardData.log_meta);
        reportExtra.put("impid", mCardData.impId);
        reportExtra.put("impid", mCardData.impId);
        reportExtra.put("logmeta", mCardData.log_meta);
        reportExtra.put("itemid", mCardData.id);
        reportExtra.put("actionSrc", "newslistview");
        ReportProxy.logEvent(getContext(), "clickNewsRecChn", null, reportExtra);
    }

}
