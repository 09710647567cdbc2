/*
 * Value parser that returns the raw value stored under the path-string key in a bound JSONObject,
 * whatever its type.
 */
package com.wellatro.chameleon.data.value.jsonobject;

import com.wellatro.chameleon.IDataValueParser;

import javax.inject.Inject;

import org.json.JSONObject;

public final class JSONObjectToObjectDataValueParser implements IDataValueParser<JSONObject, Object> {

    private JSONObject data;

    @Inject
    public JSONObjectToObjectDataValueParser(){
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
    public Object apply(String valueStr) {
        // bindData must run first. A missing key gives null, and a JSON null gives
        // JSONObject.NULL.
        return data.opt(valueStr);
    }

}
