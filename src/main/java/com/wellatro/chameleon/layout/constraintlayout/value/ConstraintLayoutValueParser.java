/*
 * Combines the "parent" parser and IdResValueParser: canAppliedTo picks one and stores it, and
 * apply uses that stored choice, so canAppliedTo must run on the same value first.
 */
package com.wellatro.chameleon.layout.constraintlayout.value;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.value.IdResValueParser;

public class ConstraintLayoutValueParser implements IValueParser<Integer> {

    private ConstraintLayoutParentValueParser constraintLayoutParentValueParser = new ConstraintLayoutParentValueParser();
    private IdResValueParser idResValueParser = new IdResValueParser();

    private IValueParser<Integer> currentApplyValueParser;

    @Override
    public boolean canAppliedTo(String value) {
        // "parent" is tested first, so it never reaches IdResValueParser.
        if (constraintLayoutParentValueParser.canAppliedTo(value)) {
            currentApplyValueParser = constraintLayoutParentValueParser;
        } else if (idResValueParser.canAppliedTo(value)) {
            currentApplyValueParser = idResValueParser;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public Integer apply(String value) {
        if (currentApplyValueParser != null) {
            return currentApplyValueParser.apply(value);
        } else {
            // Before any successful canAppliedTo, apply falls back to the parent parser and
            // returns 0 for any input.
            return constraintLayoutParentValueParser.apply(value);
        }
    }
}
