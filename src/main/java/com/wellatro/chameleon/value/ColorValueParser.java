/*
 * Parses hex color strings into color ints, with an optional opacity fraction. A plain #RRGGBB
 * goes straight to Color.parseColor, while #RRGGBB+0.x is first rewritten to #AARRGGBB.
 */
package com.wellatro.chameleon.value;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.xml.Value;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorValueParser implements IValueParser<Integer> {
    /**
     * Exactly six hex digits, so #RGB and #AARRGGBB are rejected.
     */
    private static final Pattern REX1_PATTERN = Pattern.compile("^#[0-9A-Fa-f]{6}$");

    /**
     * The fraction must be 0. followed by a nonzero digit, so +0.5 passes and +0.05 and +1.0 fail.
     */
    private static final Pattern REX2_PATTERN = Pattern.compile("^#[0-9A-Fa-f]{6}\\+0\\.[1-9][0-9]*$");

    @Override
    public boolean canAppliedTo(String valueStr) {
        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            return true;
        } else {
            if (TextUtils.isEmpty(valueStr)) {
                return false;
            }

            Matcher m1 = REX1_PATTERN.matcher(valueStr);
            Matcher m2 = REX2_PATTERN.matcher(valueStr);
            return m1.matches() || m2.matches();
        }
    }

    @ColorInt
    @Override
    public Integer apply(String valueStr) {
        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            return 0;
        } else {
            // A + marks the opacity form.
            if (valueStr.contains("+")) {
                valueStr = getARGBStr(valueStr);
            }

            return Color.parseColor(valueStr);
        }
    }

    private String getARGBStr(String valueStr) {
        int sepIndex = valueStr.indexOf("+");

        // Starting at 1 drops the leading #.
        String rgbString = valueStr.substring(1, sepIndex);

        String transitionRatioStr = valueStr.substring(sepIndex + 1);

        float TRFloat = Float.valueOf(transitionRatioStr);

        // E.g. #FF0000+0.5: 0.5 * 255 = 127.5 rounds to 128, which is hex 80, giving #80FF0000.
        int intAlpha = Math.round(TRFloat * 255);

        // No padding is added; under the pattern the fraction is at least 0.1, so alpha runs from
        // 26 to 255 and always has two hex digits.
        String alphaString = Integer.toHexString(intAlpha);

        String result = "#" + alphaString + rgbString;

        return result;
    }
}
