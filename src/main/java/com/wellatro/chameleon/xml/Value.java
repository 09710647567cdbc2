/*
 * Wraps one raw string from the markup and classifies it once as original data ("@all"), a related
 * path, a script, or direct text, with an accessor for each kind. getValueForValueParser resolves
 * it to a final string by handing itself to the compiler for its kind, or by returning the text
 * directly. When nothing resolves, it returns a sentinel. Equality and hash use only the raw
 * string, so two Values with equal text are interchangeable as map keys.
 */
package com.wellatro.chameleon.xml;

import android.text.TextUtils;

import com.wellatro.chameleon.data.OriginalDataCompiler;
import com.wellatro.chameleon.data.PathCompiler;
import com.wellatro.chameleon.data.ScriptCompiler;
import com.wellatro.chameleon.xml.utils.RelatedPathParser;
import com.wellatro.chameleon.xml.utils.ScriptParser;

import java.util.Arrays;

public class Value {
    
    /**
     * Public and mutable, but the kind flags are set only in the constructor and parse(). After
     * assigning a new string, call parse(), or the flags still describe the old one.
     */
    public String valueStr;
    private boolean isScript;
    private boolean isDirectData;
    private boolean isRelatedPath;
    private boolean isOriginalData;
    /**
     * Stays -1 until setIndex is called.
     */
    private int index;

    private static final String ALL = "@all";

    /**
     * A distinct String object, so callers can recognise "no result" by reference (==) even when a
     * real result has the same characters.
     */
    public static final String USE_DEFAULT_VALUE_IF_HAVE = new String();  // none null unique String

    public Value(String valueStr) {
        this.valueStr = valueStr;
        this.index = -1;
        parse();
    }

    public void parse() {
        isScript = false;
        isRelatedPath = false;
        isDirectData = false;
        isOriginalData = false;
        if (ALL.equals(valueStr)) {
            isOriginalData = true;
        } else if (RelatedPathParser.isRelatedPath(valueStr)) {
            isRelatedPath = true;
        } else if (ScriptParser.isScript(valueStr)) {
            isScript = true;
        } else if (!TextUtils.isEmpty(valueStr)) {
            isDirectData = true;
        }
    }

    public boolean isDirectData() {
        return isDirectData;
    }

    public boolean isScript() {
        return isScript;
    }

    public boolean isPath() {
        return isRelatedPath;
    }

    public boolean isOriginalData() {
        return isOriginalData;
    }

    public String getDirectData() {
        return valueStr;
    }

    /**
     * Runs ScriptParser on valueStr at every call rather than caching the result.
     */
    public String getScript() {
        return ScriptParser.parseScript(valueStr);
    }

    public String[] getRelatedPath() {
        return RelatedPathParser.parseRelatedPaths(valueStr);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex(){
        return index;
    }

    /**
     * Compares only the raw text, with null equal to null; the flags and index are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Value)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        return TextUtils.equals(valueStr, ((Value) obj).valueStr);
    }

    /**
     * Consistent with equals: a null string hashes to 0, and two null strings are equal.
     */
    @Override
    public int hashCode() {
        return valueStr == null ? 0 : valueStr.hashCode();
    }

    /**
     * Original data and unflagged values both print as an empty string.
     */
    @Override
    public String toString() {
        if (isScript) {
            return "script: " + getScript();
        } else if (isPath()) {
            return "path: " + Arrays.toString(getRelatedPath());
        } else if (isDirectData) {
            return "direct data: " + getDirectData();
        } else {
            return "";
        }
    }

    /**
     * get final value from original data compiler , data path compiler or script compiler.
     * @param originalDataCompiler original data compiler
     * @param pathCompiler related path compiler
     * @param scriptCompiler script compiler
     * @return result string, or Value.USE_DEFAULT_VALUE_IF_HAVE if there is no result
     */
    public String getValueForValueParser(OriginalDataCompiler originalDataCompiler,
                                         PathCompiler pathCompiler,
                                         ScriptCompiler scriptCompiler) {
        // If the compiler for the kind is null, the later branches still run, but none matches
        // because the flags are exclusive. So a script with a null scriptCompiler yields the
        // sentinel.
        Object result = null;
        if (isOriginalData() && originalDataCompiler != null) {
            result = originalDataCompiler.getResult(this);
        } else if (isPath() && pathCompiler != null) {
            result = pathCompiler.getResult(this);
        } else if (isScript() && scriptCompiler != null) {
            result = scriptCompiler.getResult(this);
        } else if (isDirectData()) {
            result = getDirectData();
        }
        // Non-String results go through String.valueOf, so an Integer 12 becomes "12"; a null
        // result becomes the sentinel.
        return result instanceof String
                ? (String) result
                : result != null
                ? String.valueOf(result)
                : USE_DEFAULT_VALUE_IF_HAVE;

    }

    /**
     *
     * @return if calculation is needed for getting final result
     */
    public boolean isCalculateNeeded() {
        // Direct data and unflagged values need no calculation.
        return isOriginalData || isRelatedPath || isScript;
    }
}
