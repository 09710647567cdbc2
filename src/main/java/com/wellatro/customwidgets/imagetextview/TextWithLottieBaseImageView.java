/*
 * A container view that pairs a Lottie animation with a text label. Subclasses decide which side
 * the label goes on through getLayoutId and adjustMargin. The constructors inflate the subclass
 * layout and read styled attributes into fields, and onFinishInflate then applies those fields to
 * the child views' sizes, margin, text, colour and animation. The text colour and the animation
 * file can each come from a theme attribute, which is resolved again on every setTheme call, or
 * from a fixed value set in code. A value of -1 in attr_textColor or attr_animationFile chooses
 * the fixed value. The public setters update the stored field and the child view together.
 */
package com.wellatro.customwidgets.imagetextview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.customwidgets.R;
import com.wellatro.nightmode.util.ViewAttributeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

/**
 * TextWithLeftLottieImageView TextWithRightLottieImageView 的基类
 * 必须要有帧动画和文字，帧动画和文字都不设置时也不会隐藏
 */
public abstract class TextWithLottieBaseImageView extends YdFrameLayout {
    private ConstraintLayout widgetContainer;
    private LottieAnimationView animationView;
    private TextView mainTextView;
    private Resources.Theme theme;

    /**
     * Attribute values taken from the XML through ViewAttributeUtil and resolved against the
     * current theme by setTextViewColor and setAnimationFile; -1 makes those methods use the
     * stored textColor or animationFile instead.
     */
    private int attr_textColor;
    private int attr_animationFile;

    private int imageWidth;
    private int imageHeight;

    /**
     * The image size divided by these gives the Lottie view size, so a ratio below 1 makes the
     * Lottie view larger than the image.
     */
    private float imageAndLottieViewWidthRatio;
    private float imageAndLottieViewHeightRatio;

    private int lottieWidth;
    private int lottieHeight;
    private int textWidth;
    private int textHeight;

    private int imageTextPadding;

    private String imageFolder;
    private String animationFile;
    /**
     * True only when the XML names an animation file; only then does onFinishInflate load an
     * animation.
     */
    private boolean hasAnimationFile;

    private String text;
    private int textSize;
    private ColorStateList textColor;

    private boolean showText;

    public TextWithLottieBaseImageView(@NonNull Context context) {
        super(context);
        // No attributes are read here, so every field keeps its Java default (0, null or false)
        // until a setter changes it.
        initWidget();
    }

