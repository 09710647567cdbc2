/*
 * Resolves a raw resource id by name, doing the lookup in canAppliedTo.
 */
package com.wellatro.chameleon.value;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.utils.ReflectionUtil;
import com.wellatro.news.util.ContextUtil;

public class RawResValueParser implements IValueParser<Integer> {
    /**
     * Holds the result of the latest canAppliedTo call; apply ignores its argument and returns
     * this, or null if canAppliedTo never ran.
     */
    private Integer resId;

    @Override
    public boolean canAppliedTo(String valueStr) {
        resId = ReflectionUtil.getRawId(ContextUtil.getContext(), valueStr);
        // An id of 0 rejects the name.
        return resId != 0;
    }

    @Override
    public Integer apply(String valueStr) {
        return resId;
    }
}
