/*
 * Sets the placeholder image of a YdNetworkImageView from a stored resource string parsed by
 * NMImageDrawableValueParser.
 */
package com.wellatro.nightmode_widget.helper;

import com.wellatro.news.image.YdNetworkImageView;

import parser.value.NMImageDrawableValueParser;

/**
 * placeHolder
 */
public class NMNetPlaceHolderResHelper implements INMResValueHelper<YdNetworkImageView> {

    private String resValue;

    public NMNetPlaceHolderResHelper(String resValue) {
        this.resValue = resValue;
    }

    @Override
    public void setTheme(YdNetworkImageView instance) {
        NMImageDrawableValueParser drawableValueParser = new NMImageDrawableValueParser();
        // Chained like the GIF helper's withImage call: the parsed drawable goes to
        // withPlaceHolderImageDrawable, and build ends the chain.
        instance.withPlaceHolderImageDrawable(drawableValueParser.apply(resValue)).build();
    }


    public interface IResSetter {

        void setPlaceHolderResValue(String placeHolderRes);
    }
}
