/*
 * Registers the "Gif" view under "DemoDynamicUi", creating a YdNetworkImageView and binding a GIF
 * source through its chained builder calls.
 */
package com.wellatro.local.widget;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.chameleon.value.GifDrawableValueParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.image.YdNetworkImageView;

@ViewParserFactory(category = "DemoDynamicUi", viewName = "Gif")
public class GifViewParser extends BaseViewParser<YdNetworkImageView> {

    /**
     * Sets the GIF format, then the parsed image, then calls build(); nothing happens if the
     * parser rejects the value.
     */
    @BindingData
    public void bindData(YdNetworkImageView view, String value, GifDrawableValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.withImageFormat(ImageFormat.GIF).withImage(valueParser.apply(value)).build();
        }
    }

    /**
     * Calls withGifLoopCount without build(), unlike bindData, and the value is an integer parsed
     * from the attribute text.
     */
    @SetAttribute("loopCount")
    public void setLoopCount(YdNetworkImageView view, String value, IntegerValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.withGifLoopCount(valueParser.apply(value));
        }
    }

    @Override
    public YdNetworkImageView createView(Context context) {
        return new YdNetworkImageView(context);
    }
}
