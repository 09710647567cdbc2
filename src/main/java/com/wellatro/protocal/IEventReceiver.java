/*
 * Callback that EventManager invokes with the message id, the event name and the body.
 */
package com.wellatro.protocal;

import org.json.JSONObject;

public interface IEventReceiver {

    void onEvent(String msgId, String evName, JSONObject evBody);
}
