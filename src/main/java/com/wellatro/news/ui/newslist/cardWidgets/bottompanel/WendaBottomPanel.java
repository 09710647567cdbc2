/*
 * Renders the bottom strip of a question-and-answer card: an optional label, an author, an
 * up-score count, a feedback toggle and a link to more questions. onBindData stores the card and
 * sets each part's visibility from its fields. onClick then uses that stored card to show the
 * dislike window, jump to a vertical channel, or open the document. The dislike and open actions
 * go through helpers set by onBindActionHelper, and a click is dropped when the matching helper is
 * null.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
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
import com.wellatro.news.ui.newslist.data.WendaCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.report.Report;

public class WendaBottomPanel extends YdFrameLayout implements IBottomPanelView<WendaCard>,
        View.OnClickListener {

    /**
     * The feedback toggle; it also anchors the feedback window and the hint, even when the click
     * came from the expand-area view.
     */
    View fbButton;
    private final Context mContext;
    // 问答的icon
    protected TextView wendaIcon;
    // 问题的热度
    protected TextView wendaCount;
    // 提问作者
    protected TextView wendaAuthor;

    protected TextView moreQuestion;

    protected View divider;

    private WendaCard mCard;
    /**
     * Set only by setupMoreQuestionButton, and read in onClick so a tap on the link does nothing
     * unless the card has both a template and an interest id.
     */
    private boolean mHasMoreQuestion;

    private IDislikeHelper<WendaCard> dislikeHelper;
    private IOpenDocHelper<WendaCard> openDocHelper;

    /**
     * An optional second feedback trigger supplied from outside, kept in step with fbButton's
     * visibility.
     */
    private View expandAreaFeedbackView;

    public WendaBottomPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }


    public WendaBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public WendaBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {

        View v = LayoutInflater.from(mContext).inflate(R.layout.card_button_panel_wenda, this);


        wendaIcon = (TextView) v.findViewById(R.id.wenda_icon);
        wendaCount = (TextView) v.findViewById(R.id.wenda_count);
        wendaAuthor = (TextView) v.findViewById(R.id.wenda_author);

        // 反馈按钮
        fbButton = v.findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);

        // Screens narrower than 481 by DensityUtil's measure get a fixed 11 sp count text, so 480
        // gives 11 sp; wider screens, such as 720, use the 12 sp base adjusted by FontUtil.
        int width = DensityUtil.getScreenWidth();
        if (width < 481) {
            this.wendaCount.setTextSize(11f);
        } else {
            float fontSize = FontUtil.getAdjustFixedFontSize(12f); // scale size
            this.wendaCount.setTextSize(fontSize);
        }

        moreQuestion = (TextView) v.findViewById(R.id.moreQuestion);
        moreQuestion.setOnClickListener(this);

        divider = v.findViewById(R.id.divider);

    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {
    }

    @Override
    public void onClick(View v) {
        // Any view other than the feedback views or the more-questions link that routes here
        // falls through to opening the document.
        if (v.getId() == R.id.btnToggle || v == expandAreaFeedbackView) {
            // The window is always anchored to fbButton; the chosen reason first dislikes the card
            // and then reports it, and with no dislike helper bound the reason is ignored.
            new BadFeedBackHelper().showBadFeedbackWindow(getContext(), mCard, fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason reason) {
                    if (dislikeHelper != null) {
                        dislikeHelper.dislikeDoc(mCard, reason);
                        dislikeHelper.reportDislikeDoc(mCard);
                    }
                }
            });
        } else if (v.getId() == R.id.moreQuestion) {
            // Guards against taps while the link's data is incomplete, since the channel route
            // needs template and interestId.
            if (mHasMoreQuestion) {
                // The cast needs this view to sit in an Activity context, or it throws
                // ClassCastException.
                ChannelRouter.launchVerticalChannel((Activity) getContext(), mCard.extra.template,
                        mCard.extra.interestId, mCard.title);
                new Report.Builder(1304).page(17)
                        .card(1026).interestId(mCard.extra.interestId).cType(mCard.cType)
                        .impressionId(mCard.impId).submit();
            }
        } else { // click wenda content
            // Reached by the more-questions link only through its own branch, so this branch
            // covers other views that use this listener.
            if (openDocHelper != null) {
                openDocHelper.openDoc(mCard);
                openDocHelper.reportOpenDoc(mCard);
            }
        }
    }

    /**
     * Builds the label background and caches it in wendaIcon's tag, so each later bind reuses one
     * GradientDrawable instead of making a new one. Each call resets its stroke, its corner radius
     * and its fill.
     */
    private Drawable getCardLabelColor(String colorStr, String backgroundColor){
        GradientDrawable drawable;

        if (wendaIcon.getTag() instanceof GradientDrawable) {
            drawable = (GradientDrawable) wendaIcon.getTag();
        } else {
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(DensityUtil.dp2px(1f));
            wendaIcon.setTag(drawable);
        }

        // The stroke is 1 pixel wide, and the 9-pixel radius set next replaces the dp-based radius
        // given when the drawable was created.
        drawable.setStroke(1, ColorUtil.getIntColor(colorStr, R.color.blue_in_news_list_card));
        drawable.setCornerRadius(9f);
        // With no background color the fill is transparent, so only the outline shows.
        if (TextUtils.isEmpty(backgroundColor)) {
            drawable.setColor(Color.TRANSPARENT);
            return drawable;
        }
        drawable.setColor(ColorUtil.getIntColor(backgroundColor, R.color.blue_in_news_list_card));
        return drawable;
    }

    private void setupMoreQuestionButton(@NonNull WendaCard card) {
        // The link and its divider are shown only when extra exists and both template and
        // interestId are non-empty; a missing extra hides them just like empty strings do.
        if ((card.extra == null) ||
                TextUtils.isEmpty(card.extra.template) ||
                TextUtils.isEmpty(card.extra.interestId)) {
            divider.setVisibility(GONE);
            moreQuestion.setVisibility(GONE);
            mHasMoreQuestion = false;
        } else {
            divider.setVisibility(VISIBLE);
            moreQuestion.setVisibility(VISIBLE);
            mHasMoreQuestion = true;
        }
    }

    @Override
    public void onBindData(WendaCard card, boolean showTimeStamp) {
        mCard = card;
        // Runs first so the toggle and the expand-area view match this card before the rest of the
        // panel is filled in.
        setFeedbackButtonVisibleState(mCard);
        String cardLabel = null;
        if (mCard.cardLabel != null) {
            cardLabel = mCard.cardLabel.text;
        }
        if (!TextUtils.isEmpty(cardLabel)) {
            wendaIcon.setVisibility(View.VISIBLE);
            // The outline background is applied only when the new card theme is off; the text
            // color is set in both cases.
            if (!FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
                wendaIcon.setBackgroundDrawable(getCardLabelColor(null, null));
            }
            wendaIcon.setTextColor(ColorUtil.getIntColor(null, R.color.blue_in_news_list_card));
            wendaIcon.setText(cardLabel);
        } else {
            wendaIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mCard.author)) {
            wendaAuthor.setVisibility(View.GONE);
        } else {
            wendaAuthor.setText(mCard.author);
            wendaAuthor.setVisibility(View.VISIBLE);
        }
        // A zero or negative score hides the count; a positive one is formatted by CommentUtil
        // into the wenda_score_up string.
        if (mCard.scoreUp > 0) {
            wendaCount.setVisibility(View.VISIBLE);
            wendaCount.setText(getResources().getString(R.string.wenda_score_up,
                    CommentUtil.getString(mCard.scoreUp)));
        } else {
            wendaCount.setVisibility(View.GONE);
        }

        setupMoreQuestionButton(mCard);
    }

    /**
     * Binds the helpers for the bottom panel's click actions.
     */
    @Override
    public void onBindActionHelper(IDislikeHelper<WendaCard> dislikeHelper, IOpenDocHelper<WendaCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void showFeedbackHint() {
        // The hint appears only after a card is bound, while the toggle is visible, and only until
        // PopupTipsManager reports it as already shown.
        if (mCard != null && fbButton != null && fbButton.getVisibility() == View.VISIBLE &&
                !PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
            BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, mCard.id);
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View feedbackView) {
        // A null view clears the second trigger; a non-null one sends its clicks to onClick's
        // feedback branch.
        if (feedbackView != null) {
            feedbackView.setOnClickListener(this);
        }
        this.expandAreaFeedbackView = feedbackView;
        // Recomputed here because the view may arrive after binding; before any bind mCard is
        // null, so both triggers stay hidden.
        setFeedbackButtonVisibleState(mCard);
    }

    private void setFeedbackButtonVisibleState(Card card) {
        // A null card or one whose newsFeedBackFobidden flag is set hides both triggers; otherwise
        // both are shown.
        if (card == null || card.newsFeedBackFobidden) {
            fbButton.setVisibility(View.GONE);
            if (expandAreaFeedbackView != null) {
                expandAreaFeedbackView.setVisibility(View.GONE);
            }
        } else {
            fbButton.setVisibility(View.VISIBLE);
            if (expandAreaFeedbackView != null) {
                expandAreaFeedbackView.setVisibility(View.VISIBLE);
            }
        }
    }
}
