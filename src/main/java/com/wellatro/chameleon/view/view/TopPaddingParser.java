/*
 * Sets only a view's top padding from a dimension string and keeps left, right and bottom as they
 * are.
 */
package com.wellatro.chameleon.view.view;

import android.view.View;

import com.wellatro.chameleon.IParamParser;
import com.wellatro.chameleon.annotation.ParserFactory;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;

@ParserFactory(name = "ViewManual", param = "PaddingTop")
public class TopPaddingParser implements IParamParser<View> {
    private final CommonDimensionValueParser valueParser = new CommonDimensionValueParser();

    @Override
    public void setParam(View obj, String paramsValue) {
        // A value the dimension parser rejects leaves the padding unchanged instead of zeroing it.
        if (!valueParser.canAppliedTo(paramsValue)) {
            return;
        }
        obj.setPadding(obj.getPaddingLeft(), valueParser.apply(paramsValue), obj.getPaddingRight(), obj.getPaddingBottom());
    }
}
