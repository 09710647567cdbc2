/*
 * Shows a GIF in a YdNetworkImageView by parsing the stored resource string with
 * NMGifDrawableValueParser and passing the result to withImage.
 */
package com.wellatro.nightmode_widget.helper;

import com.wellatro.news.image.YdNetworkImageView;

import parser.value.NMGifDrawableValueParser;

/**
 * gif
 */
public class NMGifResourceResHelper implements INMResValueHelper<YdNetworkImageView> {

    private String resValue;

    public NMGifResourceResHelper(String resValue) {
        this.resValue = resValue;
    }

    @Override
    public void setTheme(YdNetworkImageView instance) {
        NMGifDrawableValueParser gifDrawableValueParser = new NMGifDrawableValueParser();
        // The parser is built per call, and build ends the chained withImage call.
        instance.withImage(gifDrawableValueParser.apply(resValue)).build();
    }


    public interface IResSetter {

        void setGifResValue(String gifRes);
    }
}
