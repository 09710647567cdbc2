/*
 * Restyles a view's background from the stroke width, stroke color and fill color strings given to
 * the constructor. setTheme calls getDrawable. getDrawable takes the GradientDrawable kept in the
 * view's tag under R.id.dynamicui_view_bg, updates its stroke and fill with values parsed by the
 * dimension and color parsers, and hands it back to be set as the background.
 */
package com.wellatro.nightmode_widget.helper;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.chameleon.R;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;

import parser.value.NMCommonColorValueParser;

/**
 * 几种都满足 color/background
 */
public class NMBgResHelper implements INMResValueHelper<View> {

    private String borderWidth;
    private String borderColor;
    private String bgColor;

    public NMBgResHelper(String borderWidth, String borderColor, String bgColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.bgColor = bgColor;
    }


    @Override
    public void setTheme(View view) {
        // When the tag holds no GradientDrawable, getDrawable returns null, and the view's
        // background is then set to null.
        view.setBackground(getDrawable(view));
    }

    //一次影响drawable中的所有数值
    private GradientDrawable getDrawable(View view) {

        Object resObj = view.getTag(R.id.dynamicui_view_bg);
        if (resObj instanceof GradientDrawable) {
            GradientDrawable gb = (GradientDrawable) resObj;

            // The stroke changes only when both width and color are non-empty. If just one of them
            // is given, the drawable keeps its current stroke.
            if (!TextUtils.isEmpty(borderWidth) && !TextUtils.isEmpty(borderColor)) {
                CommonDimensionValueParser commonDimensionValueParser = new CommonDimensionValueParser();
                NMCommonColorValueParser commonColorValueParser = new NMCommonColorValueParser();
                commonDimensionValueParser.canAppliedTo(borderWidth);
                commonColorValueParser.canAppliedTo(borderColor);
                gb.setStroke(commonDimensionValueParser.apply(borderWidth), commonColorValueParser.apply(borderColor));
            }

            // The fill is handled apart from the stroke, so an empty bgColor leaves the current
            // fill color in place even when the stroke was updated.
            if (!TextUtils.isEmpty(bgColor)) {
                NMCommonColorValueParser colorValueParser = new NMCommonColorValueParser();
                colorValueParser.canAppliedTo(bgColor);
                gb.setColor(colorValueParser.apply(bgColor));
            }

            // The drawable stored in the tag is changed in place and returned, so a later setTheme
            // builds on the values set by earlier ones.
            return gb;
        } else {
            return null;
        }

    }

    public interface IResSetter {

        void setBgResValue(String borderWidth, String borderColor, String bgColor);
    }
}
