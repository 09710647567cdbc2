/*
 * Builds a composite view that shows an image with a corner tag beside a single-line TextView. The
 * constructors create ImageViewHelper instances for the image and the corner tag plus one
 * TextViewHelper, join the two images through ImageAndCornerTagCombiner, and give the combined
 * container and the TextView to ImagePositionHelper with a position and a gap. Setters forward to
 * the helper that owns the affected view, and setTheme forwards to each helper so text colors from
 * theme attributes are looked up again. The combiner must run before ImagePositionHelper is built,
 * because the image container comes from it.
 */
package com.wellatro.customwidgets.imagetextview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.R;
import com.wellatro.nightmode.util.ViewAttributeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

/**
 * A widget with an image (with a corner tag) placed next to a TextView.
 */

public class TextWithImageView extends YdFrameLayout {

    private ImageViewHelper imageViewHelper;
    private ImageViewHelper imageCornerTagHelper;
    private ImageAndCornerTagCombiner imageAndCornerTagCombiner;
    private TextViewHelper textViewHelper;
    private ImagePositionHelper imagePositionHelper;

    public TextWithImageView(@NonNull Context context) {
        super(context);
        // Defaults are FIT_CENTER, WRAP_CONTENT size, zero margins and no drawable, with -1 for
        // the theme attribute, the value TextViewHelper reads as "use the fixed color".
        imageViewHelper = new ImageViewHelper(new ImageView(getContext()), ImageView.ScaleType.FIT_CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, null, -1);
        imageCornerTagHelper = new ImageViewHelper(new ImageView(getContext()), ImageView.ScaleType.FIT_XY, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, null, -1);
        // The size 16 is applied in pixels, so code-created views get 16 px black text.
        textViewHelper = new TextViewHelper(new TextView(getContext()), "", LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 16, Color.BLACK, -1);
        imageAndCornerTagCombiner = new ImageAndCornerTagCombiner();
        imageAndCornerTagCombiner.combine(imageViewHelper.getImageView(), imageCornerTagHelper.getImageView());
        // The TextView itself is passed as the text side, with no wrapping container, and the
        // image goes on the left with no gap.
        imagePositionHelper = new ImagePositionHelper(this, imageAndCornerTagCombiner.getImageViewContainer(), textViewHelper.getTextView(), ImagePosition.LEFT, 0);
    }

