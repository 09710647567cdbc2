/*
 * Applies a border to a gradient drawable from the whole background string rather than from one
 * resolved value. It parses that string again with its own helper and resolves the width and color
 * slots. A stroke is set only when both values are accepted.
 */
package com.wellatro.chameleon.view.view.drawable;

import android.graphics.drawable.GradientDrawable;

import com.wellatro.chameleon.IParamParser;
import com.wellatro.chameleon.data.PathCompiler;
import com.wellatro.chameleon.data.ScriptCompiler;
import com.wellatro.chameleon.value.common.CommonColorValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.view.view.BgParserHelper;

public class GradientDrawableBorderWidthAndColorParser implements IParamParser<GradientDrawable> {
    private CommonDimensionValueParser commonDimensionValueParser = new CommonDimensionValueParser();
    private CommonColorValueParser commonColorValueParser = new CommonColorValueParser();
    /**
     * A separate helper from BgParser's, so only the compilers forwarded through these two setters
     * reach it.
     */
    private BgParserHelper helper = new BgParserHelper();

    public void setScriptCompiler(ScriptCompiler scriptCompiler) {
        helper.setScriptCompiler(scriptCompiler);
    }

    public void setPathCompiler(PathCompiler pathCompiler) {
        helper.setPathCompiler(pathCompiler);
    }

    @Override
    public void setParam(GradientDrawable gradientDrawable, String paramsValue) {
        helper.parse(paramsValue);
        String borderWidth = helper.getValue(helper.getBorderWidth());
        String borderColor = helper.getValue(helper.getBorderColor());
        if (commonDimensionValueParser.canAppliedTo(borderWidth) && commonColorValueParser.canAppliedTo(borderColor)) {
            gradientDrawable.setStroke(commonDimensionValueParser.apply(borderWidth), commonColorValueParser.apply(borderColor));
        } else {
            // Width 0 and color 0 remove a stroke left on the cached drawable by an earlier apply.
            // A missing or rejected width or color ends here.
            gradientDrawable.setStroke(0, 0);
        }
    }
}
