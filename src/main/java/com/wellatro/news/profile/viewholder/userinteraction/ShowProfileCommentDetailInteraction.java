/*
 * Handles the comment button of a profile comment row. onBindData shows the reply count, or the
 * plain comment label when the count is zero or less. onClick opens either a topic web page or the
 * comment detail screen for the bound comment: answer-type comments go to the web page, built from
 * a fixed prefix plus the comment id, and all other types go to CommentDetailActivity with the
 * card. An optional OnCommentClickListener can veto a tap first.
 */
package com.wellatro.news.profile.viewholder.userinteraction;

import android.app.Activity;
import android.view.View;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.viewholder.ProfileCommentWrapper;
import com.wellatro.news.ui.comment.CommentDetailActivity;
import com.wellatro.news.ui.content.TopicWebActivity;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.util.ResourceUtil;

public class ShowProfileCommentDetailInteraction extends BaseProfileCommentInteraction implements View
        .OnClickListener {
    /**
     * The comment id is appended directly to this prefix, so id 42 gives the prefix followed by
     * 42.
     */
    public static final String TOPIC_COMMENT_PREFIX = "https://atlas.news.example/quora/reply/";
    private final TextWithImageView commentArea;
    private ProfileCommentUserInteractionPanel.OnCommentClickListener onCommentClickListener;


    ShowProfileCommentDetailInteraction(TextWithImageView commentArea) {
        this.commentArea = commentArea;
        this.commentArea.setOnClickListener(this);
    }

    @Override
    public void onBindData(ProfileCommentWrapper comment, ActionHelperRelatedData relatedData) {
        super.onBindData(comment, relatedData);
        int commentCount = comment.getCommentCount();
        if (commentCount > 0) {
            commentArea.setText(getFormatCount(commentCount));
        } else {
            commentArea.setText(ResourceUtil.getString(R.string.comment));
        }
    }

    @Override
    public void onClick(View v) {
        if (onCommentClickListener != null && onCommentClickListener.interceptBeforeCommentClick()) {
            return;
        }

        if (commentWrapper == null) {
            return;
        }
        // Only the types "answer" and "answer_reply" take the web route; the id comes from the
        // wrapped Comment when there is one, and from the wrapper's own comment id otherwise.
        if ("answer".equals(commentWrapper.getCommentType()) || "answer_reply".equals(commentWrapper.getCommentType())) {
            if (commentWrapper.getComment() != null) {
                TopicWebActivity.launch(this.context, TOPIC_COMMENT_PREFIX + commentWrapper.getComment().id);
            } else {
                TopicWebActivity.launch(this.context, TOPIC_COMMENT_PREFIX + commentWrapper.getCommentId());
            }
        } else {
            Card doc = commentWrapper.getDocInfo();
            // context is cast to Activity, so the bound context must be one. For a reply, the
            // second comment argument is the comment being replied to rather than the comment
            // itself.
            CommentDetailActivity.launchActivity((Activity) context, commentWrapper.getReplyTo() == null ? commentWrapper.getComment() : commentWrapper.getComment(), commentWrapper.getReplyTo() == null ? commentWrapper.getComment() : commentWrapper.getReplyTo(), doc, 2);
        }
    }

    public void setOnCommentClickListener(ProfileCommentUserInteractionPanel.OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }
}