    public TextWithLottieBaseImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget();
        initAttributes(context, attrs, 0);
    }

    public TextWithLottieBaseImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget();
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initWidget() {
        // getLayoutId runs inside the constructor, before subclass fields are initialised, so
        // overrides must return a constant. Every subclass layout must contain the three ids
        // looked up below.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        mainTextView = (TextView) findViewById(R.id.main_text);
        widgetContainer = (ConstraintLayout) findViewById(R.id.widget_container);

        // Kept so that theme attributes can be resolved later; setTheme replaces it.
        theme = getContext().getTheme();
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextWithLottieBaseImageView, defStyleAttr, 0);
        // -2 equals WRAP_CONTENT, so a size left out of the XML falls back to wrapping its
        // content.
        imageWidth = ta.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetImageWidth, -2);
        imageHeight = ta.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetImageHeight, -2);
        imageAndLottieViewWidthRatio = ta.getFloat(R.styleable.TextWithLottieBaseImageView_widgetImageAndLottieViewHeightRatio, 1.0f);
        imageAndLottieViewHeightRatio = ta.getFloat(R.styleable.TextWithLottieBaseImageView_widgetImageAndLottieViewHeightRatio, 1.0f);

        // The result is truncated to an int: imageWidth 90 with ratio 0.75 gives 120, and with
        // ratio 0.7 gives 128 (from 128.57). With the default ratio 1.0, an unset size stays -2,
        // which is WRAP_CONTENT.
        lottieWidth = (int) (imageWidth / imageAndLottieViewWidthRatio);
        lottieHeight = (int) (imageHeight / imageAndLottieViewHeightRatio);

        imageFolder = ta.getString(R.styleable.TextWithLottieBaseImageView_widgetLottieImageFolder);
        hasAnimationFile = ta.hasValue(R.styleable.TextWithLottieBaseImageView_widgetLottieAnimationFile);
        animationFile = ta.getString(R.styleable.TextWithLottieBaseImageView_widgetLottieAnimationFile);
        // The raw attribute value is kept next to the resolved string so that setTheme can resolve
        // the file again against a new theme.
        attr_animationFile = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.TextWithLottieBaseImageView[R.styleable.TextWithLottieBaseImageView_widgetLottieAnimationFile]);

        imageTextPadding = ta.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetImageTextPadding, 0);

        text = ta.getString(R.styleable.TextWithLottieBaseImageView_widgetMainText);
        textWidth = ta.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetMainTextWidth, -2); //字符串的宽高
        textHeight = ta.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetMainTextHeight, -2);
        // The default 48 is in pixels, because onFinishInflate applies textSize with
        // COMPLEX_UNIT_PX.
        textSize = ta.getDimensionPixelSize(R.styleable.TextWithLottieBaseImageView_widgetMainTextSize, 48);
        textColor = ta.getColorStateList(R.styleable.TextWithLottieBaseImageView_widgetMainTextColor);
        attr_textColor = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.TextWithLottieBaseImageView[R.styleable.TextWithLottieBaseImageView_widgetMainTextColor]);

        showText = ta.getBoolean(R.styleable.TextWithLottieBaseImageView_showMainText, true);

        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs when this widget is inflated from XML, after the constructors. Sizes read from the
        // attributes replace whatever the inflated layout had set on the child views.
        ConstraintLayout.LayoutParams lottieLp = (ConstraintLayout.LayoutParams) animationView.getLayoutParams();
        lottieLp.width = lottieWidth;
        lottieLp.height = lottieHeight;
        animationView.setLayoutParams(lottieLp);
        animationView.setImageAssetsFolder(imageFolder);
        if (hasAnimationFile) {
            setAnimationFile();
        }

        ConstraintLayout.LayoutParams textLp = (ConstraintLayout.LayoutParams) mainTextView.getLayoutParams();
        textLp.width = textWidth;
        textLp.height = textHeight;
        // The subclass sets the side margin that keeps the text clear of the image. The margin is
        // computed only here, so later calls to setTextWidth or setTextHeight leave it as it is.
        adjustMargin(textLp, lottieWidth, lottieHeight, imageWidth, imageHeight, imageTextPadding);
        mainTextView.setLayoutParams(textLp);

        mainTextView.setText(text);
        setTextViewColor();
        mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // GONE is used so that the hidden label takes up no space.
        if (!showText) {
            mainTextView.setVisibility(GONE);
        }

        FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();
        // Centres the image-and-text group inside this view when this view is larger than the
        // group.
        containerLp.gravity = Gravity.CENTER;
        widgetContainer.setLayoutParams(containerLp);
    }

    /**
     * 设置布局ID,通过该ID加载布局
     */
    protected abstract int getLayoutId();

    /**
     * 调整TextView的边距
     */
    protected abstract void adjustMargin(ConstraintLayout.LayoutParams layoutParams, int lottieWidth, int lottieHeight, int imageWidth, int imageHeight, int imageTextPadding);

    @Override
    public void setTheme(Resources.Theme theme) {
        // The new theme is stored first so that the colour and animation lookups below resolve
        // against it.
        super.setTheme(theme);
        this.theme = theme;

        setTextViewColor();

        // 在执行setAnimationFile之前记录当前的animation进度
        float progress = animationView.getProgress();
        // Runs even if the XML named no animation file; with attr_animationFile at -1, the stored
        // animationFile is loaded again.
        setAnimationFile();

        // 这里主要是更改资源后要setProgress失效，这三句主要更新progress
        animationView.playAnimation();
        animationView.cancelAnimation();
        animationView.setProgress(progress);
    }

    // ############################# 对外暴露方法 #############################

    /**
     * 设置文本
     */
    public void setText(String text) {
        this.text = text;
        mainTextView.setText(text);
    }

    public void setText(@StringRes int stringResId) {
        text = getContext().getResources().getString(stringResId);
        mainTextView.setText(text);
    }

    public void setTextWidth(int width) {
        textWidth = width;
        // Only the width and height are rewritten; the margin set by adjustMargin is kept.
        updateTextViewLayoutParams();
    }

    public void setTextHeight(int height) {
        textHeight = height;
        updateTextViewLayoutParams();
    }

    public void showText() {
        showText = true;
        mainTextView.setVisibility(VISIBLE);
    }

    public void hideText() {
        showText = false;
        mainTextView.setVisibility(GONE);
    }

    /**
     * 帧动画
     */
    public void setAnimationFile(String animationFile) {
        this.animationFile = animationFile;
        // Marks the file as fixed, so later setTheme calls reload this file instead of the theme
        // attribute.
        attr_animationFile = -1;
        setAnimationFile();
    }

    /**
     * 当widget宽高发生变化时，更新布局参数
     */
    private void updateTextViewLayoutParams() {
        ViewGroup.LayoutParams lp = mainTextView.getLayoutParams();
        lp.width = textWidth;
        lp.height = textHeight;
        mainTextView.setLayoutParams(lp);
    }

    /**
     * The value is applied as px, as the inflation path does.
     */
    void setTextSize(int size) {
        textSize = size;
        mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    void setTextColor(@ColorInt int color) {
        textColor = ColorStateList.valueOf(color);
        // Setting -1 turns off the theme lookup, so this colour survives later setTheme calls.
        attr_textColor = -1;
        mainTextView.setTextColor(textColor);
    }

    /**
     * 通过attr设置文字颜色
     */
    private void setTextViewColor() {
        // With attr_textColor at -1 the stored textColor is used; otherwise the colour comes from
        // the theme. In both branches a null colour becomes black.
        if (attr_textColor != -1) {
            // Without a theme, the themed branch leaves the current colour as it is.
            if (theme != null) {
                TypedArray typedArrayColor = theme.obtainStyledAttributes(new int[]{attr_textColor});
                ColorStateList textColor = typedArrayColor.getColorStateList(0);
                mainTextView.setTextColor(textColor != null ? textColor : ColorStateList.valueOf(Color.BLACK));
                typedArrayColor.recycle();
            }
        } else {
            mainTextView.setTextColor(textColor != null ? textColor : ColorStateList.valueOf(Color.BLACK));
        }
    }

    /**
     * 通过attr设置帧动画资源
     */
    private void setAnimationFile() {
        // Makes the same choice as setTextViewColor: the theme attribute is used unless
        // attr_animationFile is -1.
        if (attr_animationFile != -1) {
            if (theme != null) {
                TypedArray typedArrayColor = theme.obtainStyledAttributes(new int[]{attr_animationFile});
                String file = typedArrayColor.getString(0);
                typedArrayColor.recycle();
                // An empty or missing themed value keeps the animation that is already loaded.
                if (!TextUtils.isEmpty(file)) {
                    animationView.setAnimation(file);
                }
            }
        } else {
            animationView.setAnimation(animationFile);
        }
    }

    public LottieAnimationView getLottieAnimationView() {
        // Both getters expose the inner views for settings this class does not wrap. A colour or
        // animation set directly on them can be overwritten by the next setTheme call.
        return animationView;
    }

    public TextView getTextView() {
        return mainTextView;
    }

}
