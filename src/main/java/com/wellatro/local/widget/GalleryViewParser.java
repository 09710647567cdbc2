/*
 * Registers the "Gallery" view under the category "DemoDynamicUi" for the Chameleon framework,
 * creating a GalleryView and mapping attributes to its setters. Each handler first asks its value
 * parser canAppliedTo and only then calls apply, so a value the parser rejects leaves the view
 * unchanged. Ids and sizes are read when holders are created, so they take full effect only if
 * they are set before data is bound.
 */
package com.wellatro.local.widget;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;

@ViewParserFactory(category = "DemoDynamicUi", viewName = "Gallery")
public class GalleryViewParser extends BaseViewParser<GalleryView> {

    @SetAttribute("direction")
    public void setDirection(GalleryView view, String value, GalleryScrollDirectionValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.setOrientation(valueParser.apply(value));
        }
    }

    /**
     * GalleryItemSizeValueParser fills its result inside canAppliedTo, so the check must come
     * before apply; it expects text such as "(100-50)".
     */
    @SetAttribute("itemSize")
    public void setCellSize(GalleryView view, String value, GalleryItemSizeValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.setCellSize(valueParser.apply(value));
        }
    }

    @SetAttribute("footerSize")
    public void setFooterSize(GalleryView view, String value, GalleryItemSizeValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.setFooterSize(valueParser.apply(value));
        }
    }

    @SetAttribute("headerSize")
    public void setHeaderSize(GalleryView view, String value, GalleryItemSizeValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.setHeaderSize(valueParser.apply(value));
        }
    }

    /**
     * The id attributes choose which component templates the adapter builds; a header or footer id
     * of -1 is treated as having no header or footer.
     */
    @SetAttribute("cellId")
    public void setCellId(GalleryView view, String value, IntegerValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.setCellId(valueParser.apply(value));
        }
    }

    @SetAttribute("footerId")
    public void setFooterId(GalleryView view, String value, IntegerValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.setFooterId(valueParser.apply(value));
        }
    }

    @SetAttribute("headerId")
    public void setHeaderId(GalleryView view, String value, IntegerValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.setHeaderId(valueParser.apply(value));
        }
    }

    /**
     * The data string is turned into a JSONObject, read for its "header", "footer" and "cell"
     * keys, and updateData refreshes the whole list.
     */
    @BindingData
    public void setData(GalleryView view, final String value, StringToJSONObjectValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            view.updateData(valueParser.apply(value));
        }
    }

    @Override
    public GalleryView createView(Context context) {
        return new GalleryView(context);
    }
}
