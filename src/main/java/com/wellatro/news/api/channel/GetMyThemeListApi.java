/*
 * Fetches the user's theme channels for a fixed group from group/get-user-channels and parses each
 * entry twice: once as a Channel and once as a ThemeSubscribedChannel. It also serves as an
 * INewsListApi whose result list is the ThemeSubscribedChannel list. That list is reported as a
 * single page with no offset, no refresh count and no further pages.
 */
package com.wellatro.news.api.channel;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyThemeListApi extends BaseAPITask implements INewsListApi<ThemeSubscribedChannel>{

    private final List<Channel> channelList = new ArrayList<>();
    private final List<ThemeSubscribedChannel> themeSubscribedChannels = new ArrayList<>();

    public GetMyThemeListApi(BaseTaskListener apiListener) {
        super(apiListener);
        mApiRequest = new APIRequest("group/get-user-channels");
        mApiName = "get-user-channels";
        mApiRequest.addPara("group_id", "g181");
        mApiRequest.addPara("type", "theme");
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // Only themeSubscribedChannels is reset before parsing; channelList keeps whatever earlier
        // parses added.
        themeSubscribedChannels.clear();
        try {
            JSONArray array = json.getJSONArray("channels");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    // The same JSON object feeds both converters, and each result is added only
                    // when non-null, so the two lists can differ in length.
                    Channel channel = Channel.fromJSON(object);
                    ThemeSubscribedChannel themeSubscribedChannel = ThemeSubscribedChannel.fromJson(object);
                    if (channel != null) {
                        channelList.add(channel);
                    }
                    if (themeSubscribedChannel != null) {
                        themeSubscribedChannels.add(themeSubscribedChannel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public List<ThemeSubscribedChannel> getThemeSubscribedChannels() {
        return themeSubscribedChannels;
    }

    /**
     * Fixed values describe a single-page list: offset 0, refresh count 0 and hasMore false.
     */
    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public List getResultList() {
        return themeSubscribedChannels;
    }

    @Override
    public BaseAPITask getBaseApiTask() {
        return this;
    }

    @Override
    public int getRefreshCount() {
        return 0;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
