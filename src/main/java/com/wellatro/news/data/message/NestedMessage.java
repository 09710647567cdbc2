/*
 * Message that bundles several child messages: after the base fields are read, each element of the
 * info array goes to the subclass's parseItem and the result is appended to info. Subclasses
 * choose the child type and the kind code.
 */
package com.wellatro.news.data.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NestedMessage<T extends BaseMessage> extends BaseMessage{

    @SuppressWarnings("UnusedDeclaration")
    private static final long serialVersionUID = -2398479115580476993L;

    public List<T> info = new ArrayList<>();
    public String date;

    protected abstract T parseItem(JSONObject jsonObject);

    public void parseFromJson(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        super.parseFromJson(jsonObject);
        JSONArray jsonArray=jsonObject.optJSONArray("info");
        if(jsonArray != null && jsonArray.length()>0){
            for(int i=0;i<jsonArray.length();i++){
                try {
                    // An element that is not a JSON object makes getJSONObject throw, and it is
                    // logged and skipped. Since info is never cleared, a second parse appends to
                    // the first.
                    info.add(parseItem(jsonArray.getJSONObject(i)));
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        }
    }

}
