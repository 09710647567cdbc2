/*
 * Builds a JavaScript statement that calls chameleon.callback with a quoted callback id and the
 * result as a JSON literal. The constructor converts both values once, and build only fills them
 * into the template. Unlike the other builders in this package, the output carries no javascript:
 * prefix.
 */
package com.wellatro.chameleon.js.script;

import com.wellatro.chameleon.js.script.transformer.ITransformer;
import com.wellatro.chameleon.js.script.transformer.JSONObjectTransformer;
import com.wellatro.chameleon.js.script.transformer.JsStringTransformer;

import org.json.JSONObject;

public class CallbackScriptBuilder implements IScriptBuilder {
    private static final String CALLBACK_JS_METHOD = "chameleon.callback(%s, %s);";

    private String callbackId;
    private String resultStr;

    public CallbackScriptBuilder(String callbackId, JSONObject result) {
        ITransformer<String, String> stringTransformer = new JsStringTransformer();
        this.callbackId = stringTransformer.transform(callbackId);

        ITransformer<JSONObject, String> jsonTransformer = new JSONObjectTransformer();
        resultStr = jsonTransformer.transform(result);
    }

    @Override
    public String build() {
        String script = "";
        // Example: id abc and a null result give chameleon.callback("abc", {});
        script += String.format(CALLBACK_JS_METHOD, callbackId, resultStr);

        return script;
    }
}
