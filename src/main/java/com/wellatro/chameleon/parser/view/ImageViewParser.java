/*
 * Parser registered as "Image" that creates an ImageView. It maps "contentMode" to the scale type
 * and binds element data as the image drawable.
 */
package com.wellatro.chameleon.parser.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.value.ImageDrawableValueParser;
import com.wellatro.chameleon.view.imageview.value.ScaleTypeValueParser;
import com.wellatro.chameleon.xml.Value;

@ViewParserFactory(category = "DynamicUi", viewName = "Image")
public class ImageViewParser extends BaseViewParser<ImageView> {

    @SetAttribute("contentMode")
    public void setScaleType(ImageView view, String data, ScaleTypeValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setScaleType(valueParser.apply(data));
        }
    }

    /**
     * The default-value marker clears the image by setting a null drawable. Data the parser cannot
     * convert returns early and keeps the current image.
     */
    @BindingData
    public void bindData(ImageView view, String data, ImageDrawableValueParser valueParser) {
        Drawable drawable;
        if(data.equals(Value.USE_DEFAULT_VALUE_IF_HAVE)) {
            drawable = null;
        } else if(valueParser.canAppliedTo(data)) {
            drawable = valueParser.apply(data);
        } else {
            return;
        }

        view.setImageDrawable(drawable);
    }

    @Override
    public ImageView createView(Context context) {
        return new ImageView(context);
    }
}
