/*
 * Wraps a list of strings in a JSON object whose data key holds them as an array, so [a, b]
 * becomes {"data":["a","b"]}.
 */
package com.wellatro.chameleon.js.script.transformer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 将dataBindingList和attrBindingList转成JSON格式的字符串
 */
public class DataAndAttrBindingTransformer implements ITransformer<List<String>, String> {
    @Override
    public String transform(List<String> input) {

        JSONObject resultObj = new JSONObject();
        try {
            JSONArray dataArray;
            // Null or empty input yields {"data":[]}.
            if (input == null || input.size() == 0) {
                dataArray = new JSONArray();
            } else {
                dataArray = new JSONArray(input);
            }

            resultObj.put("data", dataArray);

            return resultObj.toString();

        } catch (JSONException e) {
            // If building the object throws, an empty string is returned instead.
            return "";
        }
    }
}
