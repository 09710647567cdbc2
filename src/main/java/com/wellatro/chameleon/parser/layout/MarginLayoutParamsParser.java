/*
 * Applies width, height and the inherited margin attributes to plain ViewGroup.MarginLayoutParams.
 * It uses the same create-then-rebind flow as the other parsers.
 */
package com.wellatro.chameleon.parser.layout;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.layout.base.value.WidthAndHeightValueParser;
import com.wellatro.chameleon.xml.LayoutNode;

public class MarginLayoutParamsParser extends BaseLayoutParamsParser<ViewGroup.MarginLayoutParams> {

    /**
     * Declared against ViewGroup.LayoutParams, a supertype of MarginLayoutParams, so reflection
     * can pass the margin params here. The parsed size is stored unchanged, with no constant
     * conversion.
     */
    @SetAttribute("width")
    public void setWidth(ViewGroup.LayoutParams layoutParams, String value, WidthAndHeightValueParser widthAndHeightValueParser) {
        if (widthAndHeightValueParser.canAppliedTo(value)) {
            int width = widthAndHeightValueParser.apply(value);
            layoutParams.width = width;
        }
    }

    @SetAttribute("height")
    public void setHeight(ViewGroup.LayoutParams layoutParams, String value, WidthAndHeightValueParser widthAndHeightValueParser) {
        if (widthAndHeightValueParser.canAppliedTo(value)) {
            int height = widthAndHeightValueParser.apply(value);
            layoutParams.height = height;
        }
    }

    public void setLayoutParams(View view, LayoutNode layoutNode) {
        // Starts at 0 x 0, so a missing width or height leaves that dimension at zero.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(0, 0);
        this.processLayoutParams(layoutParams, layoutNode);
        view.setLayoutParams(layoutParams);
    }

    public void rebindLayoutParams(View view, LayoutNode layoutNode) {
        // Expects MarginLayoutParams already on the view; the cast fails on any other type.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        this.bindScriptLayoutParams(layoutParams, layoutNode);
        view.setLayoutParams(layoutParams);
    }
}
