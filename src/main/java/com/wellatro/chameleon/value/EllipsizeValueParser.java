/*
 * Maps ellipsize keywords to TextUtils.TruncateAt and accepts any string.
 */
package com.wellatro.chameleon.value;

import android.text.TextUtils;

import com.wellatro.chameleon.IValueParser;

public class EllipsizeValueParser implements IValueParser<TextUtils.TruncateAt> {
    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public TextUtils.TruncateAt apply(String valueStr) {
        // tail gives END, middle gives MIDDLE and head gives START, with case ignored.
        if ("tail".equalsIgnoreCase(valueStr)) {
            return TextUtils.TruncateAt.END;
        } else if ("middle".equalsIgnoreCase(valueStr)) {
            return TextUtils.TruncateAt.MIDDLE;
        } else if ("head".equalsIgnoreCase(valueStr)) {
            return TextUtils.TruncateAt.START;
        } else{
            return TextUtils.TruncateAt.START;
        }
    }
}
