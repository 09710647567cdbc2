/*
 * Registers the night-mode ConstraintLayout parser: it creates the layout view and takes its "bg"
 * handling from the night-mode base parser.
 */
package parser;

import android.content.Context;

import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.ConstraintLayoutParser;
import com.wellatro.nightmode_widget.NMYdConstraintLayout;

@ViewParserFactory(viewName = "ConstraintLayout", category = "NightMode")
public class NMConstraintLayoutViewParser extends NMBaseViewParser<NMYdConstraintLayout> {
    private ConstraintLayoutParser delegateParser = new ConstraintLayoutParser();

    @Override
    public NMYdConstraintLayout createView(Context context) {
        // Each call returns a new view bound to the given context.
        return new NMYdConstraintLayout(context);
    }
}
