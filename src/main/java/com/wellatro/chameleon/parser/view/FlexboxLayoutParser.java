/*
 * Parser registered as "FlexboxLayout" that creates a FlexboxLayout. On top of the base
 * attributes, it maps the alignItems, justifyContent and flexDirection keys to the matching
 * Flexbox setters. Each setter converts the string through its own value parser and leaves the
 * view untouched when that parser rejects the data.
 */
package com.wellatro.chameleon.parser.view;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayout;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.value.AlignItemsValueParser;
import com.wellatro.chameleon.value.FlexDirectionValueParser;
import com.wellatro.chameleon.value.JustifyContentValueParser;

@ViewParserFactory(category = "DynamicUi", viewName = "FlexboxLayout")
public class FlexboxLayoutParser extends BaseViewParser<FlexboxLayout> {

    /**
     * The annotation key is the attribute name that the base class's setAttributes looks up.
     */
    @SetAttribute("alignItems")
    public void setAlignItems(FlexboxLayout view, String data, AlignItemsValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setAlignItems(valueParser.apply(data));
        }
    }

    @SetAttribute("justifyContent")
    public void setJustifyContent(FlexboxLayout view, String data, JustifyContentValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setJustifyContent(valueParser.apply(data));
        }
    }

    @SetAttribute("flexDirection")
    public void setFlexDirection(FlexboxLayout view, String data, FlexDirectionValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setFlexDirection(valueParser.apply(data));
        }
    }

    @Override
    public FlexboxLayout createView(Context context) {
        return new FlexboxLayout(context);
    }
}
