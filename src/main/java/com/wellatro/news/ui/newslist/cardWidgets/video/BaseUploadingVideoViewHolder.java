/*
 * Shows a feed card for a video the user is still uploading, and turns it into an ordinary
 * clickable video card once the upload is done. Binding reads the card's upload task: a task that
 * has already succeeded gets the finished look at once, and any other task gets mCallback
 * registered under this holder's tag. The callbacks then switch between the uploading, failed and
 * success overlays. Recycling and the lifecycle ON_DESTROY event remove that callback by the same
 * tag. On success the success overlay fades out, and only when that fade ends are the cover and
 * avatar click listeners attached.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.event.uploadvideo.UploadVideoFinishedEvent;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ugcvideo.CircularDisappearView;
import com.wellatro.news.ugcvideo.CommonUploadVideoTaskManager;
import com.wellatro.news.ugcvideo.UploadVideoCard;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.ugcvideo.task.AbsTask;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IVideoSourceHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoSourceActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * The holder also registers itself as a lifecycle observer while attached, so destroy() can detach
 * its callback from the task when the owner is destroyed.
 */
public abstract class BaseUploadingVideoViewHolder extends BaseItemViewHolderWithExtraData<UploadVideoCard, VideoLiveCardViewActionHelper<UploadVideoCard>> implements View.OnClickListener, IVideoCardView<UploadVideoCard>, LifecycleObserver {
    /**
     * Formats progress / maxProgress as a percentage: progress 37 of maxProgress 100 gives 0.37,
     * which the default locale renders as a percent such as 37%.
     */
    private final NumberFormat mPercentNumberFormat = NumberFormat.getPercentInstance();

    private final YdRoundedImageView mAvatarImageView;
    private final YdRatioImageView mCoverImageView;
    private final View mUploadingView;
    private final TextView mUploadingProgressTextView;
    private final View mUploadingSuccessfulView;
    private final View mUploadingFailedView;
    private final View mGiveUpView;
    private final View mRetryView;

    private final CircularDisappearView mMaskView;
    /**
     * Spins the loading view while the task reports it is processing; the success, failure and
     * hide paths cancel it.
     */
    private final ObjectAnimator mRotationAnimator;

    /**
     * Key under which mCallback is registered on a task; the callback's tag() returns it, and
     * every removeCallback call here passes it.
     */
    private final String mTag;
    private final AbsTask.Callback mCallback;

    /**
     * Null until the first onBindViewHolder, which is why destroy() checks it before reaching the
     * task.
     */
    private UploadVideoCard mCard;
    private final IVideoSourceHelper mVideoSourceHelper;

    /**
     * Looked up by id and null-checked before each use, since the layout passed in may not contain
     * these views.
     */
    private View mBottomView;
    private YdTextView mTitleView;

