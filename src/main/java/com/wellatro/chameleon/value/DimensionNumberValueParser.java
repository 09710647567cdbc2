/*
 * Converts an integer with an optional dp, px or sp suffix into a pixel int. Suffixes match
 * regardless of case. A bare number is treated as dp and scaled through DensityUtil.dp2px, while
 * px and sp values return their number unscaled.
 */
package com.wellatro.chameleon.value;

import android.text.TextUtils;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.news.util.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DimensionNumberValueParser implements IValueParser<Integer> {
    private static final String DP = "dp";

    private static final String PX = "px";

    private static final String SP = "sp";

    /**
     * Integers only, with an optional leading minus: 12, -4dp and 8px pass, and 1.5dp fails.
     */
    private static final Pattern REX_PATTERN = Pattern.compile("^-?[0-9]+(dp|px|sp)?$");

    @Override
    public boolean canAppliedTo(String valueStr) {
        // Reference comparison: only the exact default marker object counts, and it maps to 0 in
        // apply.
        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            return true;
        } else {
            if (TextUtils.isEmpty(valueStr)) {
                return false;
            }

            // Lowercasing lets 8PX or 8Dp match the lowercase suffixes in the pattern.
            valueStr = valueStr.toLowerCase();
            Matcher m = REX_PATTERN.matcher(valueStr);
            return m.matches();
        }
    }

    @Override
    public Integer apply(String valueStr) {

        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            return 0;
        } else {
            // The same lowercasing as canAppliedTo, so 8PX reaches the px branch.
            valueStr = valueStr.toLowerCase();
            if (valueStr.endsWith(PX)) {
                return getPxValue(valueStr);
            } else if (valueStr.endsWith(SP)) {
                return getSpValue(valueStr);
            } else {
                // Both 12dp and a plain 12 end up here.
                return getDpValue(valueStr);
            }
        }
    }

    private int getDpValue(String valueStr) {
        if (valueStr.endsWith(DP)) {
            // For a matched value the first dp is the suffix, so 12dp gives 12 before scaling.
            String dpStr = valueStr.substring(0, valueStr.indexOf(DP));

            return DensityUtil.dp2px(Float.valueOf(dpStr));
        } else {
            return DensityUtil.dp2px(Float.valueOf(valueStr));
        }
    }

    private int getPxValue(String valueStr) {
        String pxStr = valueStr.substring(0, valueStr.indexOf(PX));

        // The minus sign survives, so -3px returns -3.
        return Integer.valueOf(pxStr);
    }

    private int getSpValue(String valueStr) {
        String spStr = valueStr.substring(0, valueStr.indexOf(SP));

        // sp is not scaled by density or font size, so 14sp returns 14.
        return Integer.valueOf(spStr);
    }
}
