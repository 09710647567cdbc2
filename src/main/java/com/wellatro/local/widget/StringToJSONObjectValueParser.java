/*
 * Parses an attribute string into a JSONObject, and apply only returns what the last canAppliedTo
 * parsed.
 */
package com.wellatro.local.widget;

import com.wellatro.chameleon.IValueParser;

import org.json.JSONObject;

public class StringToJSONObjectValueParser implements IValueParser<JSONObject> {
    private JSONObject result;

    @Override
    public boolean canAppliedTo(String valueStr) {
        try {
            result = new JSONObject(valueStr);
        }catch (Exception e){
            result = null;
        }

        return result != null;
    }

    @Override
    public JSONObject apply(String valueStr) {
        // Ignores its argument; it must follow canAppliedTo on the same string, and after a failed
        // parse it returns null.
        return result;
    }
}
