/*
 * Registers the night-mode FlexboxLayout parser, which creates the layout view, takes "bg" from
 * the night-mode base, and forwards the alignItems, justifyContent and flexDirection attributes to
 * a plain FlexboxLayout parser held as a field.
 */
package parser;

import android.content.Context;

import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.FlexboxLayoutParser;
import com.wellatro.chameleon.value.AlignItemsValueParser;
import com.wellatro.chameleon.value.FlexDirectionValueParser;
import com.wellatro.chameleon.value.JustifyContentValueParser;
import com.wellatro.nightmode_widget.NMYdFlexboxLayout;

@ViewParserFactory(viewName = "FlexboxLayout", category = "NightMode")
public class NMFlexboxLayoutViewParser extends NMBaseViewParser<NMYdFlexboxLayout> {
    /**
     * The delegate accepts the night-mode layout directly, so each attribute setter below passes
     * its arguments through unchanged.
     */
    private FlexboxLayoutParser delegateParser = new FlexboxLayoutParser();

    @Override
    public NMYdFlexboxLayout createView(Context context) {
        return new NMYdFlexboxLayout(context);
    }

    /**
     * Parsing and applying the value are both left to the delegate; nothing is checked here.
     */
    @SetAttribute("alignItems")
    public void setAlignItems(NMYdFlexboxLayout flexboxLayout, String value, AlignItemsValueParser valueParser) {
        delegateParser.setAlignItems(flexboxLayout, value, valueParser);
    }

    @SetAttribute("justifyContent")
    public void setJustifyContent(NMYdFlexboxLayout flexboxLayout, String value, JustifyContentValueParser valueParser) {
        delegateParser.setJustifyContent(flexboxLayout, value, valueParser);
    }

    @SetAttribute("flexDirection")
    public void setFlexDirection(NMYdFlexboxLayout flexboxLayout, String value, FlexDirectionValueParser valueParser) {
        delegateParser.setFlexDirection(flexboxLayout, value, valueParser);
    }
}
