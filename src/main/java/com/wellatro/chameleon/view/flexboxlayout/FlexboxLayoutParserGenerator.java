/*
 * Declares three FlexboxLayout attributes. On each field, @AutoParser gives the attribute name and
 * the field's string gives the setter method name.
 */
package com.wellatro.chameleon.view.flexboxlayout;

import com.google.android.flexbox.FlexboxLayout;
import com.wellatro.chameleon.annotation.AutoParser;
import com.wellatro.chameleon.annotation.MethodMapping;

public class FlexboxLayoutParserGenerator {

    /**
     * No valueParserClz is given for these three attributes, unlike the text and image ones.
     */
    @AutoParser(name = "AlignItems", type = FlexboxLayout.class)
    @MethodMapping
    public final String alignItems = "setAlignItems";

    @AutoParser(name = "JustifyContent", type = FlexboxLayout.class)
    @MethodMapping
    public final String justifyContent = "setJustifyContent";

    @AutoParser(name = "FlexDirection", type = FlexboxLayout.class)
    @MethodMapping
    public final String flexDirection = "setFlexDirection";
}
