/*
 * Produces the javascript: URL for that call. Both values are converted once in the constructor,
 * and build only formats them.
 */
package com.wellatro.chameleon.js.script;

import com.wellatro.chameleon.js.script.transformer.ITransformer;
import com.wellatro.chameleon.js.script.transformer.JSONObjectTransformer;
import com.wellatro.chameleon.js.script.transformer.JsStringTransformer;

import org.json.JSONObject;

/**
 * Builds a call to window.wellatro.handleNativeAction with a quoted callback id and a JSON result.
 */
public class HandleNativeActionScriptBuilder implements IScriptBuilder {

    /**
     * No trailing semicolon, unlike the chameleon.* templates.
     */
    private static final String HANDLE_NATIVE_ACTION_METHOD = "window.wellatro.handleNativeAction(%s, %s)";

    private String callbackId;
    private String resultStr;

    public HandleNativeActionScriptBuilder(String callbackId, JSONObject result) {
        ITransformer<String, String> stringTransformer = new JsStringTransformer();
        this.callbackId = stringTransformer.transform(callbackId);
        ITransformer<JSONObject, String> jsonTransformer = new JSONObjectTransformer();
        // A null result becomes {}.
        resultStr = jsonTransformer.transform(result);
    }

    @Override
    public String build() {
        // Example: id 7 and result {"ok":true} yield
        // javascript:window.wellatro.handleNativeAction("7", {"ok":true}).
        return JAVASCRIPT_PREFIX + String
                .format(HANDLE_NATIVE_ACTION_METHOD, callbackId, resultStr);
    }
}
