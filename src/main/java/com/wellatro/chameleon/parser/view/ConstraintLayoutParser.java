/*
 * Registers a parser named "ConstraintLayout" that creates a bare ConstraintLayout and adds no
 * attributes beyond the base parser's.
 */
package com.wellatro.chameleon.parser.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;

import com.wellatro.chameleon.annotation.ViewParserFactory;

@ViewParserFactory(category = "DynamicUi", viewName = "ConstraintLayout")
public class ConstraintLayoutParser extends BaseViewParser<ConstraintLayout> {

    @Override
    public ConstraintLayout createView(Context context) {
        return new ConstraintLayout(context);
    }
}
