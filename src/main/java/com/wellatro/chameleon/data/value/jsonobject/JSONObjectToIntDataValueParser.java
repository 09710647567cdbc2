/*
 * Value parser that reads an int from a bound JSONObject, using the path string as the key. Dagger
 * can construct it through its @Inject constructor.
 */
package com.wellatro.chameleon.data.value.jsonobject;

import com.wellatro.chameleon.IDataValueParser;

import javax.inject.Inject;

import org.json.JSONObject;

public final class JSONObjectToIntDataValueParser implements IDataValueParser<JSONObject, Integer> {

    private JSONObject data;

    @Inject
    public JSONObjectToIntDataValueParser(){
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
    public Integer apply(String valueStr) {
        // bindData must run first or this throws. A missing or non-numeric value gives 0.
        return data.optInt(valueStr);
    }

}
