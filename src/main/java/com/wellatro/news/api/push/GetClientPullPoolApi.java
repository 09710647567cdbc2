/*
 * Fetches the pull pool for the active user and device. It then turns each object in the
 * response's "result" array into a Card that holds the source id, doc id, title and date. Callers
 * read the list through getResultList after the task finishes.
 */
package com.wellatro.news.api.push;

import android.os.Build;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClientPullPoolApi extends BaseAPITask {

    private ArrayList<Card> mResultList;

    public GetClientPullPoolApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("push/get-client-pull-pool");
        mApiName = "get-client-pull-pool";
        mApiRequest.addPara("userid", GlobalDataCache.getInstance().getActiveAccount()
                .userid);
        mApiRequest.addPara("platform", 1);
        mApiRequest.addPara("appid", "wellatro");
        mApiRequest.addPara("device", Build.DEVICE);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObj) {
        // A null root leaves mResultList null rather than empty.
        if (jsonObj == null) {
            return;
        }
        try {
            // getJSONArray throws when "result" is absent or is not an array, and the catch below
            // then leaves the list null.
            JSONArray newsObjs = jsonObj.getJSONArray("result");

            if (newsObjs != null) {
                // The list is sized for every entry plus five spare slots.
                mResultList = new ArrayList<Card>(newsObjs.length() + 5);
                for (int i = 0; i < newsObjs.length(); ++i) {
                    // An entry that is not an object throws and stops the loop, but the cards
                    // already added stay in the list.
                    JSONObject newsObj = newsObjs.getJSONObject(i);
                    if (newsObj != null) {
                        Card c = new Card();
                        // optString returns an empty string for a missing key, so these four
                        // fields are empty rather than null.
                        c.channelFromId = newsObj.optString("fromId");
                        c.id = newsObj.optString("docid");
                        c.title = newsObj.optString("title");
                        c.date = newsObj.optString("date");
                        mResultList.add(c);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null before parsing, after a null root, or when "result" is missing.
     */
    public ArrayList<Card> getResultList() {
        return mResultList;
    }
}
