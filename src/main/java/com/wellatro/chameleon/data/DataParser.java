/*
 * Binds the data described by a view's XmlElement tag onto that view. Each public bind method
 * reads the element from the view's dynamicui_xml_element tag and picks an IDataParser by the
 * view's simple class name. It then checks that the element's value is of its own kind (script,
 * path or direct data), gets the data from the ScriptCompiler, the PathCompiler or the value
 * itself, and passes it to that parser. Any missing piece ends the call silently. The mapping and
 * compilers arrive through setters and must be set before binding has any effect; reset clears a
 * binding through the same parser lookup.
 */
package com.wellatro.chameleon.data;

import android.view.View;

import com.wellatro.chameleon.IDataParser;
import com.wellatro.chameleon.R;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.chameleon.xml.XmlElement;

import java.util.Map;

/**
 * 用途：
 * 非原始数据的绑定
 * 将脚本和路径的解析结果设置给View
 */
@Deprecated
public class DataParser {
    /**
     * Keyed by View.getClass().getSimpleName(), so an entry for "TextView" only serves views whose
     * runtime class is itself named TextView, not subclasses of it.
     */
    Map<String, IDataParser> viewDataParserMapping;
    private PathCompiler pathCompiler;
    private ScriptCompiler scriptCompiler;

    public void setViewDataParserMapping(Map<String, IDataParser> viewDataParserMapping) {
        this.viewDataParserMapping = viewDataParserMapping;
    }

    public void setPathCompiler(PathCompiler pathCompiler) {
        this.pathCompiler = pathCompiler;
    }

    public void setScriptCompiler(ScriptCompiler scriptCompiler) {
        this.scriptCompiler = scriptCompiler;
    }

    /**
     * Returns null for a null view, or when the tag is absent or of another type, which makes
     * every bind method do nothing for views not built from XML.
     */
    private XmlElement getXmlElement(View view) {
        XmlElement xmlElement = null;
        if (view != null && view.getTag(R.id.dynamicui_xml_element) instanceof XmlElement) {
            xmlElement = (XmlElement) view.getTag(R.id.dynamicui_xml_element);
        }
        return xmlElement;
    }

    /**
     * A null or empty mapping returns null here, so the bind methods never reach lookForDataParser
     * with an unusable map.
     */
    private IDataParser getViewDataParser(View view) {
        if (viewDataParserMapping == null || viewDataParserMapping.isEmpty()) {
            return null;
        }

        return lookForDataParser(view);
    }

    public void bindScriptParseResultToView(View view) {
        XmlElement xmlElement = getXmlElement(view);
        if (xmlElement == null) {
            return;
        }
        IDataParser viewDataParser = getViewDataParser(view);
        if (viewDataParser == null) {
            return;
        }
        Value value = xmlElement.getData().getValue();
        if (!value.isScript() || scriptCompiler == null) {
            return;
        }
        // The result comes from the ScriptCompiler's last compile; only null skips binding, while
        // its empty-string fallback is still passed to the parser.
        Object result = scriptCompiler.getResult(value);
        if (result == null) {
            return;
        }
        viewDataParser.bindDataToView(result, view);
    }

    public void bindPathParseResultToView(View view) {
        XmlElement xmlElement = getXmlElement(view);
        if (xmlElement == null) {
            return;
        }
        IDataParser viewDataParser = getViewDataParser(view);
        if (viewDataParser == null) {
            return;
        }
        Value value = xmlElement.getData().getValue();
        if (!value.isPath() || pathCompiler == null) {
            return;
        }
        // PathCompiler.getResult returns an empty string until compile has stored one result per
        // path, and that string is bound like any other result.
        Object result = pathCompiler.getResult(value);
        if (result == null) {
            return;
        }
        viewDataParser.bindDataToView(result, view);
    }

    public void bindDirectDataToView(View view) {
        XmlElement xmlElement = getXmlElement(view);
        if (xmlElement == null) {
            return;
        }
        IDataParser viewDataParser = getViewDataParser(view);
        if (viewDataParser == null) {
            return;
        }
        Value value = xmlElement.getData().getValue();
        if (!value.isDirectData()) {
            return;
        }

        // Direct data needs no compiler, so this method has no compiler check, unlike the other
        // two.
        viewDataParser.bindDataToView(value.getDirectData(), view);
    }

    /**
     * 通过对应的数据解析器重置view上绑定的数据
     */
    public void reset(View parent) {
        if (parent == null) {
            return;
        }
        if (!(parent.getTag(R.id.dynamicui_xml_element) instanceof XmlElement)) {
            return;
        }

        XmlElement xmlElement = (XmlElement) parent.getTag(R.id.dynamicui_xml_element);
        Value value = xmlElement.getData().getValue();
        // Only values of one of the three bindable kinds are reset; a value of any other kind
        // leaves the view untouched.
        if (!value.isDirectData() && !value.isScript() && !value.isPath()) {
            return;
        }

        // This goes straight to lookForDataParser without the null or empty check in
        // getViewDataParser, so the mapping must be set before reset is called.
        IDataParser viewDataParser = lookForDataParser(parent);
        if (viewDataParser == null) {
            return;
        }

        viewDataParser.reset(parent);
    }

    private IDataParser lookForDataParser(View view) {
        if (view == null) {
            return null;
        }
        return viewDataParserMapping.get(view.getClass().getSimpleName());
    }

}
