/*
 * Builds a composite view that shows an image with a corner tag beside a vertical stack of two
 * single-line text views. Each constructor creates two ImageViewHelper instances (main image and
 * corner tag) and two TextViewHelper instances. It joins the two images through
 * ImageAndCornerTagCombiner, stacks the text views in a LinearLayout, and hands the combined image
 * container and the text container to ImagePositionHelper together with a position and a gap.
 * Public setters forward to whichever helper owns the affected view, and setTheme forwards to
 * every helper so text colors taken from theme attributes are resolved again. The text container
 * must exist before ImagePositionHelper is built.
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
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.wellatro.customwidgets.R;
import com.wellatro.nightmode.util.ViewAttributeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

/**
 * A widget with an image (with a corner tag) placed next to a main text view and a sub text view.
 */

public class MainAndSubTextWithImageView extends YdFrameLayout {

    private ImageViewHelper imageViewHelper;
    private ImageViewHelper imageCornerTagHelper;
    private ImageAndCornerTagCombiner imageAndCornerTagCombiner;
    private TextViewHelper mainTextViewHelper;
    private TextViewHelper subTextViewHelper;
    /**
     * Vertical LinearLayout holding the main text, a Space gap and the sub text; combineTextView
     * creates it on first use and clears and reuses it on later calls.
     */
    private LinearLayout textViewContainer;
    private ImagePositionHelper imagePositionHelper;

    public MainAndSubTextWithImageView(@NonNull Context context) {
        super(context);
        // Defaults for views created in code are FIT_CENTER, WRAP_CONTENT size, zero margins and
        // no drawable, with -1 for the theme attribute, which is the value TextViewHelper reads as
        // "use the fixed color".
        imageViewHelper = new ImageViewHelper(new ImageView(getContext()), ImageView.ScaleType.FIT_CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, null, -1);
        imageCornerTagHelper = new ImageViewHelper(new ImageView(getContext()), ImageView.ScaleType.FIT_XY, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, null, -1);
        // TextViewHelper applies the size 16 in pixels, so text in code-created views is 16 px,
        // not 16 sp, and plain black.
        mainTextViewHelper = new TextViewHelper(new TextView(getContext()), "", LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 16, Color.BLACK, -1);
        subTextViewHelper = new TextViewHelper(new TextView(getContext()), "", LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 16, Color.BLACK, -1);
        // This must run before ImagePositionHelper is constructed below, because it is what
        // creates textViewContainer; with the order swapped the helper would receive null.
        combineTextView(mainTextViewHelper.getTextView(), subTextViewHelper.getTextView(), 0);
        imageAndCornerTagCombiner = new ImageAndCornerTagCombiner();
        imageAndCornerTagCombiner.combine(imageViewHelper.getImageView(), imageCornerTagHelper.getImageView());
        // Places the image on the left with no gap between the image and the text.
        imagePositionHelper = new ImagePositionHelper(this, imageAndCornerTagCombiner.getImageViewContainer(), textViewContainer, ImagePosition.LEFT, 0);
    }

