/*
 * Requests a group's channel list and either keeps every returned group or only the channels not
 * already in the local group, depending on the parse mode. setPara must run first: it sets the
 * request parameters and records the fromIds of the local channels from GroupDataManager.
 * parseResponseContent then fills the parallel categoryList and groupList and sets
 * needShowFirstLevelIndex from the dim value.
 */
package com.wellatro.news.api.group;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDefaultGroupListApi extends BaseAPITask {

    private static final String TAG = GetDefaultGroupListApi.class.getSimpleName();

    /**
     * 0 filters out channels that already exist locally; any other value keeps every group as
     * returned.
     */
    private int mode;
    private boolean needShowFirstLevelIndex = true;
    private String fromId;
    /**
     * fromIds of channels already in the requested local group, filled by setPara and checked only
     * in mode 0.
     */
    Set<String> fromIds = new HashSet<String>();
    /**
     * categoryList and groupList stay parallel: the category at index i belongs to the group at
     * index i.
     */
    List<String> categoryList = new ArrayList<String>();
    List<Group> groupList = new ArrayList<Group>();

    public GetDefaultGroupListApi(BaseTaskListener l) {
        super(l);

        this.mApiRequest = new APIRequest("group/get-channels");
        this.mApiName = "group-preload-channels";
    }

    public void setPara(String groupId) {
        this.fromId = groupId;
        this.mApiRequest.addPara("group_id", groupId);
        this.mApiRequest.addPara("need_preset", false);

        // Each setPara call adds to fromIds without clearing it, so ids from earlier calls stay in
        // the filter.
        List<Channel> channelList = GroupDataManager.getInstance().getGroupChannelList(fromId);
        for (int i = 0; i < channelList.size(); ++i) {
            fromIds.add(channelList.get(i).fromId);
        }
    }

    public void setParseMode(int mode) {
        this.mode = mode;
    }

    public List<String> getCategoryNames() {
        return categoryList;
    }

    public List<Group> getGroups() {
        return groupList;
    }

    public boolean isNeedShowFirstLevelIndex() {
        return needShowFirstLevelIndex;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // dim defaults to 1, and only the value 2 turns the index on; dim 3 leaves it off.
            int dim = json.optInt("dim", 1);
            needShowFirstLevelIndex = (dim == 2);

            JSONArray groupObjs = json.getJSONArray("channels");

            // An empty channels array returns early, keeping the index flag already set from dim.
            if (groupObjs == null || groupObjs.length() == 0) {
                return;
            }
            int totalSize = groupObjs.length();
            if (mode == 0) {
                for (int i = 0; i < totalSize; i++) {
                    JSONObject obj = groupObjs.optJSONObject(i);
                    removeChannelInCache(obj);
                }
                // A single remaining group needs no first-level index
                if (groupList.size() == 1) needShowFirstLevelIndex = false;
            } else {
                for (int i = 0; i < totalSize; i++) {
                    JSONObject obj = groupObjs.optJSONObject(i);
                    // Categories and groups are appended in server order with no filtering.
                    categoryList.add(obj.optString("category"));
                    groupList.add(Group.fromJSON(obj));
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "parse channel groups failed!");
        }
    }

    /**
     * Keeps a group only when at least one of its channels is new. If a group has channels A and B
     * and A is local, the group is kept with just B; a group whose channels are all local is
     * skipped. A missing category throws before the group is added, so the lists stay aligned.
     * That exception also stops parseResponseContent from processing the remaining groups.
     */
    private void removeChannelInCache(JSONObject groupJsonObject) throws JSONException {
        JSONArray array = groupJsonObject.optJSONArray("channels");
        if (array != null) {
            List<Channel> channelsFromServer = new ArrayList<Channel>();
            JSONObject channelJsonObject;
            for (int i = 0; i < array.length(); i++) {
                channelJsonObject = array.getJSONObject(i);
                Channel c = Channel.fromJSON(channelJsonObject);
                if (!fromIds.contains(c.fromId)) channelsFromServer.add(c);
            }
            if (!channelsFromServer.isEmpty()) {
                Group group = Group.parseWithoutChannel(groupJsonObject);
                group.channels.clear();
                group.channels.addAll(channelsFromServer);
                categoryList.add(groupJsonObject.getString("category"));
                groupList.add(group);
            }
        }
    }
}
