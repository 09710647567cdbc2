package com.wellatro.chameleon.layout.marginlayout;

import java.util.Arrays;
import java.util.List;

public class MarginLayoutConstants {

    /**
     * The margin keys of a child, as LayoutParamsParserGenerator names them.
     */
    public static final List<String> SET = Arrays.asList("marginLeft", "marginRight", "marginTop", "marginBottom");
}
