/*
 * Renders the footer row of a hot-event card in the news list: an optional tag icon, a comment
 * count and a relative time, plus a toggle that opens the dislike feedback window. The owner binds
 * the card with onBindData and wires behaviour through onBindActionHelper or setBottomPanelAction.
 * onBindData also reuses the toggle as the expand-area feedback view, so its click listener and
 * visibility are reset on every bind. Clicks either open the document or open the feedback window,
 * and a chosen reason goes to the dislike helper when one is set, else to the panel action.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;

public class HotEventBottomPanelNew extends LinearLayout
        implements IBottomPanelView<HotEventCard>, View.OnClickListener {

    private View fbButton;
    /**
     * Extra view that also opens the feedback window; onBindData sets it to fbButton itself, so
     * both share one visibility state.
     */
    private View expandAreaFeedbackView;
    private IDislikeHelper<HotEventCard> dislikeHelper;
    private IOpenDocHelper<HotEventCard> openDocHelper;
    private IBottomPanelAction bottomPanelAction;
    private TextView mCommentCountTextView;
    private TextView mTimeTextView;
    private YdNetworkImageView mIconImageView;
    /**
     * Card from the last onBindData; null until then, which hides the feedback toggle and makes
     * showFeedbackHint do nothing.
     */
    private HotEventCard mCard;

    public HotEventBottomPanelNew(Context context) {
        super(context);
        init();
    }

    public HotEventBottomPanelNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotEventBottomPanelNew(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this layout and caches the child views; every constructor calls it, so the
     * toggle always has this panel as its click listener.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_panel_hot_event_new, this);
        mIconImageView = (YdNetworkImageView) findViewById(R.id.bottom_panel_hot_event_icon_image_view);
        mCommentCountTextView = (TextView) findViewById(R.id.bottom_panel_hot_event_comment_count_text_view);
        mTimeTextView = (TextView) findViewById(R.id.bottom_panel_hot_event_time_text_view);
        fbButton = findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);
    }

    @Override
    public void onBindData(HotEventCard card, boolean showTimeStamp) {
        mCard = card;
        // A missing or empty icon hides the image view rather than leaving the icon from a
        // previous bind visible.
        if (TextUtils.isEmpty(card.tag_icon)) {
            mIconImageView.setVisibility(GONE);
        } else {
            final String iconUrl = card.tag_icon;
            // Values starting with "http" (https included) are used as full URLs; anything else is
            // treated as a relative path and prefixed with a fixed image host base, e.g. "a.png"
            // becomes that base followed by "a.png".
            final String url = iconUrl.startsWith("http") ? iconUrl : "http://images.cdn.example/c/" + iconUrl;
            mIconImageView.withImageUrl(url)
                    .withDirectUrl(FullImageUrlHelper.isDirectUrl(url))
                    .build();
            mIconImageView.setVisibility(VISIBLE);
        }
        // Zero or negative counts hide the label; a count such as 3 is formatted through the
        // recommend_comment string resource.
        if (card.commentCount <= 0) {
            mCommentCountTextView.setVisibility(GONE);
        } else {
            mCommentCountTextView.setText(ResourceUtil.getString(R.string.recommend_comment, card.commentCount));
            mCommentCountTextView.setVisibility(VISIBLE);
        }
        // The card date is converted together with the globally cached server time offset.
        mTimeTextView.setText(TimeUtil.convertNewsListTime(card.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
        // Must run after mCard is set: it re-registers the toggle's listener and shows or hides it
        // according to the newly bound card.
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
        // Shows the feedback hint only when a card is bound, the toggle is visible and the global
        // tips manager reports the hint as not yet shown.
        if (mCard != null && fbButton != null && fbButton.getVisibility() == View.VISIBLE && !PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
            BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, mCard.id);
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {
        if (expandAreaView != null) {
            expandAreaView.setOnClickListener(this);
        }
        expandAreaFeedbackView = expandAreaView;
        setFeedbackButtonVisibleState(mCard);
    }

    /**
     * Hides the toggle and the expand area when no card is bound or the card forbids feedback,
     * otherwise shows both; a null expand area leaves only the toggle affected.
     */
    private void setFeedbackButtonVisibleState(Card card) {
        if (card == null || needForbiddenFeedBack(card)) {
            fbButton.setVisibility(GONE);
            if (expandAreaFeedbackView == null) {
                return;
            }
            expandAreaFeedbackView.setVisibility(GONE);
            return;
        }
        fbButton.setVisibility(VISIBLE);
        if (expandAreaFeedbackView == null) {
            return;
        }
        expandAreaFeedbackView.setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Here only the card's own flag decides.
     */
    private boolean needForbiddenFeedBack(Card card) {
        return card.newsFeedBackFobidden;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The expand area or a view with the toggle id opens the feedback window; any other view
        // using this listener opens the document instead, preferring openDocHelper over
        // bottomPanelAction.
        if (!(v == expandAreaFeedbackView || viewId == R.id.btnToggle)) {
            if (openDocHelper != null) {
                openDocHelper.openDoc(mCard);
                openDocHelper.reportOpenDoc(mCard);
            } else if (bottomPanelAction != null) {
                bottomPanelAction.onClickCard();
            }
        } else {
            BadFeedBackHelper helper = new BadFeedBackHelper();
            // The window is anchored to fbButton even when the click came from the expand area.
            helper.showBadFeedbackWindow(getContext(), mCard, fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason reason) {
                    // A chosen reason goes to dislikeHelper (dislike, then report) when bound,
                    // otherwise to bottomPanelAction; with neither set the reason is dropped.
                    if (dislikeHelper != null) {
                        dislikeHelper.dislikeDoc(mCard, reason);
                        dislikeHelper.reportDislikeDoc(mCard);
                    } else if (bottomPanelAction != null) {
                        bottomPanelAction.onClickBadFeedback(reason);
                    }
                }
            });
        }
    }
}
