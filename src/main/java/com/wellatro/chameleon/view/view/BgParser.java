/*
 * Builds a view's background as a GradientDrawable from one bg attribute string. apply(View,
 * String) has the helper split the string into keyed slots and fetches the drawable cached on the
 * view. It then sets shape, border, corner radius and fill color in turn, and each step falls back
 * to a default when its part is absent. The compilers passed to the two setters go to both the
 * helper and the border parser, which keeps its own helper.
 */
package com.wellatro.chameleon.view.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.R;
import com.wellatro.chameleon.annotation.ParserFactory;
import com.wellatro.chameleon.data.PathCompiler;
import com.wellatro.chameleon.data.ScriptCompiler;
import com.wellatro.chameleon.view.view.drawable.GradientDrawableBgColorParser;
import com.wellatro.chameleon.view.view.drawable.GradientDrawableBorderWidthAndColorParser;
import com.wellatro.chameleon.view.view.drawable.GradientDrawableCornerRadiusParser;
import com.wellatro.chameleon.view.view.drawable.GradientDrawableShapeParser;

@ParserFactory(name = "ViewManual", param = "bg")
public class BgParser implements IValueParser<GradientDrawable> {

    private BgParserHelper helper = new BgParserHelper();

    /**
     * A bg value equal to this marker, ignoring case, makes apply return null without creating or
     * touching the cached drawable.
     */
    public static final String EMPTY_BG = "EMPTY_BG";

    private GradientDrawableCornerRadiusParser gradientDrawableCornerRadiusParser = new GradientDrawableCornerRadiusParser();

    private GradientDrawableBorderWidthAndColorParser gradientDrawableBorderWidthAndColorParser = new GradientDrawableBorderWidthAndColorParser();

    private GradientDrawableBgColorParser gradientDrawableBgColorParser = new GradientDrawableBgColorParser();
    private GradientDrawableShapeParser gradientDrawableShapeParser = new GradientDrawableShapeParser();

    public void setScriptCompiler(ScriptCompiler scriptCompiler) {
        helper.setScriptCompiler(scriptCompiler);
        gradientDrawableBorderWidthAndColorParser.setScriptCompiler(scriptCompiler);
    }

    public void setPathCompiler(PathCompiler pathCompiler) {
        helper.setPathCompiler(pathCompiler);
        gradientDrawableBorderWidthAndColorParser.setPathCompiler(pathCompiler);
    }

    /**
     * Reuses the drawable stored under the view's bg tag, so repeated applies on one view change a
     * single instance. A missing tag or a tag of another type is replaced by a new drawable.
     */
    private GradientDrawable getBackgroundDrawable(View view) {
        Object tag = view.getTag(R.id.dynamicui_view_bg);
        if (tag instanceof GradientDrawable) {
            return (GradientDrawable) tag;
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            view.setTag(R.id.dynamicui_view_bg, gradientDrawable);
            return gradientDrawable;
        }
    }

    /**
     * Always false, and apply(String) below always returns null, so this parser does its work only
     * through apply(View, String).
     */
    @Override
    public boolean canAppliedTo(String value) {
        return false;
    }

    @Override
    public GradientDrawable apply(String value) {
        return null;
    }

    public GradientDrawable apply(View view, String bgValue) {
        if (EMPTY_BG.equalsIgnoreCase(bgValue)) {
            return null;
        }
        // Fills the helper's slots that are read for shape, corner radius and fill color below.
        helper.parse(bgValue);
        GradientDrawable gradientDrawable = getBackgroundDrawable(view);
        gradientDrawableShapeParser.setParam(gradientDrawable, helper.getValue(helper.getBgShape()));
        // Gets the raw string, not a resolved slot, because the border parser parses it again to
        // read width and color together.
        gradientDrawableBorderWidthAndColorParser.setParam(gradientDrawable, bgValue);
        gradientDrawableCornerRadiusParser.setParam(gradientDrawable, helper.getValue(helper.getConerRadius()));
        gradientDrawableBgColorParser.setParam(gradientDrawable, helper.getValue(helper.getBgColor()));
        return gradientDrawable;
    }
}
