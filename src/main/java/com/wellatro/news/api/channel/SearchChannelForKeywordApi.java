/*
 * Searches channels by a plain keyword or by a stock keyword and parses the matching channels from
 * the response. One of the two setters fills the request. Both URL-encode the keyword and add the
 * optional group id and group from-id, and setQueryKeyword also sends the fromId of the user's
 * selected channel. parseResponseContent builds a new list from the "channels" array and publishes
 * it in one assignment, so getResultList returns null until a response parses successfully.
 */
package com.wellatro.news.api.channel;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.navibar.GroupDataManager;

import java.net.URLEncoder;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchChannelForKeywordApi extends BaseAPITask {
    /**
     * Replaced as a whole new list, never changed in place, so a reader holding the earlier
     * reference never sees a half-filled list.
     */
    CopyOnWriteArrayList<Channel> mResultList;

    public SearchChannelForKeywordApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("channel/search-channel");
        mApiName = "search-channel";
    }

    public CopyOnWriteArrayList<Channel> getResultList() {
        return mResultList;
    }

    public void setQueryKeyword(String word, String group_id, String group_fromid, String groupIdSelected) {
        // The word is encoded before it is added, so it must not be null.
        mApiRequest.addPara("word", URLEncoder.encode(word));
        if (!TextUtils.isEmpty(group_id)) {
            mApiRequest.addPara("group_id", group_id);
        }
        if (!TextUtils.isEmpty(group_fromid)) {
            mApiRequest.addPara("group_fromid", group_fromid);
        }
        if (!TextUtils.isEmpty(groupIdSelected)) {
            // fromId is sent only when the selected group id maps to one of the user's channels;
            // an unknown id adds nothing.
            Channel channelTemp = GroupDataManager.getInstance()
                    .getUserChannel(groupIdSelected);
            if (channelTemp != null) {
                mApiRequest.addPara("fromId", channelTemp.fromId);
            }
        }
    }

    public void setStockQueryKeyword(String stock_keyword, String group_id, String group_fromid) {
        mApiRequest.addPara("stock_keyword", URLEncoder.encode(stock_keyword));
        if (!TextUtils.isEmpty(group_id)) {
            mApiRequest.addPara("group_id", group_id);
        }
        if (!TextUtils.isEmpty(group_fromid)) {
            mApiRequest.addPara("group_fromid", group_fromid);
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // A missing or non-array "channels" key throws, and mResultList keeps its previous
            // value.
            JSONArray channelObjArray = json.getJSONArray("channels");
            if (channelObjArray == null) {
                return;
            }
            CopyOnWriteArrayList<Channel> resultList = new CopyOnWriteArrayList<Channel>();
            for (int i = 0; i < channelObjArray.length(); i++) {
                // getJSONObject throws on a non-object entry, which abandons the whole parse and
                // keeps the earlier list; entries for which Channel.fromJSON returns null are left
                // out.
                Channel c = Channel.fromJSON(channelObjArray
                        .getJSONObject(i));
                if (c != null) {
                    resultList.add(c);
                }
            }
            mResultList = resultList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
