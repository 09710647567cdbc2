package cn.zenbedex.android.shell.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSizePadder {
    public static long paddedCount = 0;

    public static String padToSize(JSONObject input, int jsonSize) throws JSONException {
        if (input.toString().length() * 4 / 3 >= jsonSize) {
            JSONObject nested = input.getJSONObject(StringDecryptor.decrypt("", "", ""));
            JSONArray items = new JSONArray(nested.getString(StringDecryptor.decrypt("", "", "")));
            JSONArray newItems = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                item.put(StringDecryptor.decrypt("", "", ""), StringDecryptor.decrypt("", "", ""));
                newItems.put(item);
            }
            nested.put(StringDecryptor.decrypt("", "", ""), newItems);
            input.put(StringDecryptor.decrypt("", "", ""), nested);

            if (input.toString().length() * 4 / 3 > jsonSize) {
                nested.put(StringDecryptor.decrypt("", "", ""), StringDecryptor.decrypt("", "", ""));
                nested.put(StringDecryptor.decrypt("", "", ""), StringDecryptor.decrypt("", "", ""));

                input.put(StringDecryptor.decrypt("", "", ""), nested);
            }
        }
        return input.toString();
    }
}
