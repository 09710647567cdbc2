/*
 * Holds the outcome of a compile call: a success flag, an instance id and a data array. The nested
 * Transformer parses a JSON reply string. A reply whose err is 0 or missing becomes a success
 * result. A nonzero err or unparsable text yields a default result, with isSuccess false and null
 * fields.
 */
package com.wellatro.chameleon.js.script;

import com.wellatro.chameleon.js.script.transformer.ITransformer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompileResult {
    public boolean isSuccess = false;
    public String instId;
    public JSONArray resultJson;


    public static class Transformer implements ITransformer<String, CompileResult> {
        @Override
        public CompileResult transform(String input) {
            CompileResult result;
            try {
                JSONObject resultJson = new JSONObject(input);
                // optInt falls back to 0 when err is absent or not numeric, so such a reply counts
                // as success.
                int error = resultJson.optInt("err", 0);

                if (error == 0) {
                    result = new CompileResult();
                    // optString gives an empty string if id is missing, and optJSONArray gives
                    // null if data is missing or not an array.
                    result.instId = resultJson.optString("id");
                    result.resultJson = resultJson.optJSONArray("data");
                    result.isSuccess = true;
                } else {
                    result = new CompileResult();
                }
            } catch (JSONException e) {
                result = new CompileResult();
            }
            return result;
        }
    }
}
