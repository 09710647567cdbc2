package parser.value;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.wellatro.chameleon.data.PathCompiler;
import com.wellatro.chameleon.data.ScriptCompiler;
import com.wellatro.chameleon.view.view.BgParser;
import com.wellatro.chameleon.view.view.BgParserHelper;
import com.wellatro.nightmode_widget.helper.NMBgResHelper;

import parser.utils.ChameleonNMUtils;

/**
 * A background whose colours take their night versions in night mode. The raw border width,
 * border colour and fill colour of the last value are kept, so the view can recolour the same
 * drawable when the theme changes (NMBgResHelper).
 */
public class NMBgParser extends BgParser {
    private final BgParserHelper helper = new BgParserHelper();
    private String borderWidth;
    private String borderColor;
    private String bgColor;

    @Override
    public void setScriptCompiler(ScriptCompiler scriptCompiler) {
        super.setScriptCompiler(scriptCompiler);
        helper.setScriptCompiler(scriptCompiler);
    }

    @Override
    public void setPathCompiler(PathCompiler pathCompiler) {
        super.setPathCompiler(pathCompiler);
        helper.setPathCompiler(pathCompiler);
    }

    @Override
    public GradientDrawable apply(View view, String bgValue) {
        GradientDrawable drawable = super.apply(view, bgValue);
        if (drawable == null) {
            borderWidth = null;
            borderColor = null;
            bgColor = null;
            return null;
        }
        helper.parse(bgValue);
        borderWidth = helper.getValue(helper.getBorderWidth());
        borderColor = helper.getValue(helper.getBorderColor());
        bgColor = helper.getValue(helper.getBgColor());
        if (ChameleonNMUtils.isNightMode()) {
            new NMBgResHelper(borderWidth, borderColor, bgColor).setTheme(view);
        }
        return drawable;
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getBgColor() {
        return bgColor;
    }
}
