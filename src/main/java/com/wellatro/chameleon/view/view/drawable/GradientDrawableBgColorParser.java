/*
 * Sets a gradient drawable's fill color from a color string and falls back to transparent when the
 * color parser rejects it, so a missing bgColor clears an earlier fill.
 */
package com.wellatro.chameleon.view.view.drawable;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.wellatro.chameleon.IParamParser;
import com.wellatro.chameleon.value.common.CommonColorValueParser;

public class GradientDrawableBgColorParser implements IParamParser<GradientDrawable> {

    private CommonColorValueParser commonColorValueParser = new CommonColorValueParser();
    @Override
    public void setParam(GradientDrawable obj, String paramsValue) {
        obj.setColor(commonColorValueParser.canAppliedTo(paramsValue) ? commonColorValueParser.apply(paramsValue) : Color.TRANSPARENT);
    }
}
