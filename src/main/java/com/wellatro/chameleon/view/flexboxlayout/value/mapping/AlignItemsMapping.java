/*
 * Integer codes for align-items keywords, numbered 0 to 4 in declaration order.
 */
package com.wellatro.chameleon.view.flexboxlayout.value.mapping;

public class AlignItemsMapping {

    public final int flexStart = 0;
    public final int flexEnd = 1;
    public final int center = 2;
    public final int baseline = 3;
    public final int stretch = 4;
}
