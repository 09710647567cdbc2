/*
 * Value parser that reads a nested JSONObject from a bound JSONObject, using the path string as
 * the key. This allows chained lookups.
 */
package com.wellatro.chameleon.data.value.jsonobject;

import com.wellatro.chameleon.IDataValueParser;

import javax.inject.Inject;

import org.json.JSONObject;

public final class JSONObjectToJSONObjectDataValueParser implements IDataValueParser<JSONObject, JSONObject> {

    private JSONObject data;

    @Inject
    public JSONObjectToJSONObjectDataValueParser(){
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
    public JSONObject apply(String valueStr) {
        // bindData must run first. A missing key or a non-object value returns null.
        return data.optJSONObject(valueStr);
    }

}
