/*
 * Attaches a click handler to a view whose tag holds an XmlElement with a non-empty action script.
 * On each click, the view is notified if it implements IActionCallback, then an event script is
 * built from the instance id, the script and the event params, and passed to the shared JsEngine.
 * The params field is read when the click happens, not when process runs, so setEventParams can
 * still change what later clicks send.
 */
package com.wellatro.chameleon.action;

import android.text.TextUtils;
import android.view.View;

import com.wellatro.chameleon.R;
import com.wellatro.chameleon.js.JsContext;
import com.wellatro.chameleon.js.JsEngine;
import com.wellatro.chameleon.js.script.EventScriptBuilder;
import com.wellatro.chameleon.xml.ActionNode;
import com.wellatro.chameleon.xml.XmlElement;

import org.json.JSONObject;

public class ActionParser {

    private JSONObject eventParams;

    public void setEventParams(JSONObject eventParams) {
        this.eventParams = eventParams;
    }

    public JSONObject getEventParams() {
        return eventParams;
    }

    /**
     * Returns without changing the view when it is null, its tag is not an XmlElement, or the
     * action script is empty; jsContext is read only after these checks pass.
     */
    public void process(final View view, final JsContext jsContext) {
        if (view == null) {
            return;
        }
        if (!(view.getTag(R.id.dynamicui_xml_element) instanceof XmlElement)) {
            return;
        }
        XmlElement element = (XmlElement) view.getTag(R.id.dynamicui_xml_element);
        ActionNode node = element.getAction();
        final String script = node.getScript();
        if (TextUtils.isEmpty(script)) {
            return;
        }
        final String instId = jsContext.instanceId;
        // An enabled, clickable view is needed for Android to deliver clicks to the listener set
        // below.
        prepareView(view);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof IActionCallback) {
                    IActionCallback callback = (IActionCallback) v;
                    callback.onClick();
                }
                // The instance id and script are captured when process runs, but eventParams is
                // the live field, so the latest value is used.
                EventScriptBuilder eventScriptBuilder = new EventScriptBuilder(instId, script, eventParams);
                JsEngine.getInstance().executeJS(eventScriptBuilder.build());
            }
        };
        view.setOnClickListener(onClickListener);
    }

    private void prepareView(View view) {
        view.setEnabled(true);
        view.setClickable(true);
    }
}
