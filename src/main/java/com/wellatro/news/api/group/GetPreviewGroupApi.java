/*
 * Fetches a group's preset channels for preview and turns the response into a Group. The group is
 * marked unsubscribed and added to the default user data as a preview group. setPara supplies the
 * group id and the preset_only flag. parseResponseContent builds the Group and stores it for
 * getGroup.
 */
package com.wellatro.news.api.group;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPreviewGroupApi extends BaseAPITask {

    private Group mGroup;
    private String mFromId;

    public GetPreviewGroupApi(BaseTaskListener l) {
        super(l);

        this.mApiRequest = new APIRequest("group/get-channels");
        this.mApiName = "group-preload-channels";
    }

    public void setPara(String groupFromId, boolean presetOnly) {
        mFromId = groupFromId;

        mApiRequest.addPara("group_id", groupFromId);
        mApiRequest.addPara("preset_only", presetOnly);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        Group group = new Group();
        // Known group types are kept as sent; any other or missing type falls back to group, so
        // abc becomes group. Only groupext3 also reads fakechannel_type.
        String type = json.optString("type", "");
        if (TextUtils.equals("groupext", type)){
            type = "groupext";
        } else if (TextUtils.equals("groupext2", type)) {
            type = "groupext2";
        } else if (TextUtils.equals("groupext3", type)) {
            type = "groupext3";
            group.fakeChannelType = json.optString("fakechannel_type", "");
        } else if (TextUtils.equals("groupext4", type)) {
            type = "groupext4";
        } else if (TextUtils.equals("groupurl", type)) {
            type = "groupurl";
        } else if (TextUtils.equals("groupext5", type)) {
            type = "groupext5";
        } else {
            type = "group";
        }

        group.grouptype = type;
        // type is always group, while grouptype holds the specific kind; id and fromId both take
        // the response's id.
        group.type = "group";
        group.id = json.optString("id", "");
        group.fromId = json.optString("id", "");
        group.name = json.optString("name", "");

        JSONArray jsonArray = json.optJSONArray("preset_channels");
        if (jsonArray != null) {
            JSONObject channel;
            for (int j = 0; j < jsonArray.length(); j++) {
                channel = jsonArray.optJSONObject(j);
                // Null entries in preset_channels are skipped rather than parsed.
                if (channel != null) {
                    Channel c = Channel.fromJSON(channel);
                    group.channels.add(c);
                }
            }
        }

        String color = json.optString("bgcolor", "");
        // A leading # is added when missing, so ff0000 becomes #ff0000 and a missing bgcolor
        // becomes just #.
        if (!color.startsWith("#")) color = "#" + color;
        group.bgColor = color;
        group.shareId = json.optString("share_id", "");

        group.mIsGroupSubscribed = false;

        mGroup = group;
        // Each parse adds the newly built group to the default user data as a preview group, after
        // mGroup has been set.
        GlobalDataCache.getInstance().getDefaultUserData().addPreviewGroup(mGroup);
    }

    public Group getGroup() {
        return mGroup;
    }
}
