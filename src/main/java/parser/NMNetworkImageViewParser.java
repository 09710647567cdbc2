/*
 * Registers the night-mode NetImage parser: contentMode and the bound URL go to a plain network
 * image parser, while the placeholder is turned into a drawable here by the night-mode drawable
 * parser.
 */
package parser;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.value.UrlValueParser;
import com.wellatro.chameleon.view.imageview.value.ScaleTypeValueParser;
import com.wellatro.local.widget.NetworkImageViewParser;
import com.wellatro.nightmode_widget.NMYdNetworkImageView;

import parser.value.NMImageDrawableValueParser;

@ViewParserFactory(viewName = "NetImage", category = "NightMode")
public class NMNetworkImageViewParser extends NMBaseViewParser<NMYdNetworkImageView> {
    private NetworkImageViewParser delegate = new NetworkImageViewParser();

    @SetAttribute("contentMode")
    public void setScaleType(NMYdNetworkImageView imageView, String value, ScaleTypeValueParser valueParser) {
        delegate.setScaleType(imageView, value, valueParser);
    }

    @SetAttribute("placeholder")
    public void setPlaceHolder(NMYdNetworkImageView imageView, String value, NMImageDrawableValueParser valueParser) {
        // A placeholder string the parser rejects is ignored and no placeholder is set by this
        // call.
        if (valueParser.canAppliedTo(value)) {
            imageView.withPlaceHolderImageDrawable(valueParser.apply(value));
        }
    }

    /**
     * Bound data is read as a URL; loading and its checks are left entirely to the delegate.
     */
    @BindingData
    public void bindData(NMYdNetworkImageView imageView, String urlString, UrlValueParser urlValueParser) {
        delegate.bindData(imageView, urlString, urlValueParser);
    }

    @Override
    public NMYdNetworkImageView createView(Context context) {
        // A fresh view is created for each call.
        return new NMYdNetworkImageView(context);
    }
}
