/*
 * Maps four margin attributes onto ViewGroup.MarginLayoutParams fields. Each field's name is the
 * attribute and its value is the LayoutParams field written, and all four are parsed by
 * CommonDimensionValueParser.
 */
package com.wellatro.chameleon.layout.marginlayout;

import android.view.ViewGroup;

import com.wellatro.chameleon.annotation.AutoParser;
import com.wellatro.chameleon.annotation.FieldMapping;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;

public class LayoutParamsParserGenerator {
    /**
     * Attribute and field differ in word order: "marginLeft" sets leftMargin, and likewise for
     * right, top and bottom.
     */
    @AutoParser(type = ViewGroup.MarginLayoutParams.class, name = "marginLeft", valueParserClz = CommonDimensionValueParser.class)
    @FieldMapping
    public final String marginLeft = "leftMargin";

    @AutoParser(type = ViewGroup.MarginLayoutParams.class, name = "marginRight", valueParserClz = CommonDimensionValueParser.class)
    @FieldMapping
    public final String marginRight = "rightMargin";

    @AutoParser(type = ViewGroup.MarginLayoutParams.class, name = "marginTop", valueParserClz = CommonDimensionValueParser.class)
    @FieldMapping
    public final String marginTop = "topMargin";

    @AutoParser(type = ViewGroup.MarginLayoutParams.class, name = "marginBottom", valueParserClz = CommonDimensionValueParser.class)
    @FieldMapping
    public final String marginBottom = "bottomMargin";
}
