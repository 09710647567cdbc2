/*
 * Exposes Android Gravity alignment constants as final instance fields, so each one can be read by
 * field name from an instance.
 */
package com.wellatro.chameleon.view.textview.value;

import android.view.Gravity;

public class TextViewGravityMapping {
    public final int center = Gravity.CENTER; // 17
    public final int centerVertical = Gravity.CENTER_VERTICAL; // 16
    public final int centerHorizontal = Gravity.CENTER_HORIZONTAL; // 1
    public final int top = Gravity.TOP; // 48
    public final int bottom = Gravity.BOTTOM; // 80
    public final int left = Gravity.LEFT; // 3
    public final int right = Gravity.RIGHT; // 5

}
