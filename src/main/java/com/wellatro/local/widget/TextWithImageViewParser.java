/*
 * Lets the layout framework create views that show text beside an image under the "LabelWithImage"
 * name and set them from string attributes. Every setter follows one pattern: the matching value
 * parser first checks the string, a string it rejects leaves the view as it was, and an accepted
 * one is converted and passed straight to the view. Sizes go through the common dimension parser,
 * colours through the common colour parser, the image through the drawable parser and its
 * placement through ImagePositionValueParser.
 */
package com.wellatro.local.widget;

import android.content.Context;

import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.chameleon.value.ImageDrawableValueParser;
import com.wellatro.chameleon.value.common.CommonColorValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.value.common.CommonTextViewStringValueParser;
import com.wellatro.chameleon.view.imageview.value.ScaleTypeValueParser;
import com.wellatro.customwidgets.imagetextview.TextWithImageView;

@ViewParserFactory(category = "DemoDynamicUi", viewName = "LabelWithImage")
public class TextWithImageViewParser extends BaseViewParser<TextWithImageView>{

    /**
     * Image and text sizes are set separately, each parsed to a dimension.
     */
    @SetAttribute("imageHeight")
    public void setImageHeight(TextWithImageView view, String value, CommonDimensionValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setImageHeight(valueParser.apply(value));
    }

    @SetAttribute("imageWidth")
    public void setImageWidth(TextWithImageView view, String value, CommonDimensionValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setImageWidth(valueParser.apply(value));
    }

    @SetAttribute("textHeight")
    public void setTextHeight(TextWithImageView view, String value, CommonDimensionValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setTextHeight(valueParser.apply(value));
    }

    @SetAttribute("textWidth")
    public void setTextWidth(TextWithImageView view, String value, CommonDimensionValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setTextWidth(valueParser.apply(value));
    }

    /**
     * The image is taken from a drawable parser and not loaded over the network.
     */
    @SetAttribute("image")
    public void setImage(TextWithImageView view, String value, ImageDrawableValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setImageDrawable(valueParser.apply(value));
    }

    @SetAttribute("imageContentMode")
    public void setImageScaleType(TextWithImageView view, String value, ScaleTypeValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setImageScaleType(valueParser.apply(value));
    }

    /**
     * Text goes through the framework's text string parser before it reaches the view.
     */
    @SetAttribute("text")
    public void setText(TextWithImageView view, String value, CommonTextViewStringValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setText(valueParser.apply(value));
    }

    /**
     * The colour string must parse as a colour, or the text colour stays as it was.
     */
    @SetAttribute("textColor")
    public void setTextColor(TextWithImageView view, String value, CommonColorValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setTextColor(valueParser.apply(value));
    }

    /**
     * Text size is parsed as a dimension, like the sizes above.
     */
    @SetAttribute("textSize")
    public void setTextSize(TextWithImageView view, String value, CommonDimensionValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setTextSize(valueParser.apply(value));
    }

    /**
     * The innerPadding attribute sets the view's image padding.
     */
    @SetAttribute("innerPadding")
    public void setInnerPadding(TextWithImageView view, String value, CommonDimensionValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setImagePadding(valueParser.apply(value));
    }

    /**
     * The imagePosition attribute sets where the image sits next to the text.
     */
    @SetAttribute("imagePosition")
    public void setPosition(TextWithImageView view, String value, ImagePositionValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setImagePosition(valueParser.apply(value));
    }


    @Override
    public TextWithImageView createView(Context context) {
        return new TextWithImageView(context);
    }
}
