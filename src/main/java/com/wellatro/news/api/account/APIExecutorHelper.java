/*
 * Turns one array of a response JSON object into a list of Group objects. The created flag selects
 * the "created_groups" array or the "updated_groups" array, and each element goes through
 * Group.fromJSON. A null object gives null.
 */
package com.wellatro.news.api.account;

import com.wellatro.news.data.Group;
import com.wellatro.news.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIExecutorHelper {
    private static final  String TAG = APIExecutorHelper.class.getSimpleName();

    public static ArrayList<Group> getCreatedChannelGroup(JSONObject jsonObj, boolean created){
        if(jsonObj == null){
            return null;
        }

        JSONArray channelObjects = null;
        ArrayList<Group> result = null;
        try {
            channelObjects = jsonObj.getJSONArray(created ? "created_groups":"updated_groups");
            if(channelObjects == null){
                return null;
            }
            int channelSize = channelObjects.length();
            result = new ArrayList<Group>();

            for(int i = 0;i < channelSize;i++){
                JSONObject jsonObject = (JSONObject) channelObjects.get(i);
                Group channelGroup = Group.fromJSON(jsonObject);
                result.add(channelGroup);
            }
            return result;
        }catch (JSONException e){
            Log.d(TAG, "parse user channels failed");
        }

        return result;
    }

}