    public TextWithImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Builds every helper from XML in initAttributes, falling back to the same defaults as the
        // one-argument constructor.
        initAttributes(context, attrs, 0);
    }

    public TextWithImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads the TextWithImageView styleable, which covers the image, corner tag, main text and
     * position attributes; the TypedArray is recycled once every helper exists.
     */
    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextWithImageView, defStyleAttr, 0);

        // The scale type is stored as an int and mapped back by WidgetImageScaleType; the default
        // passed is the ordinal of FIT_CENTER.
        ImageView.ScaleType imageScaleType = WidgetImageScaleType.getScaleType(array.getInt(R.styleable.TextWithImageView_widgetImageScaleType, ImageView.ScaleType.FIT_CENTER.ordinal()));
        // When the attribute is absent, WRAP_CONTENT (-2) is returned unchanged and reads as wrap,
        // not as a pixel size.
        int imageWidth = array.getDimensionPixelOffset(R.styleable.TextWithImageView_widgetImageWidth, LayoutParams.WRAP_CONTENT);
        int imageHeight = array.getDimensionPixelOffset(R.styleable.TextWithImageView_widgetImageHeight, LayoutParams.WRAP_CONTENT);
        // Values from the padding-right and padding-bottom attributes are passed to the helper in
        // its margin arguments.
        int imageMarginRight = array.getDimensionPixelOffset(R.styleable.TextWithImageView_widgetImagePaddingRight, 0);
        int imageMarginBottom = array.getDimensionPixelOffset(R.styleable.TextWithImageView_widgetImagePaddingBottom, 0);
        Drawable imageDrawable = array.getDrawable(R.styleable.TextWithImageView_widgetImageSrc);
        // The value ViewAttributeUtil returns for this attribute is passed alongside the resolved
        // drawable.
        int attr_drawable = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.TextWithImageView[R.styleable.TextWithImageView_widgetImageSrc]);
        imageViewHelper = new ImageViewHelper(new ImageView(getContext()), imageScaleType, imageWidth, imageHeight, imageMarginRight, imageMarginBottom, imageDrawable, attr_drawable);

        int cornerTagWidth = array.getDimensionPixelOffset(R.styleable.TextWithImageView_widgetImageCornerTagWidth, LayoutParams.WRAP_CONTENT);
        int cornerTagHeight = array.getDimensionPixelOffset(R.styleable.TextWithImageView_widgetImageCornerTagHeight, LayoutParams.WRAP_CONTENT);
        Drawable cornerTagDrawable = array.getDrawable(R.styleable.TextWithImageView_widgetImageCornerTagSrc);
        int attr_cornerTagDrawable = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.TextWithImageView[R.styleable.TextWithImageView_widgetImageCornerTagSrc]);
        // The corner tag uses FIT_XY and no margins in every constructor; only its size and source
        // come from XML.
        imageCornerTagHelper = new ImageViewHelper(new ImageView(getContext()), ImageView.ScaleType.FIT_XY, cornerTagWidth, cornerTagHeight, 0, 0, cornerTagDrawable, attr_cornerTagDrawable);
        imageAndCornerTagCombiner = new ImageAndCornerTagCombiner();
        imageAndCornerTagCombiner.combine(imageViewHelper.getImageView(), imageCornerTagHelper.getImageView());

        // getString returns null when the attribute is absent, and TextView.setText then shows
        // empty text.
        String text = array.getString(R.styleable.TextWithImageView_widgetMainText);
        int textWidth = array.getDimensionPixelOffset(R.styleable.TextWithImageView_widgetMainTextWidth, LayoutParams.WRAP_CONTENT);
        int textHeight = array.getDimensionPixelOffset(R.styleable.TextWithImageView_widgetMainTextHeight, LayoutParams.WRAP_CONTENT);
        // The fallback 16 is returned raw rather than converted, so with no attribute set the text
        // is 16 px.
        int textSize = array.getDimensionPixelSize(R.styleable.TextWithImageView_widgetMainTextSize, 16);
        int textColor = array.getColor(R.styleable.TextWithImageView_widgetMainTextColor, Color.BLACK);
        // If this value is not -1, TextViewHelper takes the color from the current theme and
        // ignores textColor.
        int attr_textColor = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.TextWithImageView[R.styleable.TextWithImageView_widgetMainTextColor]);
        textViewHelper = new TextViewHelper(new TextView(getContext()), text, textWidth, textHeight, textSize, textColor, attr_textColor);

        // The position is stored as an int and mapped back by ImagePosition.getPosition; the
        // default is the ordinal of LEFT.
        ImagePosition imagePosition = ImagePosition.getPosition(array.getInt(R.styleable.TextWithImageView_widgetImagePosition, ImagePosition.LEFT.ordinal()));
        // Gap between the image and the text; for example, 12dp at density 1.5 gives 18 px.
        int imagePadding = array.getDimensionPixelOffset(R.styleable.TextWithImageView_widgetImageTextPadding, 0);
        imagePositionHelper = new ImagePositionHelper(this, imageAndCornerTagCombiner.getImageViewContainer(), textViewHelper.getTextView(), imagePosition, imagePadding);

        array.recycle();
    }

    /**
     * Passes the new theme to all three helpers after the base class has it, so theme-attribute
     * text colors are resolved against it.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);

        textViewHelper.setTheme(theme);
        imageViewHelper.setTheme(theme);
        imageCornerTagHelper.setTheme(theme);
    }

    /**
     * The order matters: the helper swaps in the new ImageView, the combiner rebuilds the
     * image-and-tag container, and only then does the position helper get that container.
     */
    public void replaceImageView(ImageView imageView) {
        imageViewHelper.replaceImageView(imageView);
        imageAndCornerTagCombiner.combine(imageViewHelper.getImageView(), imageCornerTagHelper.getImageView());
        imagePositionHelper.replaceImageView(imageAndCornerTagCombiner.getImageViewContainer());
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageViewHelper.setImageScaleType(scaleType);
    }

    public void setImageWidth(int imageWidth) {
        imageViewHelper.setImageWidth(imageWidth);
    }

    public void setImageHeight(int imageHeight) {
        imageViewHelper.setImageHeight(imageHeight);
    }

    public void setImageResource(@DrawableRes int imageResource) {
        imageViewHelper.setImageResource(imageResource);
    }

    public void setImageDrawable(Drawable imageDrawable) {
        imageViewHelper.setImageDrawable(imageDrawable);
    }

    public void setText(String text) {
        textViewHelper.setText(text);
    }

    public void setText(@StringRes int stringResource) {
        textViewHelper.setText(stringResource);
    }

    public void setTextWidth(int textWidth) {
        textViewHelper.setTextWidth(textWidth);
    }

    public void setTextHeight(int textHeight) {
        textViewHelper.setTextHeight(textHeight);
    }

    /**
     * Applied in pixels, not sp.
     */
    public void setTextSize(int textSize) {
        textViewHelper.setTextSize(textSize);
    }

    /**
     * Sets a fixed color; if the text color came from a theme attribute in XML, the next setTheme
     * call restores the theme's color.
     */
    public void setTextColor(@ColorInt int color) {
        textViewHelper.setTextColor(color);
    }

    public void setImagePosition(ImagePosition imagePosition) {
        imagePositionHelper.setImagePosition(imagePosition);
    }

    public void setImagePadding(int imagePadding) {
        imagePositionHelper.setImagePadding(imagePadding);
    }

    public ImageView getImageView() {
        return imageViewHelper.getImageView();
    }

    /**
     * Changes made directly on the returned TextView are not recorded in the helper's stored
     * fields.
     */
    public TextView getTextView() {
        return textViewHelper.getTextView();
    }
}
