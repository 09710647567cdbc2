package com.wellatro.chameleon.value.base;

import android.text.TextUtils;

import com.wellatro.chameleon.IValueParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntegerValueParser implements IValueParser<Integer> {

    /**
     * Matches zero, or a nonzero integer with an optional minus and no leading zeros, as in "-42";
     * "07" does not match.
     */
    private static final String REX = "^(0|-?[1-9][0-9]*)$";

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
    public Integer apply(String valueStr) {

        return Integer.valueOf(valueStr);
    }

}
