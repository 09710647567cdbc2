/*
 * Shows a card's bottom strip with an optional tag icon, an optional nearby-reader count and a
 * feedback button that opens a bad-feedback window. onBindData stores the card that onClick,
 * showFeedbackHint and setExpandAreaFeedbackView read later. Until a card is bound, the feedback
 * views are hidden and the hint is skipped. Clicks go first to a bound dislike or open-doc helper,
 * and fall back to the IBottomPanelAction only when that helper is null. An optional expand-area
 * view shares this panel's click handler and its visibility with the feedback button.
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
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackHintUtil;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class NearbyBottomPanel<GenericCard extends Card> extends YdFrameLayout implements IBottomPanelView<GenericCard>, View.OnClickListener {

    private final Context mContext;

    protected YdNetworkImageView nearbyIcon;
    protected TextView nearbyCount;
    private View fbButton;
    private View expandAreaFeedbackView;
    private IDislikeHelper<GenericCard> dislikeHelper;
    private IOpenDocHelper<GenericCard> openDocHelper;
    private IBottomPanelAction bottomPanelAction;

    /**
     * Card from the most recent onBindData. It is null before the first bind, and
     * setFeedbackButtonVisibleState treats null as a reason to hide the feedback views.
     */
    private GenericCard mCard;

    public NearbyBottomPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NearbyBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NearbyBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this panel as root attaches the layout directly under it, so the lookups
        // below search only this panel's own children.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.card_button_panel_nearby_ns, this);
        nearbyIcon = (YdNetworkImageView) rootView.findViewById(R.id.nearby_icon);
        nearbyCount = (TextView) rootView.findViewById(R.id.nearby_count);
        fbButton = rootView.findViewById(R.id.btnToggle);
        // Only the toggle button is wired here. The expand-area view registers the same listener
        // later, in setExpandAreaFeedbackView.
        fbButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both feedback sources take this branch. Any other view that uses this panel as its
        // listener opens the document instead.
        if (v == expandAreaFeedbackView || i == R.id.btnToggle) {
            BadFeedBackHelper bfbHelper = new BadFeedBackHelper();
            // The window is anchored at fbButton even when the click came from the expand-area
            // view.
            bfbHelper
                    .showBadFeedbackWindow(getContext(), mCard, fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                        @Override
                        public void onReason(BadFeedbackReason bfdbReason) {
                            // A dislike helper takes precedence and both records and reports the
                            // dislike. The panel action hears the reason only when no helper is
                            // bound.
                            if (dislikeHelper != null) {
                                dislikeHelper.dislikeDoc(mCard, bfdbReason);
                                dislikeHelper.reportDislikeDoc(mCard);
                            } else if (bottomPanelAction != null) {
                                bottomPanelAction.onClickBadFeedback(bfdbReason);
                            }
                        }
                    });
        } else if (openDocHelper != null) {
            // The open-doc helper both opens and reports the card. onClickCard runs only when that
            // helper is null.
            openDocHelper.openDoc(mCard);
            openDocHelper.reportOpenDoc(mCard);
        } else if (bottomPanelAction != null) {
            bottomPanelAction.onClickCard();
        }
    }

    @Override
    public void onBindData(GenericCard card, boolean isShowTimestamp) {
        mCard = card;

        // This must run after mCard is set, because it reads the new card to decide whether
        // feedback is allowed.
        setFeedbackButtonVisibleState(mCard);
        // Each view is shown when its value is present and hidden when the value is empty.
        if (!TextUtils.isEmpty(mCard.tag_icon)) {
            nearbyIcon.setVisibility(VISIBLE);
            nearbyIcon.setDefaultImageResId(R.drawable.list_tag_recommend);
            nearbyIcon.setImageUrl(mCard.tag_icon, 0, true);
        } else {
            nearbyIcon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mCard.nearbyReaders)) {
            nearbyCount.setVisibility(VISIBLE);
            nearbyCount.setText(mCard.nearbyReaders);
        } else {
            nearbyCount.setVisibility(GONE);
        }
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<GenericCard> dislikeHelper, IOpenDocHelper<GenericCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {
        this.bottomPanelAction = bottomPanelAction;
    }

    @Override
    public void showFeedbackHint() {
        // The hint is set up only when a card is bound, the button is showing and the shared tips
        // manager reports that the hint has not been shown yet.
        if (mCard != null && fbButton != null) {
            if (fbButton.getVisibility() == View.VISIBLE
                    && PopupTipsManager.getInstance().getBadFeedbackHintShown() == false) {
                BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, mCard.id);
            }

        }
    }

    @Override
    public void setExpandAreaFeedbackView(View view) {
        if (null != view) {
            view.setOnClickListener(this);
        }
        // The visibility is re-applied right away, so a view attached after binding matches the
        // button. With no card bound yet, both views are hidden.
        this.expandAreaFeedbackView = view;
        setFeedbackButtonVisibleState(mCard);
    }

    private void setFeedbackButtonVisibleState(Card card) {
        // Feedback is visible only for a non-null card whose newsFeedBackFobidden flag is false.
        // Every other case hides both views.
        if (card != null && !card.newsFeedBackFobidden) {
            fbButton.setVisibility(VISIBLE);
            if (null != expandAreaFeedbackView) {
                expandAreaFeedbackView.setVisibility(VISIBLE);
            }
        } else {
            fbButton.setVisibility(GONE);
            if (null != expandAreaFeedbackView) {
                expandAreaFeedbackView.setVisibility(GONE);
            }
        }
    }

}
