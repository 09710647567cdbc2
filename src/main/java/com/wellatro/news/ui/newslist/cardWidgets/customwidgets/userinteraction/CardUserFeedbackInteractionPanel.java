/*
 * Shows a compact card footer with like and comment counts and a feedback button. onBindData
 * stores the card and the dislike helper. A later tap on the button reads both to open the
 * bad-feedback window and forward the chosen reason. The card must be bound before the button is
 * tapped, because the click uses the stored card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class CardUserFeedbackInteractionPanel extends YdFrameLayout implements View.OnClickListener {
    private TextView thumbUpCount;
    private TextView commentCount;
    private View feedbackButton;

    private Card card;
    private IDislikeHelper dislikeHelper;

    public CardUserFeedbackInteractionPanel(Context context) {
        super(context);
        init(context);
    }

    public CardUserFeedbackInteractionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardUserFeedbackInteractionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so the view references exist before onBindData runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_feedback_interaction_panel, this);
        thumbUpCount = findViewById(R.id.thumb_up_count);
        commentCount = findViewById(R.id.comment_count);
        feedbackButton = findViewById(R.id.feedback_button);
        feedbackButton.setOnClickListener(this);
    }

    public void onBindData(@NonNull Card card, IDislikeHelper dislikeHelper) {
        this.card = card;
        this.dislikeHelper = dislikeHelper;
        // A count of zero or below hides its label with GONE, so it takes no space. For example,
        // up = 12 shows "12" followed by a one-character suffix, while up = 0 hides the label.
        if (card.up <= 0) {
            thumbUpCount.setVisibility(GONE);
        } else {
            thumbUpCount.setVisibility(VISIBLE);
            thumbUpCount.setText(card.up + "赞");
        }
        if (card.commentCount <= 0) {
            commentCount.setVisibility(GONE);
        } else {
            commentCount.setVisibility(VISIBLE);
            commentCount.setText(card.commentCount + "评");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == feedbackButton) {
            BadFeedBackHelper badFeedBackHelper = new BadFeedBackHelper();
            // A new helper is created on each tap, and the window is anchored to the feedback
            // button.
            badFeedBackHelper.showBadFeedbackWindow(getContext(), card, feedbackButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason reason) {
                    // When no helper was bound, the chosen reason is dropped.
                    if (dislikeHelper != null) {
                        dislikeHelper.dislikeDoc(card, reason);
                    }
                }
            });
        }
    }
}
