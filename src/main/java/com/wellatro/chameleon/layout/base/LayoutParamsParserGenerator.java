/*
 * Declares two annotated string constants, width and height. Each is tied to
 * ViewGroup.LayoutParams and to WidthAndHeightValueParser through AutoParser and marked with
 * FieldMapping. The class has no methods; its content is this annotation metadata.
 */
package com.wellatro.chameleon.layout.base;

import android.view.ViewGroup;

import com.wellatro.chameleon.annotation.AutoParser;
import com.wellatro.chameleon.annotation.FieldMapping;
import com.wellatro.chameleon.layout.base.value.WidthAndHeightValueParser;

public class LayoutParamsParserGenerator {

    @AutoParser(name = "width", type = ViewGroup.LayoutParams.class, valueParserClz = WidthAndHeightValueParser.class)
    @FieldMapping
    public final String width = "width";

    @AutoParser(name = "height", type = ViewGroup.LayoutParams.class, valueParserClz = WidthAndHeightValueParser.class)
    @FieldMapping
    public final String height = "height";


}
