package parser.utils;

import com.wellatro.chameleon.js.script.IScriptBuilder;
import com.wellatro.chameleon.js.script.transformer.JsStringTransformer;

/**
 * Tells a local page to switch to the current theme, as renderTemplate names themes.
 */
public class NMSwitchNightModeScriptBuilder implements IScriptBuilder {
    private static final String SWITCH_THEME_METHOD = "window.wellatro.switchTheme(%s)";

    @Override
    public String build() {
        return JAVASCRIPT_PREFIX + String.format(SWITCH_THEME_METHOD,
                new JsStringTransformer().transform(ChameleonNMUtils.getThemeName()));
    }
}
