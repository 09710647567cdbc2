/*
 * Registers the night-mode plain View parser, which only creates the view and relies on the base
 * for "bg".
 */
package parser;

import android.content.Context;

import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.nightmode_widget.NMYdView;

@ViewParserFactory(viewName = "View", category = "NightMode")
public class NMViewParser extends NMBaseViewParser<NMYdView> {

    @Override
    public NMYdView createView(Context context) {
        return new NMYdView(context);
    }
}
