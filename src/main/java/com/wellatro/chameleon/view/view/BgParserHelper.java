/*
 * Splits a background attribute string into five slots (fill color, shape, corner radius, border
 * width, border color) and turns any slot into a string on request. parse hands the string to
 * CommonParser, which calls getPair back once per key/value pair. getValue later resolves a stored
 * Value with whatever compilers are set at that moment, any of which may be null.
 */
package com.wellatro.chameleon.view.view;

import android.text.TextUtils;

import com.wellatro.chameleon.data.OriginalDataCompiler;
import com.wellatro.chameleon.data.PathCompiler;
import com.wellatro.chameleon.data.ScriptCompiler;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.chameleon.xml.utils.CommonParser;

import static com.wellatro.chameleon.view.view.ViewConstants.BG_COLOR;
import static com.wellatro.chameleon.view.view.ViewConstants.BG_SHAPE;
import static com.wellatro.chameleon.view.view.ViewConstants.CORNER_RADIUS;
import static com.wellatro.chameleon.view.view.ViewConstants.STROKE_COLOR;
import static com.wellatro.chameleon.view.view.ViewConstants.STROKE_WIDTH;
import static com.wellatro.chameleon.xml.XmlElementConstants.EMPTY_VALUE;

public class BgParserHelper implements CommonParser.ICallback {
    private CommonParser commonParser = new CommonParser();
    /**
     * Each slot stays EMPTY_VALUE until a pair with its key arrives, so keys missing from the
     * string resolve from EMPTY_VALUE and never from null.
     */
    private Value bgColor = EMPTY_VALUE;
    private Value conerRadius = EMPTY_VALUE;
    private Value borderWidth = EMPTY_VALUE;
    private Value borderColor = EMPTY_VALUE;
    private Value bgShape = EMPTY_VALUE;

    private PathCompiler pathCompiler;
    private ScriptCompiler scriptCompiler;
    /**
     * Set only by setOriginalDataCompiler; until then getValue passes null for it.
     */
    private OriginalDataCompiler originalDataCompiler;

    public void parse(String attrValue) {
        // A null or empty string returns before reset, so the slots keep whatever the previous
        // parse stored.
        if (TextUtils.isEmpty(attrValue)) {
            return;
        }
        // Clearing first stops keys from an earlier string from carrying over when the new string
        // leaves them out.
        reset();
        CommonParser.getPairs(attrValue, this);
    }

    /**
     * Unknown keys are ignored. If a key comes twice, the later callback overwrites the slot and
     * wins.
     */
    @Override
    public void getPair(CommonParser.Pair pair) {
        if (BG_COLOR.equals(pair.key)) {
            bgColor = pair.value;
        } else if (BG_SHAPE.equals(pair.key)) {
            bgShape = pair.value;
        } else if (CORNER_RADIUS.equals(pair.key)) {
            conerRadius = pair.value;
        } else if (STROKE_COLOR.equals(pair.key)) {
            borderColor = pair.value;
        } else if (STROKE_WIDTH.equals(pair.key)) {
            borderWidth = pair.value;
        }
    }

    public Value getBgColor() {
        return bgColor;
    }

    public Value getConerRadius() {
        return conerRadius;
    }

    public Value getBorderWidth() {
        return borderWidth;
    }

    public Value getBorderColor() {
        return borderColor;
    }

    public Value getBgShape() {
        return bgShape;
    }

    private void reset() {
        bgColor = EMPTY_VALUE;
        conerRadius = EMPTY_VALUE;
        borderWidth = EMPTY_VALUE;
        borderColor = EMPTY_VALUE;
        bgShape = EMPTY_VALUE;
    }

    public void setScriptCompiler(ScriptCompiler scriptCompiler) {
        this.scriptCompiler = scriptCompiler;
    }

    public void setPathCompiler(PathCompiler pathCompiler) {
        this.pathCompiler = pathCompiler;
    }

    public void setOriginalDataCompiler(OriginalDataCompiler originalDataCompiler) {
        this.originalDataCompiler = originalDataCompiler;
    }

    public String getValue(Value value) {
        return value.getValueForValueParser(originalDataCompiler, pathCompiler, scriptCompiler);

    }
}
