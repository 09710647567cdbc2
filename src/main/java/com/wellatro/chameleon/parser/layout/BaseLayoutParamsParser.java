/*
 * Applies layout attributes from a LayoutNode to Android margin layout params by reflection. Each
 * key in the node's layout-params map is looked up in a table of @SetAttribute methods that
 * ViewParserManager provides for the runtime class. The matching method is invoked with the
 * params, the resolved string value and a value parser from ValueParserManager.
 * processLayoutParams applies every matched attribute, while bindScriptLayoutParams rewrites only
 * values that need calculation. The three compilers are shared state that getValue hands to each
 * Value, and they stay null until their setters are called.
 */
package com.wellatro.chameleon.parser.layout;

import android.view.ViewGroup;

import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.SetAttributeMethod;
import com.wellatro.chameleon.data.OriginalDataCompiler;
import com.wellatro.chameleon.data.PathCompiler;
import com.wellatro.chameleon.data.ScriptCompiler;
import com.wellatro.chameleon.parser.view.ViewParserManager;
import com.wellatro.chameleon.value.ValueParserManager;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.xml.LayoutNode;
import com.wellatro.chameleon.xml.Value;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class BaseLayoutParamsParser<LayoutParams extends ViewGroup.MarginLayoutParams> implements ILayoutParamsParser<LayoutParams> {
    /**
     * Compilers passed to Value when a raw attribute is resolved to a string; each is null until
     * its setter runs.
     */
    protected ScriptCompiler scriptCompiler;
    protected PathCompiler pathCompiler;
    protected OriginalDataCompiler originalDataCompiler;

    public void setScriptCompiler(ScriptCompiler scriptCompiler) {
        this.scriptCompiler = scriptCompiler;
    }

    public void setPathCompiler(PathCompiler pathCompiler) {
        this.pathCompiler = pathCompiler;
    }

    public void setOriginalDataCompiler(OriginalDataCompiler originalDataCompiler) {
        this.originalDataCompiler = originalDataCompiler;
    }

    /**
     * The key "marginTop" writes the topMargin field. A value the parser rejects leaves the field
     * unchanged, and the other three margin setters follow the same rule.
     */
    @SetAttribute("marginTop")
    public void setTopMargin(LayoutParams layoutParams, String value, CommonDimensionValueParser commonDimensionValueParser) {
        if (commonDimensionValueParser.canAppliedTo(value)) {
            int marginValue = commonDimensionValueParser.apply(value);
            layoutParams.topMargin = marginValue;
        }
    }

    @SetAttribute("marginBottom")
    public void setBottomMargin(LayoutParams layoutParams, String value, CommonDimensionValueParser commonDimensionValueParser) {
        if (commonDimensionValueParser.canAppliedTo(value)) {
            int marginValue = commonDimensionValueParser.apply(value);
            layoutParams.bottomMargin = marginValue;
        }
    }

    @SetAttribute("marginLeft")
    public void setLeftMargin(LayoutParams layoutParams, String value, CommonDimensionValueParser commonDimensionValueParser) {
        if (commonDimensionValueParser.canAppliedTo(value)) {
            int marginValue = commonDimensionValueParser.apply(value);
            layoutParams.leftMargin = marginValue;
        }
    }

    @SetAttribute("marginRight")
    public void setRightMargin(LayoutParams layoutParams, String value, CommonDimensionValueParser commonDimensionValueParser) {
        if (commonDimensionValueParser.canAppliedTo(value)) {
            int marginValue = commonDimensionValueParser.apply(value);
            layoutParams.rightMargin = marginValue;
        }
    }

    public void processLayoutParams(LayoutParams layoutParams, LayoutNode layoutNode) {
        Map<String, Value> layoutParamsParis = layoutNode.getLayoutParamsParis();
        // getClass() gives the concrete subclass, so the table is the one for that subclass rather
        // than for this base class.
        Map<String, SetAttributeMethod> setAttributeMethodMap = ViewParserManager.getInstance().getSetAttributeMethodList(getClass());
        Set<Entry<String, Value>> valuePairSet = layoutParamsParis.entrySet();
        Iterator iterator = valuePairSet.iterator();

        while (iterator.hasNext()) {
            Entry<String, Value> curPair = (Entry) iterator.next();
            String layoutParamsFieldName = curPair.getKey();
            SetAttributeMethod setAttributeMethod = setAttributeMethodMap.get(layoutParamsFieldName);
            // Attributes with no setter on this parser are skipped silently.
            if (setAttributeMethod == null) {
                continue;
            }

            try {
                String validValue = getValue(curPair.getValue());
                // The argument order must match every setter's signature: params, resolved value
                // string, then the parser instance registered for the type named in the
                // annotation.
                setAttributeMethod.method.invoke(this, new Object[]{layoutParams, validValue, ValueParserManager.getInstance().getValueParser(setAttributeMethod.valueParser)});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Rebinding pass: only entries whose Value reports isCalculateNeeded are resolved again and
     * reapplied. Static values keep what processLayoutParams already wrote.
     */
    public void bindScriptLayoutParams(LayoutParams layoutParams, LayoutNode layoutNode) {
        Map<String, Value> layoutParamsParis = layoutNode.getLayoutParamsParis();
        Map<String, SetAttributeMethod> setAttributeMethodMap = ViewParserManager.getInstance().getSetAttributeMethodList(this.getClass());
        Set<Entry<String, Value>> valuePairSet = layoutParamsParis.entrySet();
        Iterator iterator = valuePairSet.iterator();

        while (iterator.hasNext()) {
            Entry<String, Value> curPair = (Entry) iterator.next();
            // Null values are skipped before isCalculateNeeded is called on them.
            if (curPair.getValue() == null) {
                continue;
            }

            if (!curPair.getValue().isCalculateNeeded()) {
                continue;
            }

            String layoutParamsFieldName = curPair.getKey();
            SetAttributeMethod setAttributeMethod = setAttributeMethodMap.get(layoutParamsFieldName);
            if (setAttributeMethod == null) {
                continue;
            }

            try {
                String validValue = getValue(curPair.getValue());
                setAttributeMethod.method.invoke(this, new Object[]{layoutParams, validValue, ValueParserManager.getInstance().getValueParser(setAttributeMethod.valueParser)});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a Value into the string given to setters, using this parser's three compilers.
     */
    protected String getValue(Value value) {
        return value.getValueForValueParser(this.originalDataCompiler, this.pathCompiler, this.scriptCompiler);
    }

}
