/*
 * Renders a footer for any Card subtype in theme channels: an optional label tag, a source with
 * its divider, a comment count, a relative date and a feedback toggle. onBindData stores the card
 * and refreshes each part in turn, picking text sizes and tag styling by whether FeedUiController
 * reports the new card theme. A click on the toggle or on an optional expand-area view opens the
 * dislike window; other clicks open the card. Each action goes first to the helper from
 * onBindActionHelper and, when that helper is null, to the IBottomPanelAction from
 * setBottomPanelAction.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackHintUtil;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.ui.yidianhao.feed.data.WemediaDataManger;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.TouchDelegateUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * CardBottomPanel : label, source, comment count, date and feedback button
 */

public class ThemeChannelBottomPanel<GenericCard extends Card> extends YdFrameLayout implements View.OnClickListener, IBottomPanelView<GenericCard> {

    private final Context mContext;

    /*comment , source and date*/
    private TextView customizedTag;
    private YdTextView mSource;
    private View mSourceDivider;
    private YdTextView mCommentCount;
    private YdTextView mDate;
    private GenericCard mCard;
    private IDislikeHelper<GenericCard> dislikeHelper;
    private IOpenDocHelper<GenericCard> openDocHelper;
    /**
     * Optional second feedback trigger from the host; it is null until setExpandAreaFeedbackView
     * is called.
     */
    private View expandAreaFeedbackView;
    /**
     * Fallback target, used only when the matching helper is null.
     */
    private IBottomPanelAction bottomPanelAction;
    /**
     * Package-visible feedback toggle, which also anchors the dislike window.
     */
    View fbButton;

