/*
 * Requests a list of channels from one of three endpoints chosen by source type, then parses
 * channels, themes and display settings from the reply. The short constructor only picks the
 * endpoint. The long one also adds group, channel, position and keyword parameters, and the
 * setters can add more query parameters before the task runs. parseResponseContent keeps only
 * channels that pass Channel.isChannelValid and converts the "themes" array with Gson.
 */
package com.wellatro.news.api.channel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.ThemeInfo;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.navibar.GroupDataManager;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GetChannelListApi extends BaseAPITask {

    /**
     * These values index URL_PATHS; for example, POPULAR_CHN_LIST (1) selects
     * "channel/most-popular-channel". Any other value makes the array lookup throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int RECOMMEND_CHN_LIST = 0;
    public static final int POPULAR_CHN_LIST = 1;
    public static final int WEIBO_CHN_LIST = 2;
    private static final String[] URL_PATHS = {
            "channel/recommend-channel", "channel/most-popular-channel", "home/channel-for-weibo"};
    private String mChannelId;
    private LinkedList<Channel> mResultList;
    private List<ThemeInfo> themeInfos;
    /**
     * Defaults returned until a response is parsed; parsing replaces both.
     */
    private String mSeparatorSymbol = " | ";
    private int mStepLength = 2;
    private int mSourceType;

    public GetChannelListApi(BaseTaskListener api_listener, int sourcetype) {
        super(api_listener);
        mApiRequest = new APIRequest(URL_PATHS[sourcetype]);
        mApiName = URL_PATHS[sourcetype];
    }


    public GetChannelListApi(BaseTaskListener api_listener, int sourcetype, String pos, String groupId, String fromGroupId, String channelId, String strWords) {
        this(api_listener, sourcetype);
        // mSourceType is recorded only here, so getSourceType returns 0 for a task built with the
        // two-argument constructor.
        mSourceType = sourcetype;
        if (!TextUtils.isEmpty(groupId)) {
            mApiRequest.addPara("group_id", groupId);
        }
        if (!TextUtils.isEmpty(fromGroupId)) {
            mApiRequest.addPara("group_fromid", fromGroupId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            mApiRequest.addPara("channel_id", channelId);
            // When GroupDataManager knows the channel locally, its fromId is sent as well;
            // otherwise only channel_id goes out.
            Channel channelTemp = GroupDataManager.getInstance().getUserChannel(channelId);
            if (channelTemp != null) {
                mApiRequest.addPara("fromId", channelTemp.fromId);
            }
        }
        // A null position is skipped, but an empty one is still sent.
        if (pos != null) {
            mApiRequest.addPara("position", pos);
        }

        if (!TextUtils.isEmpty(strWords)) {
            // The keyword is URL-encoded with the single-argument encoder before it is added.
            mApiRequest.addPara("keyword", URLEncoder.encode(strWords));
        }
    }


    public LinkedList<Channel> getResultList() {
        return mResultList;
    }

    public List<ThemeInfo> getThemeInfos() {
        return themeInfos;
    }

    public String getQueryChannelId() {
        return mChannelId;
    }

    public void setFetchCount(int count) {
        mApiRequest.addPara("num", count);
    }

    public void setForceQueries(String force_queries) {
        mApiRequest.addPara("force_queries", force_queries);
    }

    public void setChannelIdForRecommend(String id) {
        mApiRequest.addPara("channel_id", id);
        mChannelId = id;
    }

    public int getSourceType() {
        return mSourceType;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        mResultList = new LinkedList<>();
        try {
            // Missing keys fall back to " | " and 1, so a response without step_length yields 1
            // rather than the initial 2.
            mSeparatorSymbol = json.optString("separator", " | ");
            mStepLength = json.optInt("step_length", 1);
            JSONArray itemsArray = json.getJSONArray("channels");
            for (int i = 0; i < itemsArray.length(); i++) {
                Channel chn = Channel.fromJSON(itemsArray.getJSONObject(i));
                if (Channel.isChannelValid(chn)) {
                    mResultList.add(chn);
                }
            }
            // getJSONArray throws when "themes" is absent. The exception is caught after the
            // channels are collected, so mResultList keeps them and themeInfos stays as it was.
            JSONArray themeItems = json.getJSONArray("themes");
            if (themeItems != null && themeItems.length() > 0) {
                Gson gson = new Gson();
                themeInfos = gson.fromJson(themeItems.toString(), new TypeToken<List<ThemeInfo>>() {
                }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSeparatorSymbol() {
        return mSeparatorSymbol;
    }

    public int getStepLength() {
        return mStepLength;
    }
}
