/*
 * Integer codes for GradientDrawable shape types, held as instance fields, so reading them needs
 * an instance of this class.
 */
package com.wellatro.chameleon.view.view.drawable.value.mapping;

public class GradientDrawableShapeValueMapping {
    public final int rectangle = 0; // GradientDrawable.RECTANGLE
    public final int oval = 1;      // GradientDrawable.OVAL
    public final int line = 2;      // GradientDrawable.LINE
    public final int ring = 3;      // GradientDrawable.RING
}
