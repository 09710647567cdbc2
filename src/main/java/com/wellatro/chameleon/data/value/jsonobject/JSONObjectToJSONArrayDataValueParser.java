/*
 * Value parser that reads a nested JSONArray from a bound JSONObject, using the path string as the
 * key. It pairs with the array item and count parsers.
 */
package com.wellatro.chameleon.data.value.jsonobject;

import com.wellatro.chameleon.IDataValueParser;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JSONObjectToJSONArrayDataValueParser implements IDataValueParser<JSONObject, JSONArray> {

    private JSONObject data;

    @Inject
    public JSONObjectToJSONArrayDataValueParser(){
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
    public JSONArray apply(String valueStr) {
        // bindData must run first. A missing key or a non-array value gives null.
        return data.optJSONArray(valueStr);
    }

}
