/*
 * Registers the night-mode Gif parser: bound data becomes a GIF drawable loaded into a network
 * image view, loopCount is forwarded to a plain gif parser, and "bg" comes from the night-mode
 * base.
 */
package parser;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.local.widget.GifViewParser;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.nightmode_widget.NMYdNetworkImageView;

import parser.value.NMGifDrawableValueParser;

@ViewParserFactory(viewName = "Gif", category = "NightMode")
public class NMGifViewParser extends NMBaseViewParser<NMYdNetworkImageView> {
    private GifViewParser delegate = new GifViewParser();

    @BindingData
    public void bindData(NMYdNetworkImageView imageView, String value, NMGifDrawableValueParser valueParser) {
        // Values the drawable parser rejects are ignored, leaving the previous image in place.
        if (valueParser.canAppliedTo(value)) {
            // The format is set to GIF before the image is given, and build completes the chained
            // request.
            imageView.withImageFormat(ImageFormat.GIF)
                    .withImage(valueParser.apply(value))
                    .build();
        }
    }

    @SetAttribute("loopCount")
    public void setLoopCount(NMYdNetworkImageView imageView, String value, IntegerValueParser valueParser) {
        delegate.setLoopCount(imageView, value, valueParser);
    }

    @Override
    public NMYdNetworkImageView createView(Context context) {
        return new NMYdNetworkImageView(context);
    }
}
