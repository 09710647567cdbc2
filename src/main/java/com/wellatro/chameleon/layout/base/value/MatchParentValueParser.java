/*
 * Recognizes matchParent or 100%, ignoring case, and maps either one to
 * ViewGroup.LayoutParams.MATCH_PARENT. apply ignores its argument, so canAppliedTo decides whether
 * the value applies.
 */
package com.wellatro.chameleon.layout.base.value;

import android.view.ViewGroup;

import com.wellatro.chameleon.IValueParser;

public class MatchParentValueParser implements IValueParser<Integer> {

    private static final String MATCH_PARENT_IN_ANDROID = "matchParent";
    private static final String MATCH_PARENT_IN_YOGA = "100%";

    @Override
    public boolean canAppliedTo(String value) {
        return MATCH_PARENT_IN_ANDROID.equalsIgnoreCase(value)
                || MATCH_PARENT_IN_YOGA.equalsIgnoreCase(value);
    }

    @Override
    public Integer apply(String value) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
