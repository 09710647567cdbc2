/*
 * Shows one highlighted comment as a bold nickname followed by its emoji-rendered text, with a
 * thumb-up control whose state comes from the local vote database. onBindData stores the card,
 * comment and lifecycle owner, then either hides the view or fills in the text and icon. onClick
 * later reads those same three fields. Tapping the view performs a like: the count rises locally
 * at once, a use case sends the request, and its error callback rolls the count and the vote
 * record back. Text size follows the app-wide font scale through a listener registered at
 * construction.
 */
package com.wellatro.news.ui.widgets;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.customwidgets.imagetextview.TextWithLottieBaseImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.ThumbUpCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AmazingCommentView extends YdFrameLayout implements View.OnClickListener, FontUtil.OnFontSizeChangeListener {

    private Card card;
    private LifecycleOwner lifecycleOwner;
    private Comment amazingComment;
    private TextWithLottieBaseImageView thumbUpButton;
    private LottieAnimationView thumbUpAnimationView;
    /**
     * Unscaled text size in dp, captured on the first font-size change; zero means it has not been
     * captured yet.
     */
    private int originTopCommentSize;
    private TextView amazingCommentContent;
    private AmazingCommentView.OnAmazingCommentThumbUpListener onAmazingCommentThumbUpListener;
    private AmazingCommentView.OnAmazingCommentContentClick onAmazingCommentContentClick;

    public AmazingCommentView(Context context) {
        super(context);
        init(context);
    }

    public AmazingCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AmazingCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this frame and sends clicks on both the whole view and the text to
     * one handler, which tells them apart by the clicked view.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.card_jike_amazing_comment, this);
        amazingCommentContent = (TextView) findViewById(R.id.amazing_comment_text);
        thumbUpButton = (TextWithLottieBaseImageView) findViewById(R.id.thumb_up_button);
        thumbUpAnimationView = thumbUpButton.getLottieAnimationView();
        FontUtil.addFontSizeChangeListener(this);
        setOnClickListener(this);
        amazingCommentContent.setOnClickListener(this);
    }

    /**
     * Must run before any click, because onClick reads card, comment and owner without null
     * checks. A null comment or empty text hides the view entirely, and only the visible branch
     * refreshes the text and icon.
     */
    public void onBindData(Card card, Comment amazingComment, LifecycleOwner lifecycleOwner) {
        this.card = card;
        this.amazingComment = amazingComment;
        this.lifecycleOwner = lifecycleOwner;

        if (amazingComment == null || TextUtils.isEmpty(amazingComment.comment)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            amazingCommentContent.setText(getAmazingCommentContent());
            updateAmazingCommentIcon();
        }
    }

    /**
     * Builds for example "Ann: hello" with a bold span over indices 0 to 3, covering "Ann" but not
     * the colon. Emoji markup in the comment is converted at the current text size so images match
     * the glyph height.
     */
    private CharSequence getAmazingCommentContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = builder.length();
        builder.append(amazingComment.nickname).append(": ");
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        builder.setSpan(span, start, start + amazingComment.nickname.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(EmotionHelper.getEmotionText(amazingComment.comment, amazingCommentContent.getTextSize()));
        return builder;
    }

    private void updateAmazingCommentIcon() {
        // Rebuilds the selected state from the local vote record. Progress 1.0 shows the finished
        // animation frame; 0.0 shows the idle frame. A running animation is cancelled first, so it
        // does not play on to the liked frame.
        thumbUpAnimationView.cancelAnimation();
        if (HipuDBUtil.isCommentVoted(card.id, amazingComment.id)) {
            thumbUpButton.getTextView().setSelected(true);
            thumbUpAnimationView.setProgress(1.0F);
        } else {
            thumbUpButton.getTextView().setSelected(false);
            thumbUpAnimationView.setProgress(0.0F);
        }
        thumbUpButton.setText(ViewHolderTextViewUtil.formatCount(amazingComment.likeCount));
    }


    @Override
    public void onClick(View v) {
        // A tap on the frame itself is a like; a tap on the text is forwarded to the content
        // listener.
        if (v == this) {
            // The listener can cancel the like by returning true, and nothing changes in that
            // case.
            if (onAmazingCommentThumbUpListener != null && onAmazingCommentThumbUpListener.interceptBeforeAmazingCommentThumbUp()) {
                return;
            }
            // Taps are ignored while the animation runs, so rapid taps cannot start another like
            // mid-animation.
            if (thumbUpAnimationView.isAnimating()) {
                return;
            }
            // Only an unvoted comment sends a request. For an already voted one the animation
            // still replays below, but the count stays the same. Example: likeCount 9 becomes 10
            // here, before the server answers.
            if (!HipuDBUtil.isCommentVoted(card.id, amazingComment.id)) {
                amazingComment.likeCount++;

                // Work runs on the IO scheduler and results arrive on the main thread, so onError
                // may touch views.
                ThumbUpCommentUseCase thumbUpCommentUseCase = new ThumbUpCommentUseCase(lifecycleOwner, Schedulers.io(), AndroidSchedulers.mainThread());

                CommentRequest commentRequest = CommentRequest.newBuilder().card(card).comment(amazingComment).build();

                thumbUpCommentUseCase.execute(commentRequest, new DefaultDisposableObserver<CommentResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        CustomizedToastUtil.showPrompt(TextUtils.isEmpty(e.getMessage()) ? ResourceUtil.getString(R.string.unknown_error) : e.getMessage(), false);
                        //点赞失败回滚恢复默认
                        HipuDBUtil.removeCommentVoted(card.id, amazingComment.id);
                        amazingComment.likeCount--;
                        // Redraws from the restored state, which cancels the like animation and
                        // shows the idle frame with the old count.
                        updateAmazingCommentIcon();
                    }
                });

                // Called right after the request is started, not after it succeeds.
                if (onAmazingCommentThumbUpListener != null) {
                    onAmazingCommentThumbUpListener.afterAmazingCommentThumbUp();
                }
            }

            // The selected state and new count are shown immediately, before any response arrives.
            thumbUpAnimationView.playAnimation();
            thumbUpButton.getTextView().setSelected(true);
            thumbUpButton.setText(ViewHolderTextViewUtil.formatCount(amazingComment.likeCount));
        } else if (v == amazingCommentContent) {
            if (onAmazingCommentContentClick != null) {
                onAmazingCommentContentClick.onAmazingCommentClick();
            }
        }
    }

    @Override
    public void onFontSizeChange() {
        // The base size is captured once, so later changes scale from the original size instead of
        // compounding; a 14dp base stays the reference for every new scale factor.
        if (originTopCommentSize == 0) {
            originTopCommentSize = DensityUtil.px2dp(amazingCommentContent.getTextSize());
        }
        amazingCommentContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontUtil.getScaleTextSize(originTopCommentSize));
    }

    public void setOnAmazingCommentThumbUpListener(AmazingCommentView.OnAmazingCommentThumbUpListener onAmazingCommentThumbUpListener) {
        this.onAmazingCommentThumbUpListener = onAmazingCommentThumbUpListener;
    }

    public void setOnAmazingCommentContentClick(AmazingCommentView.OnAmazingCommentContentClick onAmazingCommentContentClick) {
        this.onAmazingCommentContentClick = onAmazingCommentContentClick;
    }

    /**
     * Hooks around a like: the intercept runs first and can cancel it, and the after hook runs
     * only when a request was sent.
     */
    public interface OnAmazingCommentThumbUpListener {
        boolean interceptBeforeAmazingCommentThumbUp();

        void afterAmazingCommentThumbUp();
    }

    public interface OnAmazingCommentContentClick {
        void onAmazingCommentClick();
    }
}
