/*
 * Declares the contentMode attribute for ImageView, naming setScaleType as its setter and
 * ScaleTypeValueParser to read the text into an ImageView.ScaleType.
 */
package com.wellatro.chameleon.view.imageview;

import android.widget.ImageView;

import com.wellatro.chameleon.annotation.AutoParser;
import com.wellatro.chameleon.annotation.MethodMapping;
import com.wellatro.chameleon.view.imageview.value.ScaleTypeValueParser;

public class ImageViewParserGenerator {
    @AutoParser(
                name = ImageViewConstants.SCALE_TYPE,
                type = ImageView.class,
                valueParserClz = ScaleTypeValueParser.class)
    @MethodMapping
    public final String scaleType = "setScaleType";

}
