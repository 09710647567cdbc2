/*
 * Builds a javascript: URL that calls window.wellatro.renderTemplate with a single argument. A
 * JSONObject is inlined as a JSON literal. Any other object is converted with toString and passed
 * as a quoted, escaped JS string.
 */
package com.wellatro.chameleon.js.script;

import com.wellatro.chameleon.js.script.transformer.ITransformer;
import com.wellatro.chameleon.js.script.transformer.JSONObjectTransformer;
import com.wellatro.chameleon.js.script.transformer.JsStringTransformer;

import org.json.JSONObject;

/**
 * 渲染容器视图的 JS
 */
public class RenderTemplateScriptBuilder implements IScriptBuilder {
    private static final String RENDER_TEMPLATE_METHOD = "window.wellatro.renderTemplate(%s)";

    private String originalDataStr;

    public RenderTemplateScriptBuilder(Object originalData) {
        // originalData must not be null: null is not a JSONObject, so it reaches the else branch,
        // where toString throws NullPointerException.
        if (originalData instanceof JSONObject) {
            ITransformer<JSONObject, String> transformer = new JSONObjectTransformer();
            this.originalDataStr = transformer.transform((JSONObject) originalData);
        } else {
            ITransformer<String, String> transformer = new JsStringTransformer();
            // Example: the text a"b is passed as "a\"b".
            this.originalDataStr = transformer.transform(originalData.toString());
        }

    }

    @Override
    public String build() {
        return JAVASCRIPT_PREFIX + String
                .format(RENDER_TEMPLATE_METHOD, originalDataStr);
    }

}
