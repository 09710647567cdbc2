/*
 * Shows a card footer with like, comment and share areas, each driven by its own interaction
 * helper created when the layout inflates. onBindData passes the same card and related data to all
 * three helpers. The listener setters forward to the matching helper, and each helper reads its
 * listener at tap time, so listeners can be set before or after binding. The nested interfaces let
 * the host veto a tap before the default action runs, react after it, and learn how a like or
 * unlike request ended.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.customwidgets.imagetextview.TextWithLeftLottieImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class CardUserInteractionPanel extends YdFrameLayout {
    private ThumbUpInteraction thumbUpInteraction;
    private CommentInteraction commentInteraction;
    private ShareInteraction shareInteraction;

    public CardUserInteractionPanel(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CardUserInteractionPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardUserInteractionPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The helpers are built once here and reused across binds, and each one registers its click
     * handling on its own area.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_interaction_panel, this);
        TextWithLeftLottieImageView thumbUpArea = findViewById(R.id.thumb_up_area);
        TextWithImageView commentArea = findViewById(R.id.comment_area);
        TextWithImageView shareArea = findViewById(R.id.share_area);
        thumbUpInteraction = new ThumbUpInteraction(thumbUpArea);
        commentInteraction = new CommentInteraction(commentArea);
        shareInteraction = new ShareInteraction(shareArea);
    }

    /**
     * Each helper runs the BaseInteraction binding on its own, so each keeps its own reference to
     * the card, the refresh data and the context.
     */
    public void onBindData(@NonNull Card card, @NonNull ActionHelperRelatedData relatedData) {
        thumbUpInteraction.onBindData(card, relatedData);
        commentInteraction.onBindData(card, relatedData);
        shareInteraction.onBindData(card, relatedData);
    }

    public void setOnThumbUpClickListener(OnThumbUpClickListener onThumbUpClickListener) {
        thumbUpInteraction.setOnThumbUpClickListener(onThumbUpClickListener);
    }

    public void setOnThumbUpCompleteListener(OnThumbUpCompleteListener onThumbUpCompleteListener) {
        thumbUpInteraction.setOnThumbUpCompleteListener(onThumbUpCompleteListener);
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        commentInteraction.setOnCommentClickListener(onCommentClickListener);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        shareInteraction.setOnShareClickListener(onShareClickListener);
    }

    public interface OnThumbUpClickListener {
        /**
         * @return true 表示拦截，不做后续操作
         */
        boolean interceptBeforeThumbUp();

        void afterThumbUpClick();
    }

    /**
     * Each callback is relayed from ThumbUpCardWithLottie's completion listener, and like and
     * unlike outcomes are reported separately.
     */
    public interface OnThumbUpCompleteListener {
        void onThumbUpSuccess();
        void onThumbUpFail();
        void onCancelThumbUpSuccess();
        void onCancelThumbUpFail();
    }

    public interface OnCommentClickListener {
        /**
         * @return true 表示拦截，不做后续操作
         */
        boolean interceptBeforeCommentClick();

        /**
         * Runs after the comment page has been started, so it cannot stop it.
         */
        void afterCommentClick();
    }

    public interface OnShareClickListener {
        /**
         * @return true 表示拦截，不做后续操作
         */
        boolean interceptBeforeShareClick();

        /**
         * Runs after the share window has been shown.
         */
        void afterShareClick();
    }

}
