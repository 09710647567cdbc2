/*
 * Resolves a dimension reference string to an int through ResourceManager. canAppliedTo accepts
 * the default-value marker or a name after the @dimen\\ prefix or the plain @ prefix. apply strips
 * that prefix and asks ResourceManager for the dimension by name.
 */
package com.wellatro.chameleon.value;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.news.util.ContextUtil;

public class DimensionResValueParser implements IValueParser<Integer> {

    private static final String PREFIX_IN_COMMON_TEMPLATE = "@";

    private static final String PREFIX_IN_ANDROID = "@dimen\\";

    private Context context;

    public DimensionResValueParser() {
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

            // A bare prefix with nothing after it is rejected, so @ alone fails; because @dimen\\
            // starts with @, the second test already covers every string the first accepts.
            return (valueStr.startsWith(PREFIX_IN_ANDROID)
                    && valueStr.length() > PREFIX_IN_ANDROID.length())
                    || (valueStr.startsWith(PREFIX_IN_COMMON_TEMPLATE)
                    && valueStr.length() > PREFIX_IN_COMMON_TEMPLATE.length());
        }
    }

    @Override
    public Integer apply(String valueStr) {
        if (valueStr == Value.USE_DEFAULT_VALUE_IF_HAVE) {
            // The default marker resolves to dimension 0.
            return 0;
        } else {
            String dimenName;

            ResourceManager manager;

            if (valueStr.startsWith(PREFIX_IN_ANDROID)) {
                dimenName = valueStr.substring(PREFIX_IN_ANDROID.length());

                manager = ResourceManager.getInstance();
            } else {
                // Any other @ value drops only the single @, e.g. @margin asks for margin.
                dimenName = valueStr.substring(PREFIX_IN_COMMON_TEMPLATE.length());

                manager = ResourceManager.getInstance();
            }

            return manager.getDimen(dimenName);
        }
    }
}
