package parser.utils;

import com.wellatro.local.widget.utils.LocalFileRenderTemplateScriptBuilder;

/**
 * Renders a local page's template in the current theme.
 */
public class NMRenderTemplateScriptBuilder extends LocalFileRenderTemplateScriptBuilder {

    public NMRenderTemplateScriptBuilder(Object originalData) {
        super(originalData, ChameleonNMUtils.getThemeName());
    }
}
