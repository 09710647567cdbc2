/*
 * Reads decimal numbers into a Float. canAppliedTo accepts only text matching the pattern, and
 * apply converts it with Float.valueOf.
 */
package com.wellatro.chameleon.value.base;

import android.text.TextUtils;

import com.wellatro.chameleon.IValueParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FloatValueParser implements IValueParser<Float> {

    /**
     * Needs at least one digit before an optional fraction, so "-3.5" and "7" match while ".5",
     * "1." and "1e3" do not.
     */
    private static final String REX = "^(-?\\d+)(\\.\\d+)?$";

    @Override
    public boolean canAppliedTo(String valueStr) {
        if (TextUtils.isEmpty(valueStr)) {
            return false;
        }
        Pattern r = Pattern.compile(REX);
        Matcher m = r.matcher(valueStr.toLowerCase());
        return m.matches();
    }

    @Override
    public Float apply(String valueStr) {

        // apply does not check the pattern itself, and Float.valueOf throws NumberFormatException
        // on text it cannot read, such as "abc".
        return Float.valueOf(valueStr);
    }

}
