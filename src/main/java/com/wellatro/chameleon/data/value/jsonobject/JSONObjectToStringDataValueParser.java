/*
 * Value parser that reads the value under the path-string key of a bound JSONObject as a String.
 */
package com.wellatro.chameleon.data.value.jsonobject;

import com.wellatro.chameleon.IDataValueParser;

import javax.inject.Inject;

import org.json.JSONObject;

public final class JSONObjectToStringDataValueParser implements IDataValueParser<JSONObject, String> {

    private JSONObject data;

    @Inject
    public JSONObjectToStringDataValueParser(){
    }

    @Override
    public void bindData(JSONObject jsonObject) {
        this.data = jsonObject;
    }

    @Override
    public final boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public String apply(String valueStr) {
        // bindData must run first. A missing key yields an empty string.
        return data.optString(valueStr);
    }

}
