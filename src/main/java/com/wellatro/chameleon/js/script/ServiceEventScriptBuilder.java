/*
 * Builds a javascript: URL that calls window.wellatro.onServiceEvent with a quoted event id, a
 * quoted event name and a JSON body.
 */
package com.wellatro.chameleon.js.script;

import com.wellatro.chameleon.js.script.transformer.ITransformer;
import com.wellatro.chameleon.js.script.transformer.JSONObjectTransformer;

import org.json.JSONObject;

/**
 * @desc: 将扩展事件信息传递给 JS
 */
public class ServiceEventScriptBuilder implements IScriptBuilder {
    private static final String EVENT_JS_METHOD = "window.wellatro.onServiceEvent(%s, %s, %s);";

    private String eventId;
    private String eventName;
    private String eventBody;

    public ServiceEventScriptBuilder(String eventId, String eventName, JSONObject eventBody) {
        // String.valueOf turns a null id or name into the quoted text "null".
        this.eventId = JSONObject.quote(String.valueOf(eventId));
        this.eventName = JSONObject.quote(String.valueOf(eventName));

        ITransformer<JSONObject, String> jsonTransformer = new JSONObjectTransformer();
        // A null body becomes {}.
        this.eventBody = jsonTransformer.transform(eventBody);

    }

    @Override
    public String build() {
        String scriptToEvent = JAVASCRIPT_PREFIX;
        // Example: id e1, name tap and a null body give
        // javascript:window.wellatro.onServiceEvent("e1", "tap", {});
        scriptToEvent += String.format(EVENT_JS_METHOD, eventId, eventName, eventBody);

        return scriptToEvent;
    }
}
