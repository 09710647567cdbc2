/*
 * Declares the four ConstraintLayout edge attributes. On each field, @AutoParser gives the
 * attribute name, ConstraintLayout.LayoutParams as the target and ConstraintLayoutValueParser as
 * the value parser, while @FieldMapping and the field's value name the LayoutParams field to set.
 * Attribute and field names are identical here and both come from ConstraintLayoutConstants.
 */
package com.wellatro.chameleon.layout.constraintlayout;

import android.support.constraint.ConstraintLayout;

import com.wellatro.chameleon.annotation.AutoParser;
import com.wellatro.chameleon.annotation.FieldMapping;
import com.wellatro.chameleon.layout.constraintlayout.value.ConstraintLayoutValueParser;

public class LayoutParamsParserGenerator {
    /**
     * Every attribute here shares ConstraintLayoutValueParser, so each accepts either "parent" or
     * whatever IdResValueParser accepts.
     */
    @AutoParser(type = ConstraintLayout.LayoutParams.class, name = ConstraintLayoutConstants.LEFT_TO_LEFT, valueParserClz = ConstraintLayoutValueParser.class)
    @FieldMapping
    public final String leftToLeft = ConstraintLayoutConstants.LEFT_TO_LEFT;

    @AutoParser(type = ConstraintLayout.LayoutParams.class, name = ConstraintLayoutConstants.TOP_TO_TOP, valueParserClz = ConstraintLayoutValueParser.class)
    @FieldMapping
    public final String topToTop = ConstraintLayoutConstants.TOP_TO_TOP;

    @AutoParser(type = ConstraintLayout.LayoutParams.class, name = ConstraintLayoutConstants.RIGHT_TO_RIGHT, valueParserClz = ConstraintLayoutValueParser.class)
    @FieldMapping
    public final String rightToRight = ConstraintLayoutConstants.RIGHT_TO_RIGHT;

    @AutoParser(type = ConstraintLayout.LayoutParams.class, name = ConstraintLayoutConstants.BOTTOM_TO_BOTTOM, valueParserClz = ConstraintLayoutValueParser.class)
    @FieldMapping
    public final String bottomToBottom = ConstraintLayoutConstants.BOTTOM_TO_BOTTOM;
}