    public ThemeChannelBottomPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ThemeChannelBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ThemeChannelBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.theme_channel_pannel, this);
        fbButton = itemView.findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);
        // 15dp is converted to pixels and passed to TouchDelegateUtil for all four sides of the
        // toggle.
        int padding = DensityUtil.dp2px(15);
        TouchDelegateUtil.expandViewTouchDelegate(fbButton, padding, padding, padding, padding);
        mSource = (YdTextView) itemView.findViewById(R.id.source);
        mSourceDivider = itemView.findViewById(R.id.source_divider);
        customizedTag = (TextView) itemView
                .findViewById(R.id.sourceChannelTag);

        mCommentCount = (YdTextView) itemView.findViewById(R.id.comment_count);
        mDate = (YdTextView) itemView.findViewById(R.id.data);
    }

    @Override
    public void onClick(View v) {
        // btnToggle and the expand-area view open the feedback window; any other view opens the card.
        if (v.getId() == R.id.btnToggle || v == expandAreaFeedbackView) {
            BadFeedBackHelper badFeedBackHelper = new BadFeedBackHelper();
            // The window is anchored to fbButton even when the expand-area view was tapped.
            badFeedBackHelper.showBadFeedbackWindow(getContext(), mCard, fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason badFeedbackReason) {
                    if (dislikeHelper != null) {
                        dislikeHelper.dislikeDoc(mCard, badFeedbackReason);
                        dislikeHelper.reportDislikeDoc(mCard);
                    } else if (bottomPanelAction != null) {
                        bottomPanelAction.onClickBadFeedback(badFeedbackReason);
                    }
                }
            });
        } else {
            // The card is opened and then reported. Without a helper, the panel action's
            // onClickCard is used instead.
            if (openDocHelper != null) {
                openDocHelper.openDoc(mCard);
                openDocHelper.reportOpenDoc(mCard);
            } else if (bottomPanelAction != null) {
                bottomPanelAction.onClickCard();
            }
        }
    }

    /**
     * Determine whether the feedback logo is hidden
     *
     * @return true to hide the feedback logo, false to display it
     */
    private boolean needForbiddenFeedBack(Card card) {
        return card.newsFeedBackFobidden;
    }

    @Override
    public void onBindData(GenericCard card, boolean b) {
        mCard = card;
        //dislike visible state set
        setFeedbackButtonVisibleState(mCard);
        if (fbButton != null) {
            fbButton.setVisibility(needForbiddenFeedBack(mCard) ? View.GONE : View.VISIBLE);
        }

        // Text sizes are set only under the old theme. For example, a getScreenWidth of 480 gives
        // a fixed size of 11 for all three texts, while 481 or more uses FontUtil's adjusted 12.
        if (!FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
            if (DensityUtil.getScreenWidth() < 481) {
                mSource.setTextSize(11);
                mDate.setTextSize(11);
                mCommentCount.setTextSize(11);
            } else {
                float textSize = FontUtil.getAdjustFixedFontSize(12.0F);
                mSource.setTextSize(textSize);
                mCommentCount.setTextSize(textSize);
                mDate.setTextSize(textSize);
            }
        }

        //special tag
        if (mCard == null || mCard.cardLabel == null || TextUtils.isEmpty(mCard.cardLabel.text)) {
            customizedTag.setVisibility(View.GONE);
        } else {
            customizedTag.setVisibility(View.VISIBLE);
            // with the new card theme, the tag background is not customized.
            if (!FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
                customizedTag.setBackgroundDrawable(getCardLabelColor(mCard.cardLabel.borderColor, mCard.cardLabel.bgColor));
            }
            // Under the new theme, the label's bgColor is used as the text color; otherwise its
            // textColor is. Both pass skin_primary_red to ColorUtil as the fallback.
            customizedTag.setTextColor(FeedUiController.getInstance().isCurApplyNewThemeForCard() ? ColorUtil.getIntColor(mCard.cardLabel.bgColor, R.color.skin_primary_red) : ColorUtil.getIntColor(mCard.cardLabel.textColor, R.color.skin_primary_red));
            customizedTag.setText(mCard.cardLabel.text);
        }

        //source
        if (mSource != null && mSourceDivider != null) {
            if (mCard != null) {
                // Cards in wemedia scope show their wemedia domain in place of source. The divider
                // shows and hides together with the source text.
                String source = WemediaDataManger.isWemediaScope(mCard) ? WemediaDataManger.getWemediaDomain(mCard) : mCard.source;
                if (!TextUtils.isEmpty(source)) {
                    mSource.setVisibility(View.VISIBLE);
                    mSourceDivider.setVisibility(View.VISIBLE);
                    mSource.setText(source);
                } else {
                    mSource.setVisibility(View.GONE);
                    mSourceDivider.setVisibility(View.GONE);
                }

                // The source color is picked again on every bind from the night-mode flag, so a
                // recycled panel matches the current mode.
                if (NightModeConfig.getInstance().getNightMode()) {
                    mSource.setTextColor(getResources().getColor(R.color.content_other_text_nt));
                } else {
                    mSource.setTextColor(getResources().getColor(R.color.content_other_text));
                }
            } else {
                mSource.setVisibility(View.GONE);
                mSourceDivider.setVisibility(View.GONE);
            }
        }

        //comment
        if (mCommentCount != null) {
            // Zero or negative counts hide the view. For example, 37 becomes the text 37 followed
            // by the fixed suffix character.
            if (mCard == null || mCard.commentCount <= 0) {
                mCommentCount.setVisibility(View.GONE);
            } else {
                mCommentCount.setText(String.valueOf(mCard.commentCount) + "评");
                mCommentCount.setVisibility(View.VISIBLE);
            }
        }

        /*time stamp*/
        if (mDate != null) {
            // The date shows only when the caller's flag is true and the card has a date. The
            // server time offset from GlobalDataCache is handed to TimeUtil to build the list time
            // text.
            if (b && !TextUtils.isEmpty(mCard.date)) {
                long serverTimeOffset = GlobalDataCache.getInstance().mServerTimeOffset;
                mDate.setVisibility(View.VISIBLE);
                mDate.setText(TimeUtil.convertNewsListTime(mCard.date, getContext(), serverTimeOffset));
            } else {
                mDate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<GenericCard> dislikeHelper,
                                   @Nullable IOpenDocHelper<GenericCard> openDocHelper) {
        // openDocHelper may be null, in which case non-feedback clicks fall back to
        // bottomPanelAction.
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction action) {
        bottomPanelAction = action;
    }

    @Override
    public void showFeedbackHint() {
        // The hint is offered only for a bound card with a visible toggle while the global hint
        // flag is unset; it is keyed by the card id.
        if (mCard != null && fbButton != null) {
            if (fbButton.getVisibility() == View.VISIBLE) {
                if (!PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
                    BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, mCard.id);
                }
            }
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {
        // Wires the click listener, stores the view and re-syncs visibility with the current card.
        // Before any bind, mCard is null and both triggers are hidden.
        if (expandAreaView != null) {
            expandAreaView.setOnClickListener(this);
        }
        expandAreaFeedbackView = expandAreaView;
        setFeedbackButtonVisibleState(mCard);
    }

    private void setFeedbackButtonVisibleState(Card card) {
        // Feedback shows only for a non-null card without newsFeedBackFobidden; the expand view,
        // when set, mirrors the toggle.
        if (card != null && !card.newsFeedBackFobidden) {
            fbButton.setVisibility(View.VISIBLE);
            if (expandAreaFeedbackView == null) {
                return;
            }
            expandAreaFeedbackView.setVisibility(View.VISIBLE);
        } else {
            fbButton.setVisibility(View.GONE);
            if (expandAreaFeedbackView == null) {
                return;
            }
            expandAreaFeedbackView.setVisibility(View.GONE);
        }
    }

    /**
     * the background of customized tag
     */
    private Drawable getCardLabelColor(String borderColor, final String bgColor) {
        GradientDrawable bgDrawable;
        // The drawable is cached in the tag view's own tag, so rebinding reuses one
        // GradientDrawable; only the first call creates it.
        if (customizedTag.getTag() instanceof GradientDrawable) {
            bgDrawable = (GradientDrawable) customizedTag.getTag();
        } else {
            bgDrawable = new GradientDrawable();
            bgDrawable.setShape(GradientDrawable.RECTANGLE);
            bgDrawable.setCornerRadius(DensityUtil.dp2px(1));
            customizedTag.setTag(bgDrawable);
        }
        // The stroke is 1 pixel wide in the border color, and the corner radius is then set to 9
        // pixels on every call.
        bgDrawable.setStroke(1, ColorUtil.getIntColor(borderColor, R.color.skin_primary_red));
        bgDrawable.setCornerRadius(9);
        // An empty bgColor gives a zero color, which is a fully transparent fill; otherwise the
        // parsed color is used, with the red skin color as fallback.
        if (TextUtils.isEmpty(bgColor)) {
            bgDrawable.setColor(0);
        } else {
            bgDrawable.setColor(ColorUtil.getIntColor(bgColor, R.color.skin_primary_red));
        }
        return bgDrawable;
    }
}
