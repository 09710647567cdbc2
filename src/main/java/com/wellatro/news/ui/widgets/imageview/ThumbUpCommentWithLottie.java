/*
 * Turns a click area into a like toggle for one comment under a card, with a Lottie animation and
 * an optional count label. The liked state is read from HipuDBUtil.isCommentVoted on each bind and
 * each click. The shown count lives in the comment's likeCount and is changed locally before the
 * request is sent. Liking sends a ThumbUpCommentUseCase request with an empty op, and cancelling
 * sends op "cancel". Results go to the optional completion listener, and API error messages are
 * shown as a toast. This class never writes the voted state itself and posts no event.
 */
package com.wellatro.news.ui.widgets.imageview;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.ThumbUpCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.ui.superlike.SuperLikeHelper;
import com.wellatro.news.util.CustomizedToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThumbUpCommentWithLottie implements View.OnClickListener {
    private static final float ANIM_START = 0.0f; // 动画起始进度
    private static final float ANIM_END = 1.0f; // 动画结束进度
    private final TextView textView;
    private final LottieAnimationView animationView;
    private Comment comment;
    private Card card;
    private LifecycleOwner lifecycleOwner;
    private boolean needSuperLike;
    /**
     * Created only when needSuperLike is true and the click area's context is an Activity;
     * otherwise it stays null and the super-like check is skipped.
     */
    private SuperLikeHelper superLikeHelper;
    private OnThumbUpLottieClickListener onThumbUpLottieClickListener;
    private OnThumbUpLottieCompleteListener onThumbUpLottieCompleteListener;

    public ThumbUpCommentWithLottie(@NonNull View clickArea,
                                    @NonNull LottieAnimationView animationView,
                                    @Nullable TextView textView) {
        this.animationView = animationView;
        this.textView = textView;
        clickArea.setOnClickListener(this);
    }

    public ThumbUpCommentWithLottie(@NonNull View clickArea,
                                    @NonNull LottieAnimationView animationView,
                                    @Nullable TextView textView,
                                    boolean needSuperLike) {
        this.animationView = animationView;
        this.textView = textView;
        this.needSuperLike = needSuperLike;
        clickArea.setOnClickListener(this);
        if (needSuperLike && clickArea.getContext() instanceof Activity) {
            superLikeHelper = new SuperLikeHelper(clickArea, clickArea.getContext());
        }
    }

    /**
     * Binding cancels a running animation before restoring the progress.
     */
    public void onBindData(@NonNull Comment comment, @NonNull Card card, @Nullable LifecycleOwner lifecycleOwner) {
        this.comment = comment;
        this.card = card;
        this.lifecycleOwner = lifecycleOwner;
        animationView.cancelAnimation();
        // The liked state comes from the database, keyed by card id and comment id, not from any
        // field on the comment.
        if (HipuDBUtil.isCommentVoted(card.id, comment.id)) {
            if (textView != null) {
                textView.setSelected(true);
            }
            animationView.setProgress(ANIM_END);
        } else {
            if (textView != null) {
                textView.setSelected(false);
            }
            animationView.setProgress(ANIM_START);
        }
        updateUpCount();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before onBindData are ignored.
        if (comment == null || card == null) {
            return;
        }
        // When the helper exists, isContinuousClick is called on every click before the database
        // lookup. The click is swallowed only if the comment is already voted, so a rapid click on
        // an unliked comment still likes it.
        if (needSuperLike && superLikeHelper != null
                && superLikeHelper.isContinuousClick(v)
                && HipuDBUtil.isCommentVoted(card.id, comment.id)) {
            return;
        }
        if (animationView.isAnimating()) {
            return;
        }
        if (onThumbUpLottieClickListener != null && onThumbUpLottieClickListener.interceptBeforeThumbUp()) {
            return;
        }
        // The speed is fixed before branching, but only the like branch plays the animation. The
        // cancel branch snaps to the start instead.
        if (animationView.getSpeed() < ANIM_START) {
            animationView.reverseAnimationSpeed();
        }
        if (!HipuDBUtil.isCommentVoted(card.id, comment.id)) {
            doThumbUp();
            if (onThumbUpLottieClickListener != null) {
                onThumbUpLottieClickListener.afterThumbUp();
            }
            // The animation starts after the like request is sent and after afterThumbUp returns.
            animationView.playAnimation();
        } else {
            cancelThumbUp();
            if (onThumbUpLottieClickListener != null) {
                onThumbUpLottieClickListener.cancelThumbUp();
            }
        }
    }

    private void doThumbUp() {
        if (textView != null) {
            textView.setSelected(true);
        }
        // The count is raised at once and is not lowered again if the request fails.
        comment.likeCount++;
        updateUpCount();
        ThumbUpCommentUseCase useCase = new ThumbUpCommentUseCase(lifecycleOwner,
                Schedulers.io(), AndroidSchedulers.mainThread());
        // createRequest builds the request from the bound card and comment. An empty op means a
        // like, and "cancel" means an unlike.
        useCase.execute(createRequest(""), new OnThumbUpComplete());
    }

    private void cancelThumbUp() {
        if (textView != null) {
            textView.setSelected(false);
        }
        if (animationView != null) {
            animationView.setProgress(ANIM_START);
        }
        // updateUpCount clamps the result. For example, a likeCount of 0 becomes -1 here and is
        // then reset to 0.
        comment.likeCount--;
        updateUpCount();
        ThumbUpCommentUseCase useCase = new ThumbUpCommentUseCase(lifecycleOwner,
                Schedulers.io(), AndroidSchedulers.mainThread());
        useCase.execute(createRequest("cancel"), new OnCancelThumbUpComplete());
    }

    private CommentRequest createRequest(String op) {
        return CommentRequest.newBuilder().card(card).comment(comment).setOp(op).build();
    }

    /**
     * A toast appears only for an ApiException with a non-empty message. Any other error reaches
     * only the listener's fail callback.
     */
    private void onThumbUpError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (!TextUtils.isEmpty(apiException.getMessage())) {
                CustomizedToastUtil.showPrompt(apiException.getMessage(), false);
            }
        }
    }

    private void updateUpCount() {
        if (comment.likeCount < 0) {
            comment.likeCount = 0;
        }
        if (textView == null) {
            return;
        }
        // Zero is passed to formatCount like any other value, with no placeholder text.
        textView.setText(ViewHolderTextViewUtil.formatCount(comment.likeCount));
    }

    public void setOnThumbUpLottieClickListener(OnThumbUpLottieClickListener onThumbUpLottieClickListener) {
        this.onThumbUpLottieClickListener = onThumbUpLottieClickListener;
    }

    public void setOnThumbUpLottieCompleteListener(OnThumbUpLottieCompleteListener onThumbUpLottieCompleteListener) {
        this.onThumbUpLottieCompleteListener = onThumbUpLottieCompleteListener;
    }

    /**
     * afterThumbUp runs after the like request is sent and before the animation plays.
     * cancelThumbUp runs after the cancel request is sent.
     */
    public interface OnThumbUpLottieClickListener {
        boolean interceptBeforeThumbUp();

        void afterThumbUp();

        void cancelThumbUp();
    }

    public interface OnThumbUpLottieCompleteListener {
        void onThumbUpSuccess();

        void onThumbUpFail();

        void onCancelThumbUpSuccess();

        void onCancelThumbUpFail();
    }

    /**
     * On error, the toast check runs first and the listener's fail callback runs second. likeCount
     * and the label keep their changed values.
     */
    private class OnThumbUpComplete extends DefaultDisposableObserver<CommentResponse> {
        @Override
        public void onNext(CommentResponse commentResponse) {
            if (onThumbUpLottieCompleteListener != null) {
                onThumbUpLottieCompleteListener.onThumbUpSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            onThumbUpError(e);
            if (onThumbUpLottieCompleteListener != null) {
                onThumbUpLottieCompleteListener.onThumbUpFail();
            }
        }
    }

    /**
     * Reports the result of a "cancel" request. On error it shows the same toast check before
     * calling onCancelThumbUpFail.
     */
    private class OnCancelThumbUpComplete extends DefaultDisposableObserver<CommentResponse> {
        @Override
        public void onNext(CommentResponse commentResponse) {
            if (onThumbUpLottieCompleteListener != null) {
                onThumbUpLottieCompleteListener.onCancelThumbUpSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            onThumbUpError(e);
            if (onThumbUpLottieCompleteListener != null) {
                onThumbUpLottieCompleteListener.onCancelThumbUpFail();
            }
        }
    }
}
