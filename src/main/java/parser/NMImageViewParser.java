/*
 * Registers the night-mode Image parser: contentMode goes to a plain image parser, while bound
 * data is turned into a drawable here and, on resource-setter views, also kept as the raw value
 * string.
 */
package parser;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.ImageViewParser;
import com.wellatro.chameleon.view.imageview.value.ScaleTypeValueParser;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.nightmode_widget.NMYdImageView;
import com.wellatro.nightmode_widget.helper.NMImageResourceResHelper;

import parser.value.NMImageDrawableValueParser;

@ViewParserFactory(viewName = "Image", category = "NightMode")
public class NMImageViewParser extends NMBaseViewParser<NMYdImageView> {
    private ImageViewParser delegate = new ImageViewParser();

    @SetAttribute("contentMode")
    public void setScaleType(NMYdImageView imageView, String value, ScaleTypeValueParser valueParser) {
        delegate.setScaleType(imageView, value, valueParser);
    }

    @BindingData
    public void bindData(NMYdImageView nmImageView, String value, NMImageDrawableValueParser valueParser) {
        // The use-default marker clears the image instead of being parsed.
        if (value.equals(Value.USE_DEFAULT_VALUE_IF_HAVE)) {
            nmImageView.setImageDrawable(null);
            return;
        }
        // Other values the parser rejects leave the current drawable untouched.
        if (valueParser.canAppliedTo(value)) {
            nmImageView.setImageDrawable(valueParser.apply(value));
            if (nmImageView instanceof NMImageResourceResHelper.IResSetter) {
                // The raw string, not the drawable, is what gets recorded on the view.
                nmImageView.setImageResValue(value);
            }
        }
    }

    @Override
    public NMYdImageView createView(Context context) {
        // Returns a new view for each call.
        return new NMYdImageView(context);
    }
}
