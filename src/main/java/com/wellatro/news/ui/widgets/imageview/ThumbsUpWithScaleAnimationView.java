/*
 * Shows a thumbs-up icon that switches between a plain and a highlighted look and animates the
 * switch. Two same-size centered image views are stacked, and they cross-fade through opposite
 * alpha values. thumbsUp and cancelThumbsUp check the card, call card.thumbUp(), send a
 * ThumbUpUseCase request and then start the matching animator. setThumbsUpStatus snaps to a state
 * with no animation. Both animators are built once by init in every constructor and reused for
 * each tap.
 */
package com.wellatro.news.ui.widgets.imageview;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThumbsUpWithScaleAnimationView extends YdFrameLayout {

    /**
     * The plain icon is added first, so it sits underneath; the highlight is added second and
     * drawn on top. Every alpha write keeps the two values summing to 1.
     */
    private YdImageView mThumbsUpImageView, mThumbsUpHighlightImageView;
    /**
     * Plays a 330 ms scale bounce together with a 330 ms fade from the plain icon to the
     * highlight.
     */
    private AnimatorSet mThumbsUpAnimatorSet;
    /**
     * Fades from the highlight back to the plain icon with no scaling. It sets no duration, so
     * ValueAnimator's default length applies.
     */
    private ValueAnimator mCancelThumbsUpAnimator;

    public ThumbsUpWithScaleAnimationView(Context context) {
        super(context);
        init(context);
    }

    public ThumbsUpWithScaleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThumbsUpWithScaleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both children are 20 dp squares converted to pixels and centered, so they overlap exactly.
     * The highlight starts at alpha 0, so only the plain icon shows until a state is set.
     */
    private void init(Context context) {
        int size = DensityUtil.dp2px(20);
        mThumbsUpImageView = new YdImageView(context);
        LayoutParams thumbsUpImageParams = new LayoutParams(size, size);
        thumbsUpImageParams.gravity = Gravity.CENTER;
        mThumbsUpImageView.setLayoutParams(thumbsUpImageParams);
        mThumbsUpImageView.setSrcAttr(R.attr.news_thumbs_up_icon);

        mThumbsUpHighlightImageView = new YdImageView(context);
        thumbsUpImageParams = new LayoutParams(size, size);
        thumbsUpImageParams.gravity = Gravity.CENTER;
        mThumbsUpHighlightImageView.setLayoutParams(thumbsUpImageParams);
        mThumbsUpHighlightImageView.setImageResource(R.drawable.thumbs_up_highlight);
        mThumbsUpHighlightImageView.setAlpha(0f);

        addView(mThumbsUpImageView);
        addView(mThumbsUpHighlightImageView);

        initAnimator();
    }

    public void setThumbsUpStatus(boolean isUp) {
        // Cancelling first stops a running listener from overwriting the values set below on later
        // frames.
        if (mThumbsUpAnimatorSet.isRunning()) {
            mThumbsUpAnimatorSet.cancel();
        }
        if (mCancelThumbsUpAnimator.isRunning()) {
            mCancelThumbsUpAnimator.cancel();
        }
        // cancel() leaves scale wherever the bounce was, for example 1.15, so it is reset to 1
        // here.
        mThumbsUpImageView.setScaleX(1);
        mThumbsUpImageView.setScaleY(1);
        mThumbsUpHighlightImageView.setScaleX(1);
        mThumbsUpHighlightImageView.setScaleY(1);
        if (isUp) {
            mThumbsUpImageView.setAlpha(0f);
            mThumbsUpHighlightImageView.setAlpha(1f);
        } else {
            mThumbsUpImageView.setAlpha(1f);
            mThumbsUpHighlightImageView.setAlpha(0f);
        }
    }

    private void initAnimator() {
        //1.0-1.15
        ValueAnimator firstPhaseScaleAnimator = ValueAnimator.ofFloat(1f, 1.15f);
        // The phases add up to 130 + 100 + 100 = 330 ms, which matches alphaAnimator, so the
        // bounce and the fade end together.
        firstPhaseScaleAnimator.setDuration(130);
        firstPhaseScaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        firstPhaseScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                mThumbsUpImageView.setScaleX(v);
                mThumbsUpImageView.setScaleY(v);
                mThumbsUpHighlightImageView.setScaleX(v);
                mThumbsUpHighlightImageView.setScaleY(v);
            }
        });

        //1.15-0.95
        ValueAnimator secondPhaseScaleAnimator = ValueAnimator.ofFloat(1.15f, 0.95f);
        secondPhaseScaleAnimator.setDuration(100);
        secondPhaseScaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        secondPhaseScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                mThumbsUpImageView.setScaleX(v);
                mThumbsUpImageView.setScaleY(v);
                mThumbsUpHighlightImageView.setScaleX(v);
                mThumbsUpHighlightImageView.setScaleY(v);
            }
        });

        //0.95-1.0
        ValueAnimator thirdPhaseScaleAnimator = ValueAnimator.ofFloat(0.95f, 1.0f);
        thirdPhaseScaleAnimator.setDuration(100);
        thirdPhaseScaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        thirdPhaseScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                mThumbsUpImageView.setScaleX(v);
                mThumbsUpImageView.setScaleY(v);
                mThumbsUpHighlightImageView.setScaleX(v);
                mThumbsUpHighlightImageView.setScaleY(v);
            }
        });

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // The icon grows to 1.15, shrinks past rest to 0.95, then settles back at 1.0.
        scaleAnimatorSet.playSequentially(firstPhaseScaleAnimator, secondPhaseScaleAnimator, thirdPhaseScaleAnimator);

        // v runs from 0 to 1, so the plain icon fades out as 1 - v while the highlight fades in as
        // v. Halfway through, both are at 0.5.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(330);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                mThumbsUpImageView.setAlpha(1 - v);
                mThumbsUpHighlightImageView.setAlpha(v);
            }
        });

        mThumbsUpAnimatorSet = new AnimatorSet();
        mThumbsUpAnimatorSet.playTogether(scaleAnimatorSet, alphaAnimator);

        // The same 1 - v / v formula runs backwards here: the highlight fades out and the plain
        // icon fades in, slowing toward the end.
        mCancelThumbsUpAnimator = ValueAnimator.ofFloat(1f, 0f);
        mCancelThumbsUpAnimator.setInterpolator(new DecelerateInterpolator());
        mCancelThumbsUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                mThumbsUpImageView.setAlpha(1 - v);
                mThumbsUpHighlightImageView.setAlpha(v);
            }
        });
    }

    /**
     * Returns at once for a null card or one already up. A card marked down refuses the like with
     * a toast prompt if it is a JokeCard, or a PictureCard on the Beauty page type.
     */
    public void thumbsUp(LifecycleOwner owner, Card card, int channelType, String channelId) {
        if (card == null || card.isUp) {
            return;
        }
        if (card.isDown && (card instanceof JokeCard || (card instanceof PictureCard && card.getPageType() == Card.PageType.Beauty))) {
            CustomizedToastUtil.showPrompt("踩过的不能再赞哦～", false);
            return;
        }
        // The card is updated before the request is built. The animation starts without waiting
        // for the request's result.
        card.thumbUp();
        ThumbUpUseCase thumbUpUseCase = new ThumbUpUseCase(owner, Schedulers.io(), AndroidSchedulers.mainThread());
        thumbUpUseCase.execute(CardRequest.create(card, channelType, channelId), new DefaultDisposableObserver());
        mThumbsUpAnimatorSet.start();
    }

    /**
     * Mirrors thumbsUp for a card that is already up, with no down-state check. It calls the same
     * card.thumbUp() and sends the same kind of request, then plays the fade-back.
     */
    public void cancelThumbsUp(LifecycleOwner owner, Card card, int channelType, String channelId) {
        if (card == null || !card.isUp) {
            return;
        }
        card.thumbUp();
        ThumbUpUseCase thumbUpUseCase = new ThumbUpUseCase(owner, Schedulers.io(), AndroidSchedulers.mainThread());
        thumbUpUseCase.execute(CardRequest.create(card, channelType, channelId), new DefaultDisposableObserver());
        mCancelThumbsUpAnimator.start();
    }

    public boolean isAnimationRunning() {
        return mThumbsUpAnimatorSet.isRunning() || mCancelThumbsUpAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both listeners from updating the child views after the view leaves the window.
        mThumbsUpAnimatorSet.cancel();
        mCancelThumbsUpAnimator.cancel();
    }
}