    public MainAndSubTextWithImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Builds every helper from XML attributes instead, falling back to the same defaults as
        // the one-argument constructor wherever an attribute is absent.
        initAttributes(context, attrs, 0);
    }

    public MainAndSubTextWithImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads each widget attribute and builds the helpers in the same order as the one-argument
     * constructor: images, combiner, text views, text container and then the position helper,
     * recycling the TypedArray at the end.
     */
    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // With defStyleRes set to 0, values come only from the XML attributes, defStyleAttr and
        // the theme.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MainAndSubTextWithImageView, defStyleAttr, 0);

        // The scale type is stored as an int and mapped back by WidgetImageScaleType; the default
        // passed is the ordinal of FIT_CENTER.
        ImageView.ScaleType imageScaleType = WidgetImageScaleType.getScaleType(array.getInt(R.styleable.MainAndSubTextWithImageView_widgetImageScaleType, ImageView.ScaleType.FIT_CENTER.ordinal()));
        // When the attribute is absent, the WRAP_CONTENT default (-2) is returned unchanged, so
        // the layout params read it as wrap and not as a pixel size.
        int imageWidth = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetImageWidth, LayoutParams.WRAP_CONTENT);
        int imageHeight = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetImageHeight, LayoutParams.WRAP_CONTENT);
        // Values read from the padding-right and padding-bottom attributes are passed to the
        // helper in its margin arguments.
        int imageMarginRight = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetImagePaddingRight, 0);
        int imageMarginBottom = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetImagePaddingBottom, 0);
        Drawable imageDrawable = array.getDrawable(R.styleable.MainAndSubTextWithImageView_widgetImageSrc);
        // The value ViewAttributeUtil returns for this attribute is passed alongside the resolved
        // drawable; the text helpers treat the same kind of value as a theme attribute to resolve
        // again on setTheme.
        int attr_drawable = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.MainAndSubTextWithImageView[R.styleable.MainAndSubTextWithImageView_widgetImageSrc]);
        imageViewHelper = new ImageViewHelper(new ImageView(getContext()), imageScaleType, imageWidth, imageHeight, imageMarginRight, imageMarginBottom, imageDrawable, attr_drawable);

        int cornerTagWidth = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetImageCornerTagWidth, LayoutParams.WRAP_CONTENT);
        int cornerTagHeight = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetImageCornerTagHeight, LayoutParams.WRAP_CONTENT);
        Drawable cornerTagDrawable = array.getDrawable(R.styleable.MainAndSubTextWithImageView_widgetImageCornerTagSrc);
        int attr_cornerTagDrawable = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.MainAndSubTextWithImageView[R.styleable.MainAndSubTextWithImageView_widgetImageCornerTagSrc]);
        // In every constructor the corner tag uses FIT_XY and no margins; only its size and source
        // come from XML.
        imageCornerTagHelper = new ImageViewHelper(new ImageView(getContext()), ImageView.ScaleType.FIT_XY, cornerTagWidth, cornerTagHeight, 0, 0, cornerTagDrawable, attr_cornerTagDrawable);
        imageAndCornerTagCombiner = new ImageAndCornerTagCombiner();
        // Combining happens right after both image helpers exist, because the combiner takes both
        // ImageViews.
        imageAndCornerTagCombiner.combine(imageViewHelper.getImageView(), imageCornerTagHelper.getImageView());

        // getString returns null when the attribute is absent, and TextView.setText then shows
        // empty text.
        String text = array.getString(R.styleable.MainAndSubTextWithImageView_widgetMainText);
        int textWidth = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetMainTextWidth, LayoutParams.WRAP_CONTENT);
        int textHeight = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetMainTextHeight, LayoutParams.WRAP_CONTENT);
        // getDimensionPixelSize converts a dp or sp size to whole pixels, but the fallback 16 is
        // returned raw, so with no attribute set the text is 16 px.
        int textSize = array.getDimensionPixelSize(R.styleable.MainAndSubTextWithImageView_widgetMainTextSize, 16);
        int textColor = array.getColor(R.styleable.MainAndSubTextWithImageView_widgetMainTextColor, Color.BLACK);
        // If this value is not -1, TextViewHelper ignores textColor and takes the color from the
        // current theme instead.
        int attr_textColor = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.MainAndSubTextWithImageView[R.styleable.MainAndSubTextWithImageView_widgetMainTextColor]);
        mainTextViewHelper = new TextViewHelper(new TextView(getContext()), text, textWidth, textHeight, textSize, textColor, attr_textColor);

        String subText = array.getString(R.styleable.MainAndSubTextWithImageView_widgetSubText);
        int subTextWidth = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetSubTextWidth, LayoutParams.WRAP_CONTENT);
        int subTextHeight = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetSubTextHeight, LayoutParams.WRAP_CONTENT);
        int subTextSize = array.getDimensionPixelSize(R.styleable.MainAndSubTextWithImageView_widgetSubTextSize, 16);
        int subTextColor = array.getColor(R.styleable.MainAndSubTextWithImageView_widgetSubTextColor, Color.BLACK);
        int attr_subTextColor = ViewAttributeUtil.getAttributeValue(getContext(), attrs, R.styleable.MainAndSubTextWithImageView[R.styleable.MainAndSubTextWithImageView_widgetSubTextColor]);
        subTextViewHelper = new TextViewHelper(new TextView(getContext()), subText, subTextWidth, subTextHeight, subTextSize, subTextColor, attr_subTextColor);

        int textViewPadding = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetTextPadding, 0);
        // The widgetTextPadding value becomes the height of the Space between the two text views;
        // for example, 8dp at density 2 gives a 16 px gap.
        combineTextView(mainTextViewHelper.getTextView(), subTextViewHelper.getTextView(), textViewPadding);

        ImagePosition imagePosition = ImagePosition.getPosition(array.getInt(R.styleable.MainAndSubTextWithImageView_widgetImagePosition, ImagePosition.LEFT.ordinal()));
        int imagePadding = array.getDimensionPixelOffset(R.styleable.MainAndSubTextWithImageView_widgetImageTextPadding, 0);
        // combineTextView has just set textViewContainer, so this is the first point at which both
        // containers are ready.
        imagePositionHelper = new ImagePositionHelper(this, imageAndCornerTagCombiner.getImageViewContainer(), textViewContainer, imagePosition, imagePadding);

        array.recycle();
    }

    /**
     * Rebuilds the vertical text stack as the main text, a full-width Space of height
     * textViewPadding, and then the sub text. A second call clears and refills the same container
     * rather than creating another.
     */
    private void combineTextView(TextView mainTextView, TextView subTextView, int textViewPadding) {
        if (textViewContainer == null) {
            textViewContainer = new LinearLayout(getContext());
        } else {
            textViewContainer.removeAllViews();
        }

        textViewContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textViewContainer.setOrientation(LinearLayout.VERTICAL);

        // TextViewHelper gives the text views plain ViewGroup.LayoutParams, so they are copied
        // here into LinearLayout.LayoutParams with the same width and height; for example,
        // WRAP_CONTENT by 40 px stays WRAP_CONTENT by 40 px.
        textViewContainer.addView(mainTextView, new LinearLayout.LayoutParams(mainTextView.getLayoutParams()));
        // With a padding of 0 the Space is still added, only with zero height.
        textViewContainer.addView(new Space(getContext()), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, textViewPadding));
        textViewContainer.addView(subTextView, new LinearLayout.LayoutParams(subTextView.getLayoutParams()));
    }

    /**
     * Passes the new theme to all four helpers after the base class has it; text colors defined by
     * a theme attribute are looked up again, and fixed colors are reapplied unchanged.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);

        mainTextViewHelper.setTheme(theme);
        subTextViewHelper.setTheme(theme);
        imageViewHelper.setTheme(theme);
        imageCornerTagHelper.setTheme(theme);
    }

    /**
     * The order matters: the helper first swaps in the new ImageView, then the combiner rebuilds
     * the image-and-tag container from it, and only then is that container given to the position
     * helper.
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

    public void setImageCornerTagWidth(int imageWidth) {
        imageCornerTagHelper.setImageWidth(imageWidth);
    }

    public void setImageCornerTagHeight(int imageHeight) {
        imageCornerTagHelper.setImageHeight(imageHeight);
    }

    public void setImageCornerTagResource(@DrawableRes int imageResource) {
        imageCornerTagHelper.setImageResource(imageResource);
    }

    public void setImageCornerTagDrawable(Drawable imageDrawable) {
        imageCornerTagHelper.setImageDrawable(imageDrawable);
    }

    public void setMainText(String text) {
        mainTextViewHelper.setText(text);
    }

    public void setMainText(@StringRes int stringResource) {
        mainTextViewHelper.setText(stringResource);
    }

    public void setMainTextWidth(int textWidth) {
        mainTextViewHelper.setTextWidth(textWidth);
    }

    public void setMainTextHeight(int textHeight) {
        mainTextViewHelper.setTextHeight(textHeight);
    }

    /**
     * Applied in pixels, not sp, so 14 gives 14 px on every density.
     */
    public void setMainTextSize(int textSize) {
        mainTextViewHelper.setTextSize(textSize);
    }

    /**
     * Sets a fixed color; if the main text color came from a theme attribute in XML, the next
     * setTheme call replaces it with the theme's color.
     */
    public void setMainTextColor(@ColorInt int color) {
        mainTextViewHelper.setTextColor(color);
    }

    public void setSubText(String text) {
        subTextViewHelper.setText(text);
    }

    public void setSubText(@StringRes int stringResource) {
        subTextViewHelper.setText(stringResource);
    }

    public void setSubTextWidth(int textWidth) {
        subTextViewHelper.setTextWidth(textWidth);
    }

    public void setSubTextHeight(int textHeight) {
        subTextViewHelper.setTextHeight(textHeight);
    }

    public void setSubTextSize(int textSize) {
        subTextViewHelper.setTextSize(textSize);
    }

    /**
     * Sets a fixed color; as with the main text, a theme attribute from XML takes over again on
     * the next setTheme.
     */
    public void setSubTextColor(@ColorInt int color) {
        subTextViewHelper.setTextColor(color);
    }

    public void setImagePosition(ImagePosition imagePosition) {
        imagePositionHelper.setImagePosition(imagePosition);
    }

    public void setImagePadding(int imagePadding) {
        imagePositionHelper.setImagePadding(imagePadding);
    }

    /**
     * Returns the helper's current ImageView, the same one the combiner joined with the corner
     * tag.
     */
    public ImageView getImageView() {
        return imageViewHelper.getImageView();
    }

    public ImageView getImageCornerTagView() {
        return imageCornerTagHelper.getImageView();
    }

    /**
     * Changes made directly on the returned TextView are not recorded in the text, size or color
     * fields the helper keeps.
     */
    public TextView getMainTextView() {
        return mainTextViewHelper.getTextView();
    }

    public TextView getSubTextView() {
        return subTextViewHelper.getTextView();
    }
}
