/*
 * Sets one uniform corner radius on a gradient drawable from a dimension string and falls back to
 * 0 (square corners) when the string is rejected, which undoes a radius left from an earlier
 * apply.
 */
package com.wellatro.chameleon.view.view.drawable;

import android.graphics.drawable.GradientDrawable;

import com.wellatro.chameleon.IParamParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;

public class GradientDrawableCornerRadiusParser implements IParamParser<GradientDrawable> {
    private CommonDimensionValueParser valueParser = new CommonDimensionValueParser();

    @Override
    public void setParam(GradientDrawable gradientDrawable, String paramsValue) {
        gradientDrawable.setCornerRadius(valueParser.canAppliedTo(paramsValue) ? valueParser.apply(paramsValue) : 0);
    }
}
