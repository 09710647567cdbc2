package com.wellatro.chameleon.layout.flexboxlayout;

import java.util.Arrays;
import java.util.List;

public class FlexboxLayoutConstants {

    /**
     * The layout-param keys of a FlexboxLayout child, as LayoutParamsParserGenerator names them.
     */
    public static final List<String> SET = Arrays.asList("alignSelf", "flexGrow", "flexShrink",
            "maxWidth", "minWidth", "maxHeight", "minHeight");
}
