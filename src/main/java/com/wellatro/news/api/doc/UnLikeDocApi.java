/*
 * Sends the dislike-news request for a document and a set of uids, then records the entries the
 * server reports as deleted. Callers add uids through setParams and the document id through
 * setDocId before the task runs. parseResponseContent fills three parallel lists that the getters
 * return. savePendingOperation stores the request URL only when retry is enabled.
 */
package com.wellatro.news.api.doc;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.JsonObservableAPI;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnLikeDocApi extends JsonObservableAPI {
    /**
     * mDocids, mUids and mLikeCounts grow together, one element per non-null entry of the deleted
     * array, so index i in each list describes the same entry.
     */
    private final List<String> mDocids = new ArrayList<>();
    private final List<String> mUids = new ArrayList<>();
    private final List<Integer> mLikeCounts = new ArrayList<>();
    int mLikeCount;
    public UnLikeDocApi(BaseTaskListener l) {
        super(l);

        this.mApiRequest = new APIRequest("interact/dislike-news");
        this.mApiName = "dislike-news";
        this.mbNeedRetry = true;
    }

    public List<Integer> getLikeCounts(){
        return mLikeCounts;
    }

    public List<String> getDocids() {
        return mDocids;
    }

    public List<String> getUids() {
        return mUids;
    }

    /**
     * Joins the ids with ';' into a single uids parameter, so ["a","b","c"] becomes "a;b;c"; a
     * null or empty list adds no parameter at all.
     */
    public void setParams(List<String> favoritesList){
        if (favoritesList == null || favoritesList.size() < 1) {
            return;
        }
        String fids = favoritesList.get(0);
        for (int i = 1; i < favoritesList.size(); i++) {
            fids += ";";
            fids += favoritesList.get(i);
        }
        mApiRequest.addPara("uids", fids);
    }

    public void setDocId(String docid) {
        if(!TextUtils.isEmpty(docid)) {
            mApiRequest.addPara("docid", docid);
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json)
    {
        if (json == null) {
            return;
        }

        try {
            // getJSONArray throws when 'deleted' is absent, which jumps to the catch and leaves
            // all three lists empty.
            JSONArray objs = json.getJSONArray("deleted");

            if (objs != null) {
                JSONObject obj;
                int len = objs.length();
                for (int i = 0; i < len; i++) {
                     obj = objs.getJSONObject(i);
                    if (obj != null) {
                        mDocids.add(obj.optString("source_docid"));
                        mLikeCounts.add(obj.optInt("like"));
                        mUids.add(obj.optString("uid"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parent parser still runs even when reading the deleted array failed.
        super.parseResponseContent(json);
    }

    @Override
    protected void savePendingOperation()
    {
        // The full request URL is saved under the same path as the request, and only while
        // mbNeedRetry is true.
        if (mbNeedRetry)
            HipuDBUtil.savePendingOperation("interact/dislike-news", mApiRequest.getFullUrl(), null, false);
    }
}
