/*
 * Sets a gradient drawable's shape through the shape value parser and uses RECTANGLE whenever the
 * string is rejected, so a missing bgShape gives a rectangle.
 */
package com.wellatro.chameleon.view.view.drawable;

import android.graphics.drawable.GradientDrawable;

import com.wellatro.chameleon.IParamParser;
import com.wellatro.chameleon.value.GradientDrawableShapeValueParser;

public class GradientDrawableShapeParser implements IParamParser<GradientDrawable>{

    private GradientDrawableShapeValueParser valueParser = new GradientDrawableShapeValueParser();

    @Override
    public void setParam(GradientDrawable gradientDrawable, String paramsValue) {
        gradientDrawable.setShape(valueParser.canAppliedTo(paramsValue) ? valueParser.apply(paramsValue) : GradientDrawable.RECTANGLE);
    }
}