    public BaseUploadingVideoViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId, new VideoLiveCardViewActionHelper<>());
        mAvatarImageView = itemView.findViewById(R.id.card_uploading_video_avatar_image_view);
        // Hidden here; later binds still load the account image into it and may attach a click
        // listener, but nothing in this class makes it visible again.
        mAvatarImageView.setVisibility(View.GONE);
        mCoverImageView = itemView.findViewById(R.id.card_uploading_video_cover_image_view);

        mUploadingView = itemView.findViewById(R.id.card_uploading_video_uploading_linear_layout);
        mUploadingProgressTextView = itemView.findViewById(R.id.card_uploading_video_uploading_progress_text_view);

        mUploadingSuccessfulView = itemView.findViewById(R.id.card_uploading_video_uploading_successful_linear_layout);
        mUploadingFailedView = itemView.findViewById(R.id.card_uploading_video_uploading_failed_linear_layout);

        mGiveUpView = itemView.findViewById(R.id.card_uploading_video_give_up_view);
        mRetryView = itemView.findViewById(R.id.card_uploading_video_retry_view);

        mMaskView = itemView.findViewById(R.id.card_uploading_video_mask_view);
        View loadingView = itemView.findViewById(R.id.card_uploading_video_loading_view);
        // Places the pivot at half of dp2px(35f) on both axes, so the view turns about the centre
        // of that square; a 105 px result gives a pivot of 52.5, 52.5.
        loadingView.setPivotX((float) DensityUtil.dp2px(35f) / 2);
        loadingView.setPivotY((float) DensityUtil.dp2px(35f) / 2);
        // One full 0 to 360 degree turn every 600 ms at constant speed, restarting with no end
        // until cancel() is called.
        mRotationAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
        mRotationAnimator.setInterpolator(new LinearInterpolator());
        mRotationAnimator.setDuration(600L);
        mRotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // Built from this holder's identity hash, so tags from different holders on the same task
        // normally differ.
        mTag = String.valueOf(hashCode());
        // Each callback hands its view work to ThreadUtils.post2UI instead of changing views
        // directly inside the task callback.
        mCallback = new AbsTask.CallbackAdapter() {
            @Override
            public void onSucceed(final AbsTask<?, ?> task) {
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        // Inflates the card before showing success, the same order as the
                        // already-successful branch of onBindViewHolder.
                        mCard.inflate();
                        showSuccessfulView();
                        startAnimateMaskView();
                    }
                });
            }

            @Override
            public void onFail(AbsTask<?, ?> task) {
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        showFailedView();
                    }
                });
            }

            @Override
            public void onProcess(AbsTask<?, ?> task) {
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        showUploadingView();
                    }
                });
            }

            @Override
            public void onProgressChange(AbsTask<?, ?> task, final int progress, final int maxProgress) {
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        // The ratio is computed in double, so a maxProgress of 0 yields an
                        // infinite or NaN value to format instead of throwing.
                        mUploadingProgressTextView.setText(itemView.getContext().getString(R.string.uploading_video, mPercentNumberFormat.format((double) progress / maxProgress)));
                    }
                });
            }

            @Override
            public String tag() {
                return mTag;
            }
        };

        // Used only by the avatar click listener added in onUploadSucceed.
        mVideoSourceHelper = new VideoSourceActionHelper(getContext());

        mBottomView = findViewById(R.id.bottom);
        mTitleView = (YdTextView) findViewById(R.id.title);
    }

    @Override
    public void onBindViewHolder(UploadVideoCard uploadVideoCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(uploadVideoCard, relatedData);

        mCard = uploadVideoCard;

        AbsTask<?, ?> uploadLittleVideoTask = mCard.getUploadLittleVideoTask();
        PublishVideoInfo publishVideoInfo = mCard.getPublishVideoInfo();
        // Sets the cover's length-to-width ratio to 1.6 on every bind.
        mCoverImageView.setLengthWidthRatio(1.6f);
        // Decodes the cover file only the first time a card is bound and stores the drawable on
        // the card, so later binds of the same card reuse it.
        if (mCard.getCoverImageBitmapDrawable() == null) {
            mCard.setCoverImageBitmapDrawable(new BitmapDrawable(BitmapFactory.decodeFile(publishVideoInfo.getCoverPath())));
        }
        mCoverImageView.setLocalImageDrawable(mCard.getCoverImageBitmapDrawable());

        // Clears any callback this holder has under mTag on the task before mCallback may be added
        // again below.
        uploadLittleVideoTask.removeCallback(mTag);

        // Cover and avatar stay unclickable until the upload has succeeded; onUploadSucceed
        // attaches their listeners.
        mCoverImageView.setOnClickListener(null);
        mAvatarImageView.setOnClickListener(null);
        // Restores the mask and a fully opaque success view, because an earlier fade may have left
        // its alpha at 0.
        resetMaskView();
        mGiveUpView.setOnClickListener(this);
        mRetryView.setOnClickListener(this);

        // A finished task gets no callback and skips the fade animation; any other task reports
        // its state later through mCallback.
        if (uploadLittleVideoTask.isSuccessful()) {
            mCard.inflate();
            onUploadSucceed();
        } else {
            uploadLittleVideoTask.addCallback(mCallback);
        }
        //刷新用户信息
        mAvatarImageView.setImageUrl(GlobalDataCache.getInstance().getActiveAccount().profileImage, 4, false);

        // Repeated in showSuccessfulView so the title is also set when success arrives through the
        // callback.
        if (null != mBottomView) {
            mBottomView.setVisibility(View.VISIBLE);
            if (null != mTitleView && null != mCard) {
                mTitleView.setText(mCard.title);
            }
        }
    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Gives the task up, removes it from the shared task manager, announces the end on the
            // EventBus, and deletes the publish info's temporary files, in that order.
            case R.id.card_uploading_video_give_up_view:
                mCard.getUploadLittleVideoTask().giveUp();
                CommonUploadVideoTaskManager.getInstance().removeUploadVideoTask(mCard.getUploadLittleVideoTask());
                EventBus.getDefault().post(new UploadVideoFinishedEvent());
                mCard.getPublishVideoInfo().cleanTempFiles();
                break;
            case R.id.card_uploading_video_retry_view:
                // Progress and the final result come back through mCallback, which is still
                // registered for this task.
                mCard.getUploadLittleVideoTask().retry();
                break;
        }
    }

    /**
     * Puts the success overlay back to full opacity and visible for a fresh bind.
     */
    private void resetMaskView() {
        mMaskView.reset();
        mUploadingSuccessfulView.setAlpha(1F);
        mUploadingSuccessfulView.setVisibility(View.VISIBLE);
    }

    /**
     * Final state: every overlay is hidden, a cover click opens the card through the action helper
     * at the current adapter position, and an avatar click launches the UGC source.
     */
    private void onUploadSucceed() {
        hideMaskView();
        mCoverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHelper.doClick(mCard, BaseUploadingVideoViewHolder.this, getAdapterPosition(), true);
            }
        });
        mAvatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoSourceHelper.launchUGCSource(mCard);
            }
        });
    }


    /**
     * Starts the mask's own animation and fades the success view to alpha 0; onUploadSucceed runs
     * from the fade's end callback.
     */
    private void startAnimateMaskView() {
        mMaskView.start();

        mUploadingSuccessfulView.animate().alpha(0f).setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onUploadSucceed();
                    }
                });
    }

    /**
     * Stops both animations started in startAnimateMaskView.
     */
    private void stopAnimateMaskView() {
        mMaskView.stop();

        mUploadingSuccessfulView.animate().cancel();
    }

    /**
     * Each show and hide method sets all three overlays and the mask explicitly, so the previous
     * state never shows through.
     */
    private void showUploadingView() {
        mUploadingView.setVisibility(View.VISIBLE);
        mUploadingSuccessfulView.setVisibility(View.GONE);
        mUploadingFailedView.setVisibility(View.GONE);
        mMaskView.setVisibility(View.VISIBLE);

        mRotationAnimator.start();
    }

    private void showSuccessfulView() {
        mUploadingView.setVisibility(View.GONE);
        mUploadingSuccessfulView.setVisibility(View.VISIBLE);
        mUploadingFailedView.setVisibility(View.GONE);
        mMaskView.setVisibility(View.VISIBLE);

        // The spinner turns only in the uploading state.
        mRotationAnimator.cancel();

        if (null != mBottomView) {
            mBottomView.setVisibility(View.VISIBLE);
            if (null != mTitleView && null != mCard) {
                mTitleView.setText(mCard.title);
            }
        }
    }

    private void showFailedView() {
        mUploadingView.setVisibility(View.GONE);
        mUploadingSuccessfulView.setVisibility(View.GONE);
        mUploadingFailedView.setVisibility(View.VISIBLE);
        mMaskView.setVisibility(View.VISIBLE);

        mRotationAnimator.cancel();
    }

    private void hideMaskView() {
        mUploadingView.setVisibility(View.GONE);
        mUploadingSuccessfulView.setVisibility(View.GONE);
        mUploadingFailedView.setVisibility(View.GONE);
        mMaskView.setVisibility(View.GONE);

        mRotationAnimator.cancel();
    }

    /**
     * Assumes a bind has already set mCard; detaches this holder's callback and stops every
     * animation so a reused holder shows nothing from the old card.
     */
    @Override
    public void onRecycled() {
        AbsTask<?, ?> uploadLittleVideoTask = mCard.getUploadLittleVideoTask();
        uploadLittleVideoTask.removeCallback(mTag);

        mRotationAnimator.cancel();

        stopAnimateMaskView();
    }

    /**
     * Runs while the holder is registered with the lifecycle between onAttach and onDetach.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (mCard != null) {
            AbsTask<?, ?> uploadLittleVideoTask = mCard.getUploadLittleVideoTask();
            uploadLittleVideoTask.removeCallback(mTag);
        }
    }

    /**
     * Registers with the lifecycle owner while attached, so destroy() fires on ON_DESTROY;
     * onDetach removes the registration.
     */
    @Override
    public void onAttach() {
        getLifecycleOwner().getLifecycle().addObserver(this);
    }

    @Override
    public void onDetach() {
        getLifecycleOwner().getLifecycle().removeObserver(this);
    }

    @Override
    public ImageView getVideoImageView() {
        return mCoverImageView;
    }

    /**
     * This card has no play button, so callers receive null.
     */
    @Override
    public ImageView getPlayButton() {
        return null;
    }

    @Override
    public UploadVideoCard getCard() {
        return mCard;
    }
}
