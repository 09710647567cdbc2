/*
 * Sets an ImageView's drawable from a stored resource string that NMImageDrawableValueParser
 * parses each time setTheme runs.
 */
package com.wellatro.nightmode_widget.helper;

import android.widget.ImageView;

import parser.value.NMImageDrawableValueParser;

/**
 * drawable/mipmap/src
 */
public class NMImageResourceResHelper implements INMResValueHelper<ImageView> {

    private String resValue;

    public NMImageResourceResHelper(String resValue) {
        this.resValue = resValue;
    }

    @Override
    public void setTheme(ImageView instance) {
        NMImageDrawableValueParser drawableValueParser = new NMImageDrawableValueParser();
        // canAppliedTo is called on the value before apply, the same order the color helpers use.
        drawableValueParser.canAppliedTo(resValue);
        instance.setImageDrawable(drawableValueParser.apply(resValue));
    }

    public interface IResSetter {

        void setImageResValue(String imageRes);
    }
}
