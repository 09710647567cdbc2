/*
 * Turns a click area into a thumbs-up toggle for a feed card, with a Lottie animation and an
 * optional count label. A caller builds it once per view and calls onBindData for each card. After
 * that, onClick reads the card's isUp flag and either plays the animation and thumbs up, or snaps
 * the animation back and cancels, changing the card's counters locally first. Each toggle then
 * runs a new ThumbUpUseCase, which reports to the optional completion listener, and posts a
 * ThumbsUpDocWithSourceEvent on the default EventBus. The optional click listener can stop a click
 * before anything changes.
 */
package com.wellatro.news.ui.widgets.imageview;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.doc.ThumbsUpDocWithSourceEvent;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.superlike.SuperLikeHelper;
import com.wellatro.news.util.CustomizedToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ThumbUpCardWithLottie implements View.OnClickListener {
    /**
     * ANIM_START also serves as the zero threshold for the speed check in doThumbUp.
     */
    private static final float ANIM_START = 0.0f; // 动画起始进度
    private static final float ANIM_END = 1.0f; // 动画结束进度

    private final TextView textView;
    private final LottieAnimationView animationView;

    private Card card;
    private String channelId;
    private int sourceType;
    private LifecycleOwner lifecycleOwner;

    private boolean needSuperLike;
    /**
     * Created only when needSuperLike is true and the click area's context is an Activity, so it
     * may be null even when needSuperLike is set.
     */
    private SuperLikeHelper superLikeHelper;

    private OnThumbUpLottieClickListener onThumbUpLottieClickListener;
    private OnThumbUpLottieCompleteListener onThumbUpLottieCompleteListener;

    public ThumbUpCardWithLottie(@NonNull View clickArea,
                                 @NonNull LottieAnimationView animationView,
                                 @Nullable TextView textView) {
        this.animationView = animationView;
        this.textView = textView;
        clickArea.setOnClickListener(this);
    }

    public ThumbUpCardWithLottie(@NonNull View clickArea,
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
     * Must run before the first click, because onClick reads card without a null check.
     */
    public void onBindData(@NonNull Card card, @NonNull String channelId,
                           int sourceType, @Nullable LifecycleOwner lifecycleOwner) {
        this.card = card;
        this.channelId = channelId;
        this.sourceType = sourceType;
        this.lifecycleOwner = lifecycleOwner;

        // Stops an animation left running from the previously bound card, so that it cannot keep
        // advancing past the progress set below.
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        // The progress is set directly to its end or start without playing, so a rebound liked
        // card shows the finished frame at once.
        if (card.isUp) {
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
        // When the helper reports the click as continuous for the card's current up state, the
        // click ends here without toggling.
        if (needSuperLike && superLikeHelper != null
                && superLikeHelper.isContinuousClick(v, card.isUp)) {
            return;
        }
        // A tap while the like animation is playing is ignored, so the animation cannot be cut off
        // midway by a cancel.
        if (animationView.isAnimating()) {
            return;
        }
        // If the listener returns true, the click stops before any state change. Otherwise
        // interceptAfterThumbUp runs after either branch, even when doThumbUp returned early at
        // its down-vote check.
        if (onThumbUpLottieClickListener != null && onThumbUpLottieClickListener.interceptBeforeThumbUp()) {
            return;
        }
        if (!card.isUp) {
            doThumbUp();
        } else {
            cancelThumbUp();
        }
        if (onThumbUpLottieClickListener != null) {
            onThumbUpLottieClickListener.interceptAfterThumbUp();
        }
    }

    private void doThumbUp() {
        // A card that was voted down cannot be thumbed up if it is a JokeCard or a Beauty-page
        // PictureCard. The user gets a toast, and nothing else changes.
        if (card.isDown && (card instanceof JokeCard || (card instanceof PictureCard && card.getPageType() == Card.PageType.Beauty))) {
            CustomizedToastUtil.showPrompt("踩过的不能再赞哦～", false);
            return;
        }
        // With a negative speed, playAnimation would run backward. Flipping the speed makes the
        // like animation run forward.
        if (animationView.getSpeed() < ANIM_START) {
            animationView.reverseAnimationSpeed();
        }
        animationView.playAnimation();
        // The same card.thumbUp() call serves both thumbing up and cancelling. The request and the
        // event below read card.isUp and card.up after this call.
        card.thumbUp();
        if (textView != null) {
            textView.setSelected(true);
        }
        updateUpCount();
        // A new use case is built for each click and bound to the lifecycleOwner from the last
        // onBindData call, which may be null.
        ThumbUpUseCase thumbUpUseCase = new ThumbUpUseCase(lifecycleOwner, Schedulers.io(), AndroidSchedulers.mainThread());
        thumbUpUseCase.execute(CardRequest.create(card, sourceType, channelId), new OnThumbUpComplete());
        // The event carries this instance's hashCode as its source id, together with the card's
        // state after the toggle.
        EventBus.getDefault().post(new ThumbsUpDocWithSourceEvent(this.hashCode(), card.id, card.isUp, false, card.up, card.down));
    }

    private void cancelThumbUp() {
        // Cancelling jumps straight to the first frame instead of playing the animation backward.
        animationView.setProgress(ANIM_START);
        card.thumbUp();
        if (textView != null) {
            textView.setSelected(false);
        }
        updateUpCount();
        ThumbUpUseCase thumbUpUseCase = new ThumbUpUseCase(lifecycleOwner, Schedulers.io(), AndroidSchedulers.mainThread());
        thumbUpUseCase.execute(CardRequest.create(card, sourceType, channelId), new OnCancelThumbUpComplete());
        EventBus.getDefault().post(new ThumbsUpDocWithSourceEvent(this.hashCode(), card.id, card.isUp, false, card.up, card.down));
    }

    private void updateUpCount() {
        // A negative count is clamped to zero and written back into the card. For example, up = -1
        // becomes 0, and the label then shows the thumb_up string.
        if (card.up < 0) {
            card.up = 0;
        }
        if (textView == null) {
            return;
        }
        // A zero count shows the thumb_up label text instead of the number.
        if (card.up == 0) {
            textView.setText(textView.getResources().getString(R.string.thumb_up));
        } else {
            textView.setText(ViewHolderTextViewUtil.formatCount(card.up));
        }
    }

    public void setOnThumbUpLottieClickListener(OnThumbUpLottieClickListener onThumbUpLottieClickListener) {
        this.onThumbUpLottieClickListener = onThumbUpLottieClickListener;
    }

    public void setOnThumbUpLottieCompleteListener(OnThumbUpLottieCompleteListener onThumbUpLottieCompleteListener) {
        this.onThumbUpLottieCompleteListener = onThumbUpLottieCompleteListener;
    }

    /**
     * interceptBeforeThumbUp returning true cancels the click. interceptAfterThumbUp is called
     * once the toggle branch has run.
     */
    public interface OnThumbUpLottieClickListener {
        boolean interceptBeforeThumbUp();

        void interceptAfterThumbUp();
    }

    public interface OnThumbUpLottieCompleteListener {
        void onThumbUpSuccess();

        void onThumbUpFail();

        void onCancelThumbUpSuccess();

        void onCancelThumbUpFail();
    }

    /**
     * onNext reports success and onError reports failure. On failure, the card's local counters
     * stay as changed; only the listener hears about it.
     */
    private class OnThumbUpComplete extends DefaultDisposableObserver<CardResponse> {
        @Override
        public void onNext(CardResponse cardResponse) {
            if (onThumbUpLottieCompleteListener != null) {
                onThumbUpLottieCompleteListener.onThumbUpSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (onThumbUpLottieCompleteListener != null) {
                onThumbUpLottieCompleteListener.onThumbUpFail();
            }
        }
    }

    private class OnCancelThumbUpComplete extends DefaultDisposableObserver<CardResponse> {
        @Override
        public void onNext(CardResponse cardResponse) {
            if (onThumbUpLottieCompleteListener != null) {
                onThumbUpLottieCompleteListener.onCancelThumbUpSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (onThumbUpLottieCompleteListener != null) {
                onThumbUpLottieCompleteListener.onCancelThumbUpFail();
            }
        }
    }
}
