/*
 * Builds a javascript: URL that calls chameleon.event with a quoted instance id, a quoted script
 * string and JSON params.
 */
package com.wellatro.chameleon.js.script;

import com.wellatro.chameleon.js.script.transformer.ITransformer;
import com.wellatro.chameleon.js.script.transformer.JSONObjectTransformer;

import org.json.JSONObject;

public class EventScriptBuilder implements IScriptBuilder {
    private static final String EVENT_JS_METHOD = "chameleon.event(%s, %s, %s);";

    private String instanceId;
    private String script;
    private String paramStr;


    public EventScriptBuilder(String instanceId, String script, JSONObject params) {
        // String.valueOf turns null into the text null, so a null id or script is sent as the JS
        // string "null", not as JS null.
        this.instanceId = JSONObject.quote(String.valueOf(instanceId));
        this.script = JSONObject.quote(String.valueOf(script));

        ITransformer<JSONObject, String> paramsTransformer = new JSONObjectTransformer();
        // Null params become {}.
        paramStr = paramsTransformer.transform(params);
    }


    @Override
    public String build() {
        String scriptToEvent = JAVASCRIPT_PREFIX;
        scriptToEvent += String.format(EVENT_JS_METHOD, instanceId, script, paramStr);

        return scriptToEvent;
    }
}
