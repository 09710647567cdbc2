/*
 * Shows a novel card's author and tag, plus a dislike button, in a footer that inflates its own
 * layout. onBindData stores the card and syncs the feedback visibility. A click on the built-in
 * button or on an optional outside expand-area view opens the dislike window. The chosen reason
 * goes to the dislike helper if one is bound, and otherwise to the panel action. The card, helpers
 * and expand view are fields read later by the click and hint handlers, so onBindData must run
 * before a click can carry a card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackHintUtil;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.data.NovelCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.PopupTipsManager;

/**
 * Novel yidianyu，小说推荐语
 */

public class NovelCardBottomPanel extends FrameLayout implements View.OnClickListener, IBottomPanelView<NovelCard> {
    /**
     * Built-in dislike trigger. It also anchors the feedback window, even when the expand-area
     * view is what was tapped.
     */
    private View vBadFeedback;
    private NovelCard card;
    /**
     * Set by onBindActionHelper. When it is non-null it receives the dislike reason, and the panel
     * action is not called.
     */
    private IDislikeHelper<NovelCard> dislikeHelper;
    /**
     * Optional second trigger supplied by the host. While it is null, only the built-in button is
     * shown or hidden.
     */
    private View expandAreaFeedbackView;
    private IBottomPanelAction bottomPanelAction;
    private TextView vAuthor;
    private TextView vType;

    public NovelCardBottomPanel(Context context) {
        this(context, null);
    }

    public NovelCardBottomPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelCardBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaches the inflated layout to this frame (attachToRoot true), so the findViewById
        // calls below search inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_panel_novel_tuijianyu, this, true);
        vAuthor = (TextView) findViewById(R.id.author);
        vType = (TextView) findViewById(R.id.type);
        vBadFeedback = findViewById(R.id.bad_feedback);
        vBadFeedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The expand view is matched by identity because it may have any id; the built-in button
        // is matched by its id.
        if (v == expandAreaFeedbackView || id == R.id.bad_feedback) {
            BadFeedBackHelper badFeedBackHelper = new BadFeedBackHelper();
            badFeedBackHelper.showBadFeedbackWindow(getContext(), card, vBadFeedback, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason badFeedbackReason) {
                    if (dislikeHelper != null) {
                        dislikeHelper.dislikeDoc(card, badFeedbackReason);
                        dislikeHelper.reportDislikeDoc(card);
                    } else if (bottomPanelAction != null) {
                        bottomPanelAction.onClickBadFeedback(badFeedbackReason);
                    }
                }
            });
        }
    }

    @Override
    public void onBindData(NovelCard card, boolean showTimeStamp) {
        this.card = card;
        setupFeedback();
        vAuthor.setText(card.getAuthor());
        vType.setText(card.getNovelTag());
    }

    private void setupFeedback() {
        // A null card, or one with feedback forbidden, hides both triggers; otherwise both show.
        // The expand view is touched only when set; before setExpandAreaFeedbackView it is null
        // and only the button changes.
        if (card != null && !card.newsFeedBackFobidden) {
            vBadFeedback.setVisibility(View.VISIBLE);
            if (expandAreaFeedbackView == null) {
                return;
            }
            expandAreaFeedbackView.setVisibility(View.VISIBLE);
        } else {
            vBadFeedback.setVisibility(View.GONE);
            if (expandAreaFeedbackView == null) {
                return;
            }
            expandAreaFeedbackView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<NovelCard> dislikeHelper,
                                   @Nullable IOpenDocHelper<NovelCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction action) {
        bottomPanelAction = action;
    }

    @Override
    public void showFeedbackHint() {
        // The one-time hint is offered only while a card is bound, the button is visible and
        // PopupTipsManager reports the hint as not yet shown. The hint is keyed by the card id and
        // placed in the root view.
        if (card != null && vBadFeedback != null) {
            if (vBadFeedback.getVisibility() == View.VISIBLE && !PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
                BadFeedbackHintUtil.setupFeedbackHint(vBadFeedback.getRootView(), vBadFeedback, card.id);
            }
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {
        // The new view's visibility is not synced here; it follows the card on the next
        // onBindData.
        expandAreaFeedbackView = expandAreaView;
        if (expandAreaFeedbackView != null) {
            expandAreaFeedbackView.setOnClickListener(this);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
