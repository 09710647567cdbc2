/*
 * Value parser that turns a bound JSONArray into its element count and ignores the path string.
 */
package com.wellatro.chameleon.data.value.count;

import com.wellatro.chameleon.IDataValueParser;

import org.json.JSONArray;

public class JSONArrayCountPathValueParser implements IDataValueParser<JSONArray, Integer> {

    private JSONArray array;

    @Override
    public void bindData(JSONArray array) {
        this.array = array;
    }

    @Override
    public boolean canAppliedTo(String valueStr) {
        return array!=null;
    }

    @Override
    public Integer apply(String valueStr) {
        // Callers must check canAppliedTo first, because a null array would throw here.
        return array.length();
    }
}
