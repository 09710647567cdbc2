/*
 * Maps size, flex factors, min/max bounds and alignSelf onto FlexboxLayout.LayoutParams. Each
 * setter parses its value with the parser type it declares, and rejected values leave the field
 * untouched. setLayoutParams starts from fresh params and applies everything, while
 * rebindLayoutParams updates the view's existing params with calculated values only.
 */
package com.wellatro.chameleon.parser.layout;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.layout.base.value.WidthAndHeightValueParser;
import com.wellatro.chameleon.value.AlignItemsValueParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.xml.LayoutNode;

public class FlexboxLayoutParamsParser extends BaseLayoutParamsParser<com.google.android.flexbox.FlexboxLayout.LayoutParams> {

    /**
     * Whatever the parser returns, including the MATCH_PARENT or WRAP_CONTENT constants, is stored
     * directly, without the conversion the constraint parser applies.
     */
    @SetAttribute("width")
    public void setWidth(com.google.android.flexbox.FlexboxLayout.LayoutParams layoutParams, String value, WidthAndHeightValueParser widthAndHeightValueParser) {
        if (widthAndHeightValueParser.canAppliedTo(value)) {
            int width = widthAndHeightValueParser.apply(value);
            layoutParams.width = width;
        }
    }

    @SetAttribute("height")
    public void setHeight(com.google.android.flexbox.FlexboxLayout.LayoutParams layoutParams, String value, WidthAndHeightValueParser widthAndHeightValueParser) {
        if (widthAndHeightValueParser.canAppliedTo(value)) {
            int height = widthAndHeightValueParser.apply(value);
            layoutParams.height = height;
        }
    }

    /**
     * The factor is parsed as an Integer and widened to float, so 2 becomes 2.0f. Only
     * whole-number factors can reach setFlexGrow.
     */
    @SetAttribute("flexGrow")
    public void setFlexGrow(com.google.android.flexbox.FlexboxLayout.LayoutParams layoutParams, String value, IntegerValueParser integerValueParser) {
        if (integerValueParser.canAppliedTo(value)) {
            Integer flexGrow = integerValueParser.apply(value);
            layoutParams.setFlexGrow((float) flexGrow);
        }
    }

    /**
     * Same integer-to-float conversion as flexGrow, here feeding setFlexShrink.
     */
    @SetAttribute("flexShrink")
    public void setFlexShrink(com.google.android.flexbox.FlexboxLayout.LayoutParams layoutParams, String value, IntegerValueParser integerValueParser) {
        if (integerValueParser.canAppliedTo(value)) {
            Integer flexGrow = integerValueParser.apply(value);
            layoutParams.setFlexShrink((float) flexGrow);
        }
    }

    /**
     * The min and max setters use CommonDimensionValueParser, the same dimension parsing as
     * margins, and each writes its bound through the Flexbox setter.
     */
    @SetAttribute("maxWidth")
    public void setMaxWidth(com.google.android.flexbox.FlexboxLayout.LayoutParams layoutParams, String value, CommonDimensionValueParser CommonDimensionValueParser) {
        if (CommonDimensionValueParser.canAppliedTo(value)) {
            int maxWidth = CommonDimensionValueParser.apply(value);
            layoutParams.setMaxWidth(maxWidth);
        }
    }

    @SetAttribute("minWidth")
    public void setMinWidth(com.google.android.flexbox.FlexboxLayout.LayoutParams layoutParams, String value, CommonDimensionValueParser CommonDimensionValueParser) {
        if (CommonDimensionValueParser.canAppliedTo(value)) {
            int minWidth = CommonDimensionValueParser.apply(value);
            layoutParams.setMinWidth(minWidth);
        }
    }

    @SetAttribute("maxHeight")
    public void setMaxHeight(com.google.android.flexbox.FlexboxLayout.LayoutParams layoutParams, String value, CommonDimensionValueParser CommonDimensionValueParser) {
        if (CommonDimensionValueParser.canAppliedTo(value)) {
            int maxHeight = CommonDimensionValueParser.apply(value);
            layoutParams.setMaxHeight(maxHeight);
        }
    }

    @SetAttribute("minHeight")
    public void setMinHeight(com.google.android.flexbox.FlexboxLayout.LayoutParams layoutParams, String value, CommonDimensionValueParser CommonDimensionValueParser) {
        if (CommonDimensionValueParser.canAppliedTo(value)) {
            int minHeight = CommonDimensionValueParser.apply(value);
            layoutParams.setMinHeight(minHeight);
        }
    }

    /**
     * AlignItemsValueParser produces the int constant passed to setAlignSelf.
     */
    @SetAttribute("alignSelf")
    public void setAlignSelf(com.google.android.flexbox.FlexboxLayout.LayoutParams layoutParams, String value, AlignItemsValueParser alignValueParser) {
        if (alignValueParser.canAppliedTo(value)) {
            int align = alignValueParser.apply(value);
            layoutParams.setAlignSelf(align);
        }
    }

    public void setLayoutParams(View view, LayoutNode layoutNode) {
        // Starts at 0 x 0, so a node with no width or height entry leaves that dimension at zero.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(0, 0);
        this.processLayoutParams(layoutParams, layoutNode);
        view.setLayoutParams(layoutParams);
    }

    public void rebindLayoutParams(View view, LayoutNode layoutNode) {
        // Requires params that are already of FlexboxLayout type, as installed by setLayoutParams;
        // any other type makes the cast throw.
        FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) view.getLayoutParams();
        this.bindScriptLayoutParams(layoutParams, layoutNode);
        view.setLayoutParams(layoutParams);
    }
}
