/*
 * Sets only a view's bottom padding from a dimension string and keeps the other three sides as
 * they are.
 */
package com.wellatro.chameleon.view.view;

import android.view.View;

import com.wellatro.chameleon.IParamParser;
import com.wellatro.chameleon.annotation.ParserFactory;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;

@ParserFactory(name = "ViewManual", param = "PaddingBottom")
public class BottomPaddingParser implements IParamParser<View>{
    private final CommonDimensionValueParser valueParser = new CommonDimensionValueParser();

    @Override
    public void setParam(View obj, String paramsValue) {
        // A value the dimension parser rejects leaves the padding unchanged instead of zeroing it.
        if (!valueParser.canAppliedTo(paramsValue)) {
            return;
        }
        obj.setPadding(obj.getPaddingLeft(), obj.getPaddingTop(), obj.getPaddingRight(), valueParser.apply(paramsValue));
    }
}
