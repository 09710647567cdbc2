/*
 * A source-retained annotation for long parameters that lists the night-mode attribute kinds. Each
 * constant is a distinct single bit from bit 0 to bit 15, and flag = true lets lint accept
 * bitwise-OR combinations. For example, BACKGROUND | TEXT_COLOR = 0x1 | 0x2 = 3 marks both
 * attributes in one mask, and mask & TEXT_COLOR tests one of them.
 */
package com.wellatro.nightmode.base;

import android.support.annotation.LongDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 支持的夜间模式属性的标签
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
@LongDef(flag = true, value = {
        NightAttributeType.BACKGROUND,
        NightAttributeType.TEXT_COLOR,
        NightAttributeType.TEXT_APPEARANCE,
        NightAttributeType.TEXT,
        NightAttributeType.TEXT_DRAWABLE_LEFT,
        NightAttributeType.TEXT_DRAWABLE_RIGHT,
        NightAttributeType.SRC,
        NightAttributeType.TAB_TEXT_COLOR,
        NightAttributeType.SWITCHER_STATE_DRAWABLE,
        NightAttributeType.TEXT_COLOR_HINT,
        NightAttributeType.TEXT_DRAWABLE_TOP,
        NightAttributeType.TEXT_DRAWABLE_BOTTOM,
        NightAttributeType.NAVIGATION_ICON,
        NightAttributeType.DIVIDER,
        NightAttributeType.DIVIDER_HEIGHT,
        NightAttributeType.PROGRESS_DRAWABLE,
})
public @interface NightAttributeType {
    // Each shift is computed as an int and then widened to long; the largest, 1 << 15 = 32768,
    // fits. A shift of 31 or more would need a long literal such as 1L, because int shifts wrap.
    long BACKGROUND = 0x1;
    long TEXT_COLOR = 0x1 << 1;
    long TEXT_APPEARANCE = 0x1 << 2;
    long TEXT = 0x1 << 3;
    // Bit numbers do not follow the annotation's listing order: bits 4 to 6 go to divider, divider
    // height and progress drawable.
    long DIVIDER = 0X1 << 4;
    long DIVIDER_HEIGHT = 0X1 << 5;
    long PROGRESS_DRAWABLE = 0x1 << 6;
    long TEXT_DRAWABLE_LEFT = 0x1 << 7;
    long TEXT_DRAWABLE_RIGHT = 0x1 << 8;
    long SRC = 0x1 << 9;
    long TAB_TEXT_COLOR = 0x1 << 10;
    long SWITCHER_STATE_DRAWABLE = 0x1 << 11;
    long TEXT_COLOR_HINT = 0x1 << 12;
    long TEXT_DRAWABLE_TOP = 0x1 << 13;
    long TEXT_DRAWABLE_BOTTOM = 0x1 << 14;
    long NAVIGATION_ICON = 0x1 << 15;
}
