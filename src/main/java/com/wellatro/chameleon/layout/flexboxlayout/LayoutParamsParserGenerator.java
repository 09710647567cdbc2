/*
 * Declares FlexboxLayout child attributes that are applied through LayoutParams setters.
 * @MethodMapping marks each field's value as the setter name, and @AutoParser gives the attribute
 * name and the value parser.
 */
package com.wellatro.chameleon.layout.flexboxlayout;

import com.google.android.flexbox.FlexboxLayout;
import com.wellatro.chameleon.annotation.AutoParser;
import com.wellatro.chameleon.annotation.MethodMapping;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;

public class LayoutParamsParserGenerator {
    /**
     * The value parser is named by the string "AlignItemsValueParser" rather than a class
     * reference, so renaming that class is not caught at compile time here.
     */
    @AutoParser(type = FlexboxLayout.LayoutParams.class, name = "alignSelf", valueParserClzName = "AlignItemsValueParser")
    @MethodMapping
    public final String alignSelf = "setAlignSelf";

    /**
     * flexGrow and flexShrink both go through IntegerValueParser.
     */
    @AutoParser(type = FlexboxLayout.LayoutParams.class, name = "flexGrow", valueParserClz = IntegerValueParser.class)
    @MethodMapping
    public final String flexGrow = "setFlexGrow";

    @AutoParser(type = FlexboxLayout.LayoutParams.class, name = "flexShrink", valueParserClz = IntegerValueParser.class)
    @MethodMapping
    public final String flexShrink = "setFlexShrink";

    /**
     * The four size limits below use CommonDimensionValueParser, the same parser the margin
     * attributes use.
     */
    @AutoParser(type = FlexboxLayout.LayoutParams.class, name = "maxWidth", valueParserClz = CommonDimensionValueParser.class)
    @MethodMapping
    public final String maxWidth = "setMaxWidth";

    @AutoParser(type = FlexboxLayout.LayoutParams.class, name = "minWidth", valueParserClz = CommonDimensionValueParser.class)
    @MethodMapping
    public final String minWidth = "setMinWidth";

    @AutoParser(type = FlexboxLayout.LayoutParams.class, name = "maxHeight", valueParserClz = CommonDimensionValueParser.class)
    @MethodMapping
    public final String maxHeight = "setMaxHeight";

    @AutoParser(type = FlexboxLayout.LayoutParams.class, name = "minHeight", valueParserClz = CommonDimensionValueParser.class)
    @MethodMapping
    public final String minHeight = "setMinHeight";
}
