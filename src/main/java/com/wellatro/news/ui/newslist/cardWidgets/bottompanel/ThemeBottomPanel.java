/*
 * Renders a theme card's footer, made of a participant count and a feedback toggle, from its own
 * inflated layout. onBindData stores the card, syncs the feedback visibility and fills in the
 * count. setExpandAreaFeedbackView adds an outside view as a second feedback trigger and re-syncs
 * visibility. A click on either trigger opens the dislike window and passes the chosen reason to
 * the dislike helper. Any other view wired to this listener opens the card through the open-doc
 * helper. Both helpers come from onBindActionHelper, and each is skipped while null.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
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
import com.wellatro.news.ui.newslist.data.ThemeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class ThemeBottomPanel extends YdFrameLayout
        implements View.OnClickListener, IBottomPanelView<ThemeCard> {
    /**
     * Kept from the constructor for inflation and string lookup.
     */
    private final Context mContext;
    private ThemeCard mCard;
    private TextView tvJoin;
    private IDislikeHelper<ThemeCard> dislikeHelper;
    private IOpenDocHelper<ThemeCard> openDocHelper;
    private View expandAreaFeedbackView;
    /**
     * Feedback toggle, which anchors the dislike window for both triggers.
     */
    private View fbButton;

    public ThemeBottomPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ThemeBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ThemeBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // The two-argument inflate attaches the layout to this frame and returns the frame, so
        // itemView is the panel itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.theme_pannel, this);
        tvJoin = (TextView) itemView.findViewById(R.id.txt_theme_card_joincount);
        fbButton = itemView.findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);
    }

    @Override
    public void onBindData(final ThemeCard card, boolean showTimeStamp) {
        mCard = card;
        setFeedbackButtonVisibleState(mCard);

        // A count of zero or below hides the line. For example, joinCount 12 is formatted into the
        // theme_participator_count string and shown.
        if (mCard.joinCount > 0) {
            String topic = mContext.getResources().getString(R.string.theme_participator_count);
            topic = String.format(topic, mCard.joinCount);
            tvJoin.setText(topic);
            tvJoin.setVisibility(View.VISIBLE);
        } else {
            tvJoin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<ThemeCard> dislikeHelper,
                                   IOpenDocHelper<ThemeCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {

    }


    @Override
    public void showFeedbackHint() {
        // The hint is shown only when a card is bound, the toggle is visible and the global hint
        // flag is unset; it is tied to the card id.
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
        // The listener is set before the field is stored, and visibility is re-applied at once. If
        // no card is bound yet, mCard is null and both triggers are hidden.
        if (expandAreaView != null) {
            expandAreaView.setOnClickListener(this);
        }
        expandAreaFeedbackView = expandAreaView;
        setFeedbackButtonVisibleState(mCard);
    }

    private void setFeedbackButtonVisibleState(Card card) {
        // Shared by binding and expand-view setup. Feedback is visible only for a non-null card
        // without newsFeedBackFobidden, and the expand view, when present, follows the toggle.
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

    @Override
    public void onClick(View v) {
        // btnToggle and the expand-area feedback view open feedback; any other view opens the card.
        if (v.getId() == R.id.btnToggle || v == expandAreaFeedbackView) {
            BadFeedBackHelper badFeedBackHelper = new BadFeedBackHelper();
            badFeedBackHelper.showBadFeedbackWindow(getContext(), mCard, fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason badFeedbackReason) {
                    // The dislike helper both records and reports the reason; with no helper
                    // bound, the chosen reason goes nowhere.
                    if (dislikeHelper != null) {
                        dislikeHelper.dislikeDoc(mCard, badFeedbackReason);
                        dislikeHelper.reportDislikeDoc(mCard);
                    }
                }
            });
        } else {
            // The card is opened and then reported, and only when a helper has been bound.
            if (openDocHelper != null) {
                openDocHelper.openDoc(mCard);
                openDocHelper.reportOpenDoc(mCard);
            }
        }
    }

}
