/*
 * Adapts a ThumbUpCardWithLottie to the panel's listener interfaces. The constructor wires that
 * widget's click and completion callbacks once, and each callback forwards to whichever panel
 * listener is set at that moment. Binding hands the widget the card, the channel id, the source
 * type and the lifecycle owner.
 */
package com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction;

import android.support.annotation.NonNull;

import com.wellatro.customwidgets.imagetextview.TextWithLeftLottieImageView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.widgets.imageview.ThumbUpCardWithLottie;

class ThumbUpInteraction extends BaseInteraction {
    private final ThumbUpCardWithLottie thumbUpCardWithLottie;

    private CardUserInteractionPanel.OnThumbUpClickListener onThumbUpClickListener;
    private CardUserInteractionPanel.OnThumbUpCompleteListener onThumbUpCompleteListener;

    ThumbUpInteraction(TextWithLeftLottieImageView thumbUpArea) {
        thumbUpCardWithLottie = new ThumbUpCardWithLottie(thumbUpArea, thumbUpArea.getLottieAnimationView(),
                thumbUpArea.getTextView(), true);
        // The anonymous listeners read the listener fields on every callback, so
        // setOnThumbUpClickListener and setOnThumbUpCompleteListener may be called at any time,
        // and passing null silences them.
        thumbUpCardWithLottie.setOnThumbUpLottieClickListener(new ThumbUpCardWithLottie.OnThumbUpLottieClickListener() {
            @Override
            public boolean interceptBeforeThumbUp() {
                if (onThumbUpClickListener != null) {
                    return onThumbUpClickListener.interceptBeforeThumbUp();
                }
                // With no listener set, nothing intercepts the tap and the default like handling
                // goes on.
                return false;
            }

            @Override
            public void interceptAfterThumbUp() {
                if (onThumbUpClickListener != null) {
                    onThumbUpClickListener.afterThumbUpClick();
                }
            }
        });
        // Each of the four outcomes maps one-to-one to the method of the same name on
        // OnThumbUpCompleteListener.
        thumbUpCardWithLottie.setOnThumbUpLottieCompleteListener(new ThumbUpCardWithLottie.OnThumbUpLottieCompleteListener() {
            @Override
            public void onThumbUpSuccess() {
                if (onThumbUpCompleteListener != null) {
                    onThumbUpCompleteListener.onThumbUpSuccess();
                }
            }

            @Override
            public void onThumbUpFail() {
                if (onThumbUpCompleteListener != null) {
                    onThumbUpCompleteListener.onThumbUpFail();
                }
            }

            @Override
            public void onCancelThumbUpSuccess() {
                if (onThumbUpCompleteListener != null) {
                    onThumbUpCompleteListener.onCancelThumbUpSuccess();
                }
            }

            @Override
            public void onCancelThumbUpFail() {
                if (onThumbUpCompleteListener != null) {
                    onThumbUpCompleteListener.onCancelThumbUpFail();
                }
            }
        });
    }

    @Override
    public void onBindData(@NonNull Card card, @NonNull ActionHelperRelatedData relatedData) {
        super.onBindData(card, relatedData);
        // Must follow the super call, which sets refreshData and lifecycleOwner. lifecycleOwner
        // may still be null when the adapter is neither an INewsAdapter nor a ProfileFeedAdapter.
        thumbUpCardWithLottie.onBindData(card, refreshData.channel.id, refreshData.sourceType, lifecycleOwner);
    }

    public void setOnThumbUpClickListener(CardUserInteractionPanel.OnThumbUpClickListener onThumbUpClickListener) {
        this.onThumbUpClickListener = onThumbUpClickListener;
    }

    public void setOnThumbUpCompleteListener(CardUserInteractionPanel.OnThumbUpCompleteListener onThumbUpCompleteListener) {
        this.onThumbUpCompleteListener = onThumbUpCompleteListener;
    }

}
