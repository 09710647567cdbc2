/*
 * Value parser that reads a boolean from a bound JSONObject, using the path string as the key.
 * Dagger can construct it through its @Inject constructor.
 */
package com.wellatro.chameleon.data.value.jsonobject;

import com.wellatro.chameleon.IDataValueParser;

import javax.inject.Inject;

import org.json.JSONObject;

public final class JSONObjectToBooleanDataValueParser implements IDataValueParser<JSONObject, Boolean> {

    private JSONObject data;

    @Inject
    public JSONObjectToBooleanDataValueParser(){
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
    public Boolean apply(String valueStr) {
        // bindData must run first or this throws. A missing key or a non-boolean value gives
        // false.
        return data.optBoolean(valueStr);
    }

}
