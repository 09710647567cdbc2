/*
 * Drives the thumb-up button of a comment row. onBindData resets the per-row state, sets the
 * Lottie icon to its last or first frame from the locally stored vote, and shows the like count.
 * onClick sends one like request through ThumbUpCommentUseCase, working on the io scheduler and
 * delivering on the main thread. A chain of guards lets one request run at a time and blocks
 * comments already voted, or already liked during this bind. On success the count rises in memory,
 * the animation replays and the complete listener, if set, is told; on failure only that listener
 * is told.
 */
package com.wellatro.news.profile.viewholder.userinteraction;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.customwidgets.imagetextview.TextWithLeftLottieImageView;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.R;
import com.wellatro.news.api.APIResult;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Comment;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.profile.client.ProfileFeedAdapter;
import com.wellatro.news.profile.viewholder.ProfileCommentWrapper;
import com.wellatro.news.tasks.BaseTaskResult;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.ThumbUpCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.ui.superlike.SuperLikeHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileCommentThumbUpInteraction extends BaseProfileCommentInteraction implements View.OnClickListener {

    /**
     * Lottie progress runs from 0, the first frame shown for not liked, to 1, the last frame shown
     * for liked.
     */
    private static final float ANIM_START = 0f;
    private static final float ANIM_END = 1f;
    private final TextWithLeftLottieImageView thumbUpArea;
    private final LottieAnimationView thumbUpAnimationView;
    private SuperLikeHelper superLikeHelper;
    /**
     * Set only through the two-argument constructor; when true, each bind creates a new
     * SuperLikeHelper that can swallow repeated taps.
     */
    private boolean needSuperLike;
    /**
     * Set when a request is sent and cleared in onNext or onError, so a second tap in between is
     * ignored.
     */
    private boolean isInAction;
    ThumbUpCommentUseCase thumbUpCommentUseCase;
    private ProfileCommentUserInteractionPanel.OnThumbUpClickListener onThumbUpClickListener;
    private ProfileCommentUserInteractionPanel.OnThumbUpCompleteListener onThumbUpCompleteListener;
    /**
     * Becomes true only after a successful like on the row as currently bound; onBindData resets
     * it to false.
     */
    private boolean isUp;


    /**
     * Leaves needSuperLike false, so no SuperLikeHelper is ever made.
     */
    ProfileCommentThumbUpInteraction(TextWithLeftLottieImageView thumbUpArea) {
        this.thumbUpArea = thumbUpArea;
        this.thumbUpAnimationView = thumbUpArea.getLottieAnimationView();
    }

    ProfileCommentThumbUpInteraction(TextWithLeftLottieImageView thumbUpArea, boolean needSuperLike) {
        this.thumbUpArea = thumbUpArea;
        this.needSuperLike = needSuperLike;
        this.thumbUpAnimationView = thumbUpArea.getLottieAnimationView();
    }

    /**
     * A recycled row gets fresh state here: isUp is cleared, the click listener is set again and
     * any SuperLikeHelper is replaced.
     */
    @Override
    public void onBindData(ProfileCommentWrapper comment, ActionHelperRelatedData relatedData) {
        super.onBindData(comment, relatedData);
        isUp = false;
        // The icon state comes from the local vote database, not from the like count.
        if (isCommentThumbUp()) {
            thumbUpAnimationView.setProgress(ANIM_END);
        } else {
            thumbUpAnimationView.setProgress(ANIM_START);
        }
        thumbUpArea.setOnClickListener(this);
        //superlike
        if (needSuperLike) {
            superLikeHelper = new SuperLikeHelper(thumbUpArea, thumbUpArea.getContext());
        }
        updateUpCount();
        //更新lifecycleOwner
        if (relatedData.adapter instanceof INewsAdapter) {
            lifecycleOwner = ((INewsAdapter) relatedData.adapter).getPresenter().getLifecycleOwner();
        } else if (relatedData.adapter instanceof ProfileFeedAdapter) {
            lifecycleOwner = ((ProfileFeedAdapter) relatedData.adapter).getPresenter().getLifecycleOwner();
        } else {
            return;
        }
    }

    /**
     * The guards below all return silently, in this order: the super-like helper sees every tap
     * first, then a running animation, the intercept listener, an unbound row, a stored vote, a
     * like already made this bind, and a request in flight.
     */
    @Override
    public void onClick(View v) {
        // 如果连续点击，则不处理
        if (needSuperLike && superLikeHelper != null) {
            if (superLikeHelper.isContinuousClick(v, isUp)) {
                return;
            }
        }
        // 如果动画中，则不处理
        if (thumbUpAnimationView.isAnimating()) {
            return;
        }
        if (onThumbUpClickListener != null && onThumbUpClickListener.interceptBeforeThumbUp()) {
            return;
        }
        if (commentWrapper == null) {
            return;
        }
        if (this.isCommentThumbUp()) {
            return;
        }
        // 如果已赞，就return
        if (isUp) {
            return;
        }
        if (isInAction) {
            return;
        }

        // Set before the use case is built, so a tap that arrives while the request runs is
        // dropped by the check above.
        isInAction = true;
        thumbUpCommentUseCase = new ThumbUpCommentUseCase(lifecycleOwner,
                Schedulers.io(), AndroidSchedulers.mainThread());
        if (thumbUpCommentUseCase.isDisposed()) {
            return;
        }
        // Only the id fields are set on these placeholder comments; the request is built from
        // these ids plus the card.
        Comment fakeComment = new Comment();
        fakeComment.id = commentWrapper.getCommentId();
        Comment fakeRootComment = new Comment();
        fakeRootComment.id = commentWrapper.getRootCommentId();
        CommentRequest commentRequest;
        // A top-level comment is sent with only itself; a reply also carries its root comment, so
        // both ids reach the use case.
        if (commentWrapper.getReplyTo() == null) {
            commentRequest = CommentRequest.newBuilder()
                    .comment(fakeComment)
                    .card(commentWrapper.getDocInfo())
                    .build();
        } else {
            commentRequest = CommentRequest.newBuilder()
                    .comment(fakeComment)
                    .reply(fakeRootComment)
                    .card(commentWrapper.getDocInfo())
                    .build();
        }

        // Kept so the response can still be applied to the wrapper that was tapped, even after the
        // row has been bound to another one.
        final ProfileCommentWrapper likedComment = commentWrapper;
        thumbUpCommentUseCase.execute(commentRequest, new DefaultDisposableObserver<CommentResponse>() {

            @Override
            public void onNext(CommentResponse commentResponse) {
                // Adapters wrap the comment anew on every bind, so the rebound row is matched
                // by comment id.
                if (TextUtils.equals(commentWrapper.getCommentId(), likedComment.getCommentId())) {
                    onThumbUpSuccess();
                } else {
                    // The row now shows another comment, so only the tapped wrapper's count goes
                    // up, with no animation and no listener call.
                    likedComment.setLikeCount(likedComment.getLikeCount() + 1);
                }
                isInAction = false;
            }

            @Override
            public void onError(Throwable e) {
                // Only ApiException messages are shown as a toast; any other error just reaches
                // the failure listener.
                super.onError(e);
                if (e instanceof ApiException) {
                    CustomizedToastUtil.showPrompt(e.getMessage(), false);
                }
                onThumbUpFailed();
                isInAction = false;
            }
        });

        // Called right after the request starts, before any response arrives.
        if (onThumbUpClickListener != null) {
            onThumbUpClickListener.afterThumbUpClick();
        }
    }

    /**
     * Takes the task exception's message when the task failed, else the API error string when the
     * API failed, and falls back to the unknown-error text when the chosen message is empty; for
     * example, a successful task with a failed API result and an empty error string gives the
     * fallback.
     */
    private String getErrorMsg(BaseAPITask api) {
        BaseTaskResult taskResult = api.getResult();
        APIResult apiResult = api.getAPIResult();
        boolean bothSuccessful = taskResult.isSuccessful() & apiResult.isSuccessful();
        String errorMsg = null;
        if (!taskResult.isSuccessful()) {
            errorMsg = taskResult.getException().getMessage();
        } else if (!apiResult.isSuccessful()) {
            errorMsg = apiResult.getErrorString();
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = ResourceUtil.getString(R.string.unknown_error);
        }
        return errorMsg;
    }

    private void onThumbUpFailed() {
        if (onThumbUpCompleteListener != null) {
            onThumbUpCompleteListener.onThumbUpFail();
        }
    }

    /**
     * Adds one to the bound comment's count in memory and replays the animation from 0. It also
     * sets isUp, so later taps are ignored until the row is bound again.
     */
    private void onThumbUpSuccess() {
        commentWrapper.setLikeCount(commentWrapper.getLikeCount() + 1);
        // Cancelling and rewinding to 0 makes playAnimation run the whole sequence even when an
        // earlier run was still going.
        if (thumbUpAnimationView.isAnimating()) {
            thumbUpAnimationView.cancelAnimation();
        }
        thumbUpAnimationView.setProgress(ANIM_START);
        thumbUpAnimationView.playAnimation();
        // 更新赞数
        updateUpCount();
        if (onThumbUpCompleteListener != null) {
            onThumbUpCompleteListener.onThumbUpSuccess();
        }
        isUp = true;
    }

    /**
     * A negative count is stored back as 0 before display; 0 shows the plain thumb-up label, and
     * any count above 0 shows the formatted number, so -3 becomes 0 and shows the label.
     */
    private void updateUpCount() {
        if (commentWrapper.getLikeCount() < 0) {
            commentWrapper.setLikeCount(0);
        }
        if (commentWrapper.getLikeCount() == 0) {
            thumbUpArea.setText(ResourceUtil.getString(R.string.thumb_up));
        } else {
            thumbUpArea.setText(getFormatCount(commentWrapper.getLikeCount()));
        }
    }

    /**
     * An empty root id marks a top-level comment, which is looked up by doc id and comment id;
     * otherwise it is a reply, looked up under its root comment id.
     */
    private boolean isCommentThumbUp() {
        if (TextUtils.isEmpty(commentWrapper.getRootCommentId())) {
            return HipuDBUtil.isCommentVoted(commentWrapper.getDocId(), commentWrapper.getCommentId());
        } else {
            return HipuDBUtil.isReplyVoted(commentWrapper.getRootCommentId(), commentWrapper.getCommentId());
        }
    }

    public void setOnThumbUpClickListener(ProfileCommentUserInteractionPanel.OnThumbUpClickListener onThumbUpClickListener) {
        this.onThumbUpClickListener = onThumbUpClickListener;
    }

    public void setOnThumbUpCompleteListener(ProfileCommentUserInteractionPanel.OnThumbUpCompleteListener onThumbUpCompleteListener) {
        this.onThumbUpCompleteListener = onThumbUpCompleteListener;
    }
}
