/*
 * Parser registered as "View" that creates a plain View carrying only the base attributes.
 */
package com.wellatro.chameleon.parser.view;

import android.content.Context;
import android.view.View;

import com.wellatro.chameleon.annotation.ViewParserFactory;

@ViewParserFactory(category = "DynamicUi", viewName = "View")
public class ViewParser extends BaseViewParser<View>{

    @Override
    public View createView(Context context) {
        return new View(context);
    }
}
