/*
 * Accepts only the exact, case-sensitive string "parent" and turns it into the integer 0.
 */
package com.wellatro.chameleon.layout.constraintlayout.value;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.layout.constraintlayout.ConstraintLayoutConstants;

public class ConstraintLayoutParentValueParser implements IValueParser<Integer> {

    @Override
    public boolean canAppliedTo(String value) {
        // Calling equals on the constant makes a null value return false.
        return ConstraintLayoutConstants.PARENT_VALUE.equals(value);
    }

    @Override
    public Integer apply(String value) {
        return 0;
    }
}
