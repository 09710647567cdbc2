/*
 * Sets a TextView's font size from a dimension string. A value the parser rejects leaves the text
 * size unchanged.
 */
package com.wellatro.chameleon.view.textview;

import android.util.TypedValue;
import android.widget.TextView;

import com.wellatro.chameleon.IParamParser;
import com.wellatro.chameleon.annotation.ParserFactory;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;

@ParserFactory(name = "TextViewManual", param = "fontSize")
public class FontSizeParser implements IParamParser<TextView> {

    private final CommonDimensionValueParser valueParser = new CommonDimensionValueParser();

    @Override
    public void setParam(TextView obj, String paramsValue) {
        if (valueParser.canAppliedTo(paramsValue)) {
            // Uses the delegate chosen by the canAppliedTo call just above. For the default-value
            // marker it gives 0.
            Integer value = valueParser.apply(paramsValue);
            // The size is passed as raw pixels, so it is not scaled by the user's font-size
            // setting.
            obj.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
        }
    }
}
