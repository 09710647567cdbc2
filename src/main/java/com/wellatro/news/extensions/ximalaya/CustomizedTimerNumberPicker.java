package com.wellatro.news.extensions.ximalaya;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * The timer sheet's number picker, whose selection dividers take a given colour (night mode).
 */
public class CustomizedTimerNumberPicker extends NumberPicker {

    public CustomizedTimerNumberPicker(Context context) {
        super(context);
    }

    public CustomizedTimerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedTimerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * NumberPicker draws its dividers from a private drawable with no setter, so it is replaced
     * here; where the platform has no such field the dividers keep the theme's colour.
     */
    public void setNumberPickerDividerColor(int color) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(this, new ColorDrawable(color));
            invalidate();
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            // the theme's divider stays
        }
    }
}
