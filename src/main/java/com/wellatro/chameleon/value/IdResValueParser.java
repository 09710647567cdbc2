/*
 * Looks up a view id by name through ReflectionUtil and accepts any string.
 */
package com.wellatro.chameleon.value;

import android.content.Context;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.utils.ReflectionUtil;
import com.wellatro.news.util.ContextUtil;

public class IdResValueParser implements IValueParser<Integer> {
    private Context context;

    public IdResValueParser() {
        // The context is taken once when the parser is built and reused by every apply call.
        this.context = ContextUtil.getContext();
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public Integer apply(String name) {
        return ReflectionUtil.getViewId(context, name);
    }
}
