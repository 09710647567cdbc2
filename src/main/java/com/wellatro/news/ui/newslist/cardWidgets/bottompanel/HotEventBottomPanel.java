/*
 * Shows a hot-event card's bottom row: a coloured label or, failing that, a tag icon, then the
 * comment count, the publish time and a feedback button. onBindData fills these from the card and
 * ends by registering the feedback button as the expand-area view, which also sets its visibility
 * from the card's feedback-forbidden flag. Clicks go either to the bad-feedback window or to
 * opening the card. Each path prefers the bound helper and falls back to the IBottomPanelAction
 * callback when no helper was set.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackHintUtil;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;

public class HotEventBottomPanel extends LinearLayout implements IBottomPanelView<HotEventCard>, View.OnClickListener {
    private IDislikeHelper<HotEventCard> dislikeHelper;
    private IOpenDocHelper<HotEventCard> openDocHelper;
    private IBottomPanelAction bottomPanelAction;

    /**
     * Bound card used by clicks and the hint; null before the first onBindData, which keeps the
     * feedback button hidden.
     */
    private HotEventCard mCard;

    private YdNetworkImageView mIconImageView;
    private TextView mLabelTextView;

    private TextView mCommentCountTextView;
    private TextView mTimeTextView;

    private View fbButton;

    private View expandAreaFeedbackView;

    public HotEventBottomPanel(Context context) {
        super(context);
        init();
    }

    public HotEventBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotEventBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_panel_hot_event, this);
        mIconImageView = (YdNetworkImageView) findViewById(R.id.bottom_panel_hot_event_icon_image_view);
        mLabelTextView = (TextView) findViewById(R.id.bottom_panel_hot_event_label_text_view);
        mCommentCountTextView = (TextView) findViewById(R.id.bottom_panel_hot_event_comment_count_text_view);
        mTimeTextView = (TextView) findViewById(R.id.bottom_panel_hot_event_time_text_view);
        fbButton = findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);
    }

    @Override
    public void onBindData(HotEventCard card, boolean showTimeStamp) {
        mCard = card;
        // A label with text wins over the icon: the icon is hidden and the label is styled from
        // the card's colour strings, each passed to ColorUtil with a resource colour as the
        // fallback.
        if (card.cardLabel != null && !TextUtils.isEmpty(card.cardLabel.text)) {
            mIconImageView.setVisibility(GONE);
            mLabelTextView.setVisibility(VISIBLE);
            mLabelTextView.setText(card.cardLabel.text);
            mLabelTextView.setTextColor(ColorUtil.getIntColor(card.cardLabel.textColor, R.color.red_fc4246));
            int bgColor = ColorUtil.getIntColor(card.cardLabel.bgColor, R.color.transparent);
            int borderColor = ColorUtil.getIntColor(card.cardLabel.borderColor, R.color.transparent);
            // Both colours resolving to 0, a fully transparent ARGB value, mean no visible box, so
            // the label is drawn as plain 12dp text without background or padding; otherwise it
            // becomes a badge with a 2dp-rounded fill, a 1-pixel border, 3dp by 1dp padding and
            // smaller 9dp text.
            if (bgColor == 0 && borderColor == 0) {
                mLabelTextView.setBackground(null);
                mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mLabelTextView.setPadding(0, 0, 0, 0);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(bgColor);
                gradientDrawable.setStroke(1, borderColor);
                gradientDrawable.setCornerRadius(DensityUtil.dp2px(2));
                mLabelTextView.setBackground(gradientDrawable);
                mLabelTextView.setPadding(DensityUtil.dp2px(3), DensityUtil.dp2px(1), DensityUtil.dp2px(3), DensityUtil.dp2px(1));
                mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            }
        } else {
            mLabelTextView.setVisibility(GONE);
            // Without a label, the icon shows only if tag_icon is non-empty.
            if (TextUtils.isEmpty(card.tag_icon)) {
                mIconImageView.setVisibility(GONE);
            } else {
                String url;
                url = card.tag_icon;
                // Values not starting with "http", a test that also lets "https" through, are
                // treated as paths and get a fixed host prefix; for example "a/b.png" becomes that
                // prefix followed by "a/b.png".
                if (!url.startsWith("http")) {
                    url = "http://s.go2yd.com/c/" + url;
                }
                mIconImageView.withImageUrl(url).withDirectUrl(FullImageUrlHelper.isDirectUrl(url)).build();
                mIconImageView.setVisibility(VISIBLE);
            }
        }

        // Zero or negative counts hide the view rather than showing a count of 0.
        if (card.commentCount <= 0) {
            mCommentCountTextView.setVisibility(GONE);
        } else {
            mCommentCountTextView.setText(ResourceUtil.getString(R.string.recommend_comment, card.commentCount));
            mCommentCountTextView.setVisibility(VISIBLE);
        }

        // The time is formatted with the server time offset held in the global data cache.
        mTimeTextView.setText(TimeUtil.convertNewsListTime(card.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
        // Registers fbButton as the expand view, which attaches this click listener and reapplies
        // visibility for the new card; a later setExpandAreaFeedbackView call replaces it.
        setExpandAreaFeedbackView(fbButton);
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<HotEventCard> dislikeHelper, IOpenDocHelper<HotEventCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {
        this.bottomPanelAction = bottomPanelAction;
    }

    @Override
    public void showFeedbackHint() {
        if (mCard != null && fbButton != null && fbButton.getVisibility() == View.VISIBLE &&
                !PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
            BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, mCard.id);
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {
        // Storing even a null view matters: it is compared in onClick, and its visibility is kept
        // in step with fbButton.
        if (expandAreaView != null) {
            expandAreaView.setOnClickListener(this);
        }
        this.expandAreaFeedbackView = expandAreaView;
        setFeedbackButtonVisibleState(mCard);
    }

    private void setFeedbackButtonVisibleState(Card card) {
        // A null card counts as forbidden, so nothing is shown before a card is bound.
        if (card != null && !needForbiddenFeedBack(card)) {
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

    @Override
    public View getView() {
        return this;
    }

    private boolean needForbiddenFeedBack(Card card) {
        return card.newsFeedBackFobidden;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The local variable shadows the dislikeHelper field, hence the HotEventBottomPanel.this
        // qualifier; the window anchors at fbButton even when the click came from the expand view.
        if (v == expandAreaFeedbackView || id == R.id.btnToggle) {
            BadFeedBackHelper dislikeHelper = new BadFeedBackHelper();
            dislikeHelper.showBadFeedbackWindow(getContext(), mCard, fbButton,
                    new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                        @Override
                        public void onReason(BadFeedbackReason reason) {
                            // A bound dislike helper takes precedence; the action callback
                            // receives the reason only when no helper exists, and if neither is
                            // set the reason is dropped.
                            if (HotEventBottomPanel.this.dislikeHelper != null) {
                                HotEventBottomPanel.this.dislikeHelper.dislikeDoc(mCard, reason);
                                HotEventBottomPanel.this.dislikeHelper.reportDislikeDoc(mCard);
                            } else if (bottomPanelAction != null) {
                                bottomPanelAction.onClickBadFeedback(reason);
                            }
                        }
                    });
        } else {
            // Opening uses the same precedence: the helper first, then the panel action's
            // onClickCard, otherwise nothing.
            if (openDocHelper != null) {
                openDocHelper.openDoc(mCard);
                openDocHelper.reportOpenDoc(mCard);
            } else if (bottomPanelAction != null) {
                bottomPanelAction.onClickCard();
            }
        }
    }

}
