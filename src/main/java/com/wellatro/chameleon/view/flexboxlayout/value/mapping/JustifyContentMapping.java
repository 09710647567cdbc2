/*
 * Integer codes for justify-content keywords, numbered 0 to 4 in declaration order.
 */
package com.wellatro.chameleon.view.flexboxlayout.value.mapping;

public class JustifyContentMapping {

    public final int flexStart = 0;
    public final int flexEnd = 1;
    public final int center = 2;
    public final int spaceBetween = 3;
    public final int spaceAround = 4;
}
