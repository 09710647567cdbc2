/*
 * Shows a channel-recommendation card's bottom row: the channel name, its subscription info text
 * and a feedback button. init inflates the layout and sizes the info text, onBindData stores the
 * card and fills or hides each text, and onBindActionHelper supplies the helpers that later clicks
 * use. A click on the feedback button, or on an expand-area view handed in through
 * setExpandAreaFeedbackView, opens the bad-feedback window and forwards the chosen reason to the
 * dislike helper; any other click routed here opens the card. The button and the expand view share
 * one visibility, set from the card's feedback-forbidden flag.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackHintUtil;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.ChannelRecommendCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 频道推荐
 */
public class ChannelRecommendBottomPanel extends YdLinearLayout implements
        IBottomPanelView<ChannelRecommendCard>, View.OnClickListener {

    /**
     * Feedback toggle from the inflated layout; it also anchors the bad-feedback window, whichever
     * feedback view was clicked.
     */
    View fbButton;

    private final Context mContext;
    private IDislikeHelper<ChannelRecommendCard> dislikeHelper;
    private IOpenDocHelper<ChannelRecommendCard> openDocHelper;
    /**
     * Set only by onBindData; it is null until then, which keeps the feedback views hidden and
     * suppresses the hint.
     */
    private ChannelRecommendCard mCard;
    protected YdTextView channelName;
    protected TextView channelBookCount;
    /**
     * Optional second feedback trigger outside this panel; its visibility always follows fbButton.
     */
    private View expandAreaFeedbackView;

    public ChannelRecommendBottomPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChannelRecommendBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ChannelRecommendBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.card_button_panel_channel_recommend_ns, this);
        channelName = (YdTextView) view.findViewById(R.id.channel_name);
        channelBookCount = (TextView) view.findViewById(R.id.book_count);
        fbButton = view.findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);
        // Fixed sizes apply only when the new card theme is off: a screen width under 481 gets 11,
        // a wider one gets the font-adjusted value of 12; with the theme on, the layout's own size
        // stays.
        if (!FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
            if (DensityUtil.getScreenWidth() < 481) {
                channelBookCount.setTextSize(11);
            } else {
                float adjustFontSize = FontUtil.getAdjustFixedFontSize(12);
                channelBookCount.setTextSize(adjustFontSize);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v == expandAreaFeedbackView || id == R.id.btnToggle) {
            // The local name shadows the dislikeHelper field, so the listener below reaches the
            // field through ChannelRecommendBottomPanel.this; when no helper was bound, the chosen
            // reason is dropped.
            BadFeedBackHelper dislikeHelper = new BadFeedBackHelper();
            dislikeHelper.showBadFeedbackWindow(getContext(), mCard, fbButton,
                    new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                        @Override
                        public void onReason(BadFeedbackReason reason) {
                            if (ChannelRecommendBottomPanel.this.dislikeHelper != null) {
                                ChannelRecommendBottomPanel.this.dislikeHelper.dislikeDoc(mCard, reason);
                                ChannelRecommendBottomPanel.this.dislikeHelper.reportDislikeDoc(mCard);
                            }
                        }
                    });
        } else {
            // Opening is skipped until onBindActionHelper has supplied a helper.
            if (openDocHelper != null) {
                openDocHelper.openDoc(mCard);
                openDocHelper.reportOpenDoc(mCard);
            }
        }
    }

    @Override
    public void onBindData(ChannelRecommendCard card, boolean showTimeStamp) {
        mCard = card;
        setFeedbackButtonVisibleState(mCard);
        // mCard.channel is read without a null check, so every bound card must carry a channel; an
        // empty name or info string hides its view instead of leaving text from the previously
        // bound card.
        if (!TextUtils.isEmpty(mCard.channel.name)) {
            channelName.setVisibility(VISIBLE);
            channelName.setText(mCard.channel.name);
        } else {
            channelName.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mCard.channel.bookedInfo)) {
            channelBookCount.setVisibility(VISIBLE);
            channelBookCount.setText(mCard.channel.bookedInfo);
        } else {
            channelBookCount.setVisibility(GONE);
        }
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<ChannelRecommendCard> dislikeHelper, IOpenDocHelper<ChannelRecommendCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {

    }

    @Override
    public void showFeedbackHint() {
        // The hint appears only once a card is bound, the button is showing and the shared tips
        // manager records no earlier hint.
        if (mCard != null && fbButton != null && fbButton.getVisibility() == View.VISIBLE &&
                !PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
            BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, mCard.id);
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {
        // A null view is still stored, which drops any earlier expand view from the click
        // comparison and from visibility updates.
        if (expandAreaView != null) {
            expandAreaView.setOnClickListener(this);
        }
        this.expandAreaFeedbackView = expandAreaView;
        setFeedbackButtonVisibleState(mCard);
    }

    /**
     * A null card counts as forbidden, so both views stay GONE before the first bind.
     */
    private void setFeedbackButtonVisibleState(Card card) {
        if (card != null && !card.newsFeedBackFobidden) {
            fbButton.setVisibility(View.VISIBLE);
            if (expandAreaFeedbackView != null) {
                expandAreaFeedbackView.setVisibility(View.VISIBLE);
            }
        } else {
            fbButton.setVisibility(View.GONE);
            if (expandAreaFeedbackView != null) {
                expandAreaFeedbackView.setVisibility(View.GONE);
            }
        }
    }
}
