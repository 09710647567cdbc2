/*
 * Serializes a JSONObject to its JSON text, mapping null to the empty object literal {}. Script
 * templates therefore receive an object instead of null.
 */
package com.wellatro.chameleon.js.script.transformer;

import org.json.JSONObject;

public class JSONObjectTransformer implements ITransformer<JSONObject, String> {
    @Override
    public String transform(JSONObject result) {
        String resultStr;

        if (result == null) {
            resultStr = "{}";

        } else {
            resultStr = result.toString();
        }

        return resultStr;
    }
}
