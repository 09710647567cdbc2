/*
 * Parser registered as "Label" that creates a TextView. It maps font size, color, alignment, max
 * lines, font style and line-break mode keys to TextView setters, each guarded by its value
 * parser's canAppliedTo check. Element data becomes the text through the binding method. A failed
 * check leaves the existing setting in place.
 */
package com.wellatro.chameleon.parser.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.value.AlignmentValueParser;
import com.wellatro.chameleon.value.EllipsizeValueParser;
import com.wellatro.chameleon.value.FontStyleValueParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.chameleon.value.common.CommonColorValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.value.common.CommonTextViewStringValueParser;
import com.wellatro.chameleon.xml.Value;

@ViewParserFactory(category = "DynamicUi", viewName = "Label")
public class TextViewParser extends BaseViewParser<TextView> {

    /**
     * The parsed dimension is passed as raw pixels with COMPLEX_UNIT_PX, so no further sp scaling
     * is applied.
     */
    @SetAttribute("fontSize")
    public void setFontSize(TextView view, String data, CommonDimensionValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) valueParser.apply(data));
        }
    }

    /**
     * The default-value marker clears the text to an empty string. Data the parser cannot convert
     * leaves the current text untouched.
     */
    @BindingData
    public void bindData(TextView view, String data, CommonTextViewStringValueParser valueParser) {
        String string;
        if(data.equals(Value.USE_DEFAULT_VALUE_IF_HAVE)) {
            string = "";
        } else if(valueParser.canAppliedTo(data)) {
            string = valueParser.apply(data);
        } else {
            return;
        }
        view.setText(string);
    }

    @SetAttribute("textColor")
    public void setTextColor(TextView view, String data, CommonColorValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setTextColor(valueParser.apply(data));
        }
    }

    @SetAttribute("alignment")
    public void setAlignment(TextView view, String data, AlignmentValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setGravity(valueParser.apply(data));
        }
    }

    @SetAttribute("maxLines")
    public void setMaxLines(TextView view, String data, IntegerValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setMaxLines(valueParser.apply(data));
        }
    }

    /**
     * Passing a null typeface applies the parsed style to the default typeface.
     */
    @SetAttribute("fontStyle")
    public void setFontStyle(TextView view, String data, FontStyleValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setTypeface(null, valueParser.apply(data));
        }
    }

    /**
     * The "lineBreakMode" key maps to the TextView ellipsize setting.
     */
    @SetAttribute("lineBreakMode")
    public void setEllipsize(TextView view, String data, EllipsizeValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setEllipsize(valueParser.apply(data));
        }
    }

    @Override
    public TextView createView(Context context) {
        return new TextView(context);
    }
}
