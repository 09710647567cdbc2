/*
 * Integer codes for flex-direction keywords, numbered 0 to 3 in order.
 */
package com.wellatro.chameleon.view.flexboxlayout.value.mapping;

public class FlexDirectionMapping {
    public final int row = 0;
    public final int rowReverse = 1;
    public final int column = 2;
    public final int columnReverse = 3;
}
