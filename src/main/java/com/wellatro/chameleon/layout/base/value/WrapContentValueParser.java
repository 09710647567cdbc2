/*
 * Recognizes wrapContent or auto, ignoring case, and maps either one to
 * ViewGroup.LayoutParams.WRAP_CONTENT. apply ignores its argument and returns that constant for
 * any input.
 */
package com.wellatro.chameleon.layout.base.value;

import android.view.ViewGroup;

import com.wellatro.chameleon.IValueParser;

public class WrapContentValueParser implements IValueParser<Integer> {

    private static final String WRAP_CONTENT_IN_ANDROID = "wrapContent";
    private static final String WRAP_CONTENT_IN_YOGA = "auto";

    @Override
    public boolean canAppliedTo(String value) {
        return WRAP_CONTENT_IN_ANDROID.equalsIgnoreCase(value)
                || WRAP_CONTENT_IN_YOGA.equalsIgnoreCase(value);
    }

    @Override
    public Integer apply(String value) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
