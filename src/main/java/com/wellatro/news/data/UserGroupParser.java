package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.util.Log;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class UserGroupParser implements UserDataCache.IUserGroupParser {
    private static final String TAG = UserGroupParser.class.getSimpleName();

    @Override
    @Nullable
    public LinkedList<Group> parseGroupsFromJson(String json) {
        // Empty input, or any JSONException, including a non-object element, returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONArray appObjects = new JSONArray(json);
            int appSize = appObjects.length();
            Group tmppar = null;
            Group group;
            LinkedList<Group> linkedList = new LinkedList<>();

            for (int i = 0; i < appSize; i++) {
                group = Group.fromJSON(appObjects.getJSONObject(i));
                if (group != null) {
                    // Folders attach only to a "g181" group that appears earlier in the array.
                    // Each folder also stays in the top-level list and shares its channel list
                    // with its ChannelGroup copy.
                    // Channel-less groups of type "group" are dropped, except "g181". This checks
                    // type; the folder test below checks grouptype.
                    if ("group".equalsIgnoreCase(group.type) && group.channels.isEmpty() && !"g181".equals(group.fromId))
                        continue;
                    if ("group".equalsIgnoreCase(group.grouptype)) {
                        ChannelGroup group1 = ChannelGroup.fromJSON(appObjects.getJSONObject(i));
                        group1.channels = group.channels;
                        if (tmppar != null)
                            tmppar.addChannel(group1);
                    }
                    if ("g181".equals(group.fromId)) {
                        tmppar = group;
                    }
                    linkedList.add(group);
                }
            }

            return linkedList;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "parse user channels failed");

            return null;
        }
    }
}
