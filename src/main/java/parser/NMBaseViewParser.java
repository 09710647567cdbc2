/*
 * Supplies a shared "bg" attribute handler for night-mode view parsers: the value parser builds
 * the background drawable, and views that implement the resource-setter interface also receive its
 * border and background values.
 */
package parser;

import android.view.View;

import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.nightmode_widget.helper.NMBgResHelper;

import parser.value.NMBgParser;

/**
 * the simple view parser, it make a default parser of setting background work in night mode
 */
public abstract class NMBaseViewParser<T extends View> extends BaseViewParser<T> {
    @SetAttribute("bg")
    public void setBackground(T view, String value, NMBgParser valueParser) {
        // The compilers are handed to the value parser before apply runs, so apply works with this
        // parser's compilers.
        valueParser.setPathCompiler(pathCompiler);
        valueParser.setScriptCompiler(scriptCompiler);
        view.setBackground(valueParser.apply(view, value));
        if (view instanceof NMBgResHelper.IResSetter) {
            ((NMBgResHelper.IResSetter) view).setBgResValue(valueParser.getBorderWidth(),
                    valueParser.getBorderColor(), valueParser.getBgColor());
        }
    }
}
