/*
 * Registers the night-mode Label parser for text views. Most attributes and the bound text are
 * forwarded unchanged to a plain text view parser held in a field, while textColor is handled here
 * with the night-mode color parser, and "bg" comes from the night-mode base parser.
 */
package parser;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.TextViewParser;
import com.wellatro.chameleon.value.AlignmentValueParser;
import com.wellatro.chameleon.value.EllipsizeValueParser;
import com.wellatro.chameleon.value.FontStyleValueParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.value.common.CommonTextViewStringValueParser;
import com.wellatro.nightmode_widget.NMYdTextView;
import com.wellatro.nightmode_widget.helper.NMTextColorResHelper;

import parser.value.NMCommonColorValueParser;

@ViewParserFactory(viewName = "Label", category = "NightMode")
public class NMTextViewParser extends NMBaseViewParser<NMYdTextView> {
    /**
     * One delegate serves all calls; the target view is passed on each call.
     */
    private TextViewParser delegateParser = new TextViewParser();

    @Override
    public NMYdTextView createView(Context context) {
        return new NMYdTextView(context);
    }

    @SetAttribute("fontSize")
    public void setFontSize(NMYdTextView textView, String value, CommonDimensionValueParser valueParser) {
        // Parsing and applying the size are both done by the delegate.
        delegateParser.setFontSize(textView, value, valueParser);
    }

    @BindingData
    public void bindData(NMYdTextView textView, String value, CommonTextViewStringValueParser valueParser) {
        // Bound data sets the text through the delegate using a string parser.
        delegateParser.bindData(textView, value, valueParser);
    }

    @SetAttribute("textColor")
    public void setTextColor(NMYdTextView nmYdTextView, String value, NMCommonColorValueParser valueParser) {
        // Color strings the parser rejects are ignored, so the current text color stays.
        if (valueParser.canAppliedTo(value)) {
            nmYdTextView.setTextColor(valueParser.apply(value));
            if (nmYdTextView instanceof NMTextColorResHelper.IResSetter) {
                // On resource-setter views the raw color string is also recorded, after the parsed
                // color is applied.
                nmYdTextView.setTextColorResValue(value);
            }
        }
    }

    @SetAttribute("alignment")
    public void setAlignment(NMYdTextView textView, String value, AlignmentValueParser valueParser) {
        delegateParser.setAlignment(textView, value, valueParser);
    }

    @SetAttribute("maxLines")
    public void setMaxLines(NMYdTextView textView, String value, IntegerValueParser valueParser) {
        // The line count is read as an integer and applied by the delegate.
        delegateParser.setMaxLines(textView, value, valueParser);
    }

    @SetAttribute("fontStyle")
    public void setFontStyle(NMYdTextView textView, String value, FontStyleValueParser valueParser) {
        delegateParser.setFontStyle(textView, value, valueParser);
    }

    @SetAttribute("lineBreakMode")
    public void setEllipsize(NMYdTextView textView, String value, EllipsizeValueParser valueParser) {
        // Bound to lineBreakMode though the method sets ellipsizing.
        delegateParser.setEllipsize(textView, value, valueParser);
    }
}
