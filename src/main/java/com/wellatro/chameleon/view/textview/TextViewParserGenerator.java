/*
 * Declares TextView attributes with their setters. text and color each name their own value
 * parser.
 */
package com.wellatro.chameleon.view.textview;

import android.widget.TextView;

import com.wellatro.chameleon.annotation.AutoParser;
import com.wellatro.chameleon.annotation.MethodMapping;
import com.wellatro.chameleon.value.common.CommonColorValueParser;
import com.wellatro.chameleon.value.common.CommonTextViewStringValueParser;

public class TextViewParserGenerator {

    /**
     * Uses CommonTextViewStringValueParser, so the default marker sets the text to an empty
     * string.
     */
    @AutoParser(name = TextViewConstants.TEXT, type = TextView.class,
            valueParserClz = CommonTextViewStringValueParser.class)
    @MethodMapping
    public final String text = "setText";

    /**
     * Uses CommonColorValueParser, so the default marker sets the color to Color.TRANSPARENT.
     */
    @AutoParser(name = TextViewConstants.TEXT_COLOR, type = TextView.class,
            valueParserClz = CommonColorValueParser.class)
    @MethodMapping
    public final String textColor = "setTextColor";

    /**
     * No valueParserClz is given for the alignment attribute.
     */
    @AutoParser(name = TextViewConstants.TEXT_GRAVITY, type = TextView.class
    )
    @MethodMapping
    public final String setGravity = "setGravity";
}
