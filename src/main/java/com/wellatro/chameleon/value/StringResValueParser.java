/*
 * Resolves a string reference to its text. canAppliedTo accepts the default-value marker or a name
 * after the @string\\ prefix or the plain @ prefix. apply strips the prefix, maps the name to a
 * resource id with ReflectionUtil, then reads the text through ResourceUtil.
 */
package com.wellatro.chameleon.value;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.utils.ReflectionUtil;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ResourceUtil;

public class StringResValueParser implements IValueParser<String> {
    private static final String PREFIX_IN_COMMON_TEMPLATE = "@";

    private static final String PREFIX_IN_ANDROID = "@string\\";

    private Context context;

    public StringResValueParser() {
        context = ContextUtil.getContext();
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        // Reference comparison: only the exact Value.USE_DEFAULT_VALUE_IF_HAVE object matches, not
        // another string with the same text.
        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            return true;
        } else {
            if (TextUtils.isEmpty(valueStr)) {
                return false;
            }

            // A bare prefix with nothing after it is rejected, so @ alone fails; because @string\\
            // starts with @, the second test already covers every string the first accepts.
            return (valueStr.startsWith(PREFIX_IN_ANDROID)
                    && valueStr.length() > PREFIX_IN_ANDROID.length()) ||
                    (valueStr.startsWith(PREFIX_IN_COMMON_TEMPLATE)
                            && valueStr.length() > PREFIX_IN_COMMON_TEMPLATE.length());
        }
    }

    @Override
    public String apply(String valueStr) {
        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            // The default marker resolves to an empty string.
            return "";
        } else {
            String str;

            int strResId;

            if (valueStr.startsWith(PREFIX_IN_ANDROID)) {
                str = valueStr.substring(PREFIX_IN_ANDROID.length());

                strResId = ReflectionUtil.getStringId(context, str);

                str = ResourceUtil.getString(strResId);
            } else {
                // Any other @ value drops only the single @ and then follows the same two-step
                // lookup, e.g. @title looks up the id for title.
                str = valueStr.substring(PREFIX_IN_COMMON_TEMPLATE.length());

                strResId = ReflectionUtil.getStringId(context, str);

                str = ResourceUtil.getString(strResId);
            }

            return str;
        }
    }
}
