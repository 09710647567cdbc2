/*
 * Right-image variant of the Lottie-plus-text widget: it gives the base class the right-hand
 * layout and moves the text to the left of the image by setting the text's right margin.
 */
package com.wellatro.customwidgets.imagetextview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.wellatro.customwidgets.R;

public class TextWithRightLottieImageView extends TextWithLottieBaseImageView {
    public TextWithRightLottieImageView(@NonNull Context context) {
        super(context);
    }

    public TextWithRightLottieImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWithRightLottieImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_text_with_right_lottie_image;
    }

    @Override
    protected void adjustMargin(ConstraintLayout.LayoutParams layoutParams, int lottieWidth, int lottieHeight, int imageWidth, int imageHeight, int imageTextPadding) {
        // The margin is the widget padding, the inset of an image centred in the Lottie view, the
        // image width and the gap. For example, paddingRight 0, lottieWidth 120, imageWidth 80 and
        // padding 10 give 0 + 20 + 80 + 10 = 110 px.
        layoutParams.rightMargin = this.getPaddingRight() + (lottieWidth - imageWidth) / 2 + imageWidth + imageTextPadding;
    }
}
