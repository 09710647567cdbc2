/*
 * Data parser, registered as "ImageView" in category "DynamicUi", that shows a Drawable in an
 * ImageView and clears it on reset.
 */
package com.wellatro.chameleon.data.parser;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.wellatro.chameleon.IDataParser;
import com.wellatro.chameleon.annotation.DataParser;

@DataParser(
        name = "ImageView",
        category = "DynamicUi"
)
public class ImageViewDataParser implements IDataParser<Drawable, ImageView> {

    @Override
    public void reset(ImageView target) {
        // A null drawable leaves the view empty, so a recycled view shows no stale image.
        target.setImageDrawable(null);
    }

    @Override
    public void bindDataToView(Drawable data, ImageView target) {
        target.setImageDrawable(data);
    }

}
