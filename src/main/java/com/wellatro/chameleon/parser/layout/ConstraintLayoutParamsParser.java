/*
 * Maps width, height and the four edge constraints onto ConstraintLayout.LayoutParams.
 * setLayoutParams builds new params and runs the full attribute pass, while rebindLayoutParams
 * reuses the view's current params and reapplies only calculated values.
 */
package com.wellatro.chameleon.parser.layout;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintLayout.LayoutParams;
import android.view.View;

import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.layout.base.value.WidthAndHeightValueParser;
import com.wellatro.chameleon.layout.constraintlayout.value.ConstraintLayoutValueParser;
import com.wellatro.chameleon.xml.LayoutNode;

public class ConstraintLayoutParamsParser extends BaseLayoutParamsParser<LayoutParams> {

    /**
     * A MATCH_PARENT result becomes MATCH_CONSTRAINT (0) with both horizontal edges pinned to the
     * parent, which fills the parent's width inside ConstraintLayout. WRAP_CONTENT turns on
     * constrainedWidth, so the wrapped width still respects constraints. Any other value, such as
     * a pixel size, is stored unchanged.
     */
    @SetAttribute("width")
    public void setWidth(LayoutParams layoutParams, String value, WidthAndHeightValueParser widthAndHeightValueParser) {
        if (widthAndHeightValueParser.canAppliedTo(value)) {
            int width = widthAndHeightValueParser.apply(value);
            if (width == ConstraintLayout.LayoutParams.MATCH_PARENT) {
                width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                // If the node also has a leftToLeft or rightToRight entry, whichever setter runs
                // later wins, following the node map's iteration order.
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            } else if (width == ConstraintLayout.LayoutParams.WRAP_CONTENT) {
                layoutParams.constrainedWidth = true;
            }

            layoutParams.width = width;
        }
    }

    /**
     * Same conversion as setWidth on the vertical axis: MATCH_PARENT pins top and bottom to the
     * parent and becomes MATCH_CONSTRAINT.
     */
    @SetAttribute("height")
    public void setHeight(LayoutParams layoutParams, String value, WidthAndHeightValueParser widthAndHeightValueParser) {
        if (widthAndHeightValueParser.canAppliedTo(value)) {
            int height = widthAndHeightValueParser.apply(value);
            if (height == ConstraintLayout.LayoutParams.MATCH_PARENT) {
                height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            } else if (height == ConstraintLayout.LayoutParams.WRAP_CONTENT) {
                layoutParams.constrainedHeight = true;
            }

            layoutParams.height = height;
        }
    }

    /**
     * The parser turns the value into the int target written to the field. Rejected values leave
     * the existing anchor in place, and the other three edge setters work the same way.
     */
    @SetAttribute("topToTop")
    public void setTopToTop(LayoutParams layoutParams, String value, ConstraintLayoutValueParser constraintLayoutValueParser) {
        if (constraintLayoutValueParser.canAppliedTo(value)) {
            layoutParams.topToTop = constraintLayoutValueParser.apply(value);
        }
    }

    @SetAttribute("bottomToBottom")
    public void setBottomToBottom(LayoutParams layoutParams, String value, ConstraintLayoutValueParser constraintLayoutValueParser) {
        if (constraintLayoutValueParser.canAppliedTo(value)) {
            layoutParams.bottomToBottom = constraintLayoutValueParser.apply(value);
        }
    }

    @SetAttribute("leftToLeft")
    public void setLeftToLeft(LayoutParams layoutParams, String value, ConstraintLayoutValueParser constraintLayoutValueParser) {
        if (constraintLayoutValueParser.canAppliedTo(value)) {
            layoutParams.leftToLeft = constraintLayoutValueParser.apply(value);
        }
    }

    @SetAttribute("rightToRight")
    public void setRightToRight(LayoutParams layoutParams, String value, ConstraintLayoutValueParser constraintLayoutValueParser) {
        if (constraintLayoutValueParser.canAppliedTo(value)) {
            layoutParams.rightToRight = constraintLayoutValueParser.apply(value);
        }
    }

    public void setLayoutParams(View view, LayoutNode layoutNode) {
        // Both dimensions default to MATCH_CONSTRAINT (0), so a node with no width or height is
        // sized by its constraints.
        LayoutParams layoutParams = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        this.processLayoutParams(layoutParams, layoutNode);
        view.setLayoutParams(layoutParams);
    }

    public void rebindLayoutParams(View view, LayoutNode layoutNode) {
        // Assumes the view already holds ConstraintLayout params from setLayoutParams; any other
        // type makes the cast throw ClassCastException.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        this.bindScriptLayoutParams(layoutParams, layoutNode);
        // Setting the same mutated object again makes the view request a new layout, so the
        // changes take effect.
        view.setLayoutParams(layoutParams);
    }
}
