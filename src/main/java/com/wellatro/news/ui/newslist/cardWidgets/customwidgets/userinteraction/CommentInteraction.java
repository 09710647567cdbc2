/*
 * Drives the comment area of the interaction panel. Binding shows the comment count or a default
 * label. A tap opens the news page scrolled to comments, and the optional listener can cancel the
 * tap first or act after it.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newsmain.NewsActivity;

class CommentInteraction extends BaseInteraction implements View.OnClickListener {
    private final TextWithImageView commentArea;
    private CardUserInteractionPanel.OnCommentClickListener onCommentClickListener;

    CommentInteraction(TextWithImageView commentArea) {
        this.commentArea = commentArea;
        commentArea.setOnClickListener(this);
    }

    @Override
    public void onBindData(@NonNull Card card, @NonNull ActionHelperRelatedData relatedData) {
        super.onBindData(card, relatedData);
        int commentCount = card.commentCount;
        // For example, commentCount = 0 shows the R.string.comment text, while a positive count is
        // shown through ViewHolderTextViewUtil.formatCount.
        String commentText;
        if (commentCount > 0) {
            commentText = getFormatCount(commentCount);
        } else {
            commentText = context.getResources().getString(R.string.comment);
        }
        commentArea.setText(commentText);
    }

    @Override
    public void onClick(View v) {
        // A true return stops the tap here, so the page does not open and afterCommentClick does
        // not run.
        if (onCommentClickListener != null && onCommentClickListener.interceptBeforeCommentClick()) {
            return;
        }

        openDocFromComment();
        reportOpenDocFromComment();

        if (onCommentClickListener != null) {
            onCommentClickListener.afterCommentClick();
        }
    }

    private void openDocFromComment() {
        // Records the card's type and id through setReadDocIdForRefresh before the page opens.
        UserConfig.getInstance().setReadDocIdForRefresh(card.cType, card.id);
        Intent commentIntent = new Intent(context, NewsActivity.class);
        commentIntent.putExtra("newsData", card);
        commentIntent.putExtra("source_type", refreshData.sourceType);
        commentIntent.putExtra("pageType", card.getPageType());
        commentIntent.putExtra("scroll_to_comment", true);
        // The bound context must be an Activity, or the cast throws ClassCastException. onBindData
        // must already have run, so that card, context and refreshData are set.
        Activity activity = (Activity) context;
        activity.startActivity(commentIntent);
        // Passing zero for both animation resources turns off the enter and exit transition.
        activity.overridePendingTransition(0, 0);
    }

    private void reportOpenDocFromComment() {

    }

    public void setOnCommentClickListener(CardUserInteractionPanel.OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }
}
