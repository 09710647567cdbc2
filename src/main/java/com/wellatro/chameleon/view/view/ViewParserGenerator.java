/*
 * Pairs view attribute keys with the name of a View setter and a value parser, using annotations
 * on final string fields whose values are the setter names.
 */
package com.wellatro.chameleon.view.view;

import android.view.View;

import com.wellatro.chameleon.annotation.AutoParser;
import com.wellatro.chameleon.annotation.MethodMapping;
import com.wellatro.chameleon.value.IdResValueParser;
import com.wellatro.chameleon.value.common.CommonColorValueParser;

public class ViewParserGenerator {

    @AutoParser(name = "bgColor", type = View.class, valueParserClz = CommonColorValueParser.class)
    @MethodMapping
    public final String bgColor = "setBackgroundColor";


    @AutoParser(name = "id", type = View.class, valueParserClz = IdResValueParser.class)
    @MethodMapping
    public final String id = "setId";


}
