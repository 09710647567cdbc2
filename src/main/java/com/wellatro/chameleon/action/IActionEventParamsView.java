/*
 * Lets a view receive a JSON object of event parameters through setEventParmas.
 */
package com.wellatro.chameleon.action;

import org.json.JSONObject;

public interface IActionEventParamsView {

    void setEventParmas(JSONObject jsonObject);
}
