/*
 * Fetches dislike reasons for one or more documents and, for each document, the from id that goes
 * with each reason. setParams records the document ids and sends them comma-joined as docids, with
 * an optional push id. parseResponseContent walks the recorded ids, and for each one
 * parseReasonsAndFromIds fills the shared fields dislikeReasons and dislikeFromIds. Those fields
 * are then stored in per-document maps, which the getters read.
 */
package com.wellatro.news.api.doc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDislikeReasonApi extends BaseAPITask {

    /**
     * The ids looked up in the reply. It starts empty, grows with each call to the single-id
     * setParams and is replaced outright by the list overload.
     */
    Collection<String> docIds = new ArrayList<>();
    /**
     * Holds the result of the latest parseReasonsAndFromIds call until parseResponseContent copies
     * it into the per-document maps.
     */
    HashMap<String, String> dislikeFromIds;
    ArrayList<String> dislikeReasons;

    /**
     * Null until a reply is parsed; a document that is absent from the reply maps to null.
     */
    HashMap<String, ArrayList> allDocDislikeReasons;
    HashMap<String, HashMap> allDocDislikeFromIds;

    public GetDislikeReasonApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("contents/dislike-reason");
        mApiName = "dislike-reason";
    }

    public void setParams(@NonNull String docId, String pushId) {
        docIds.add(docId);
        mApiRequest.addPara("docids", docId);
        if(!TextUtils.isEmpty(pushId)) {
            mApiRequest.addPara("push_id", pushId);
        }
    }

    /**
     * Joins the ids with commas and no trailing comma, so [a, b, c] gives a,b,c and an empty list
     * gives an empty string. The list itself is kept, not copied.
     */
    public void setParams(List<String> docIds, String pushId) {
        this.docIds = docIds;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < docIds.size(); i++) {
            stringBuilder.append(docIds.get(i));
            if (i < docIds.size() - 1) {
                stringBuilder.append(",");
            }
        }
        mApiRequest.addPara("docids", stringBuilder.toString());
        if(!TextUtils.isEmpty(pushId)) {
            mApiRequest.addPara("push_id", pushId);
        }
    }

    /**
     * Returns null both before any parse and when the document had no reasons.
     */
    public ArrayList<String> getDislikeReasons(String mDocId) {
        return allDocDislikeReasons == null ? null : allDocDislikeReasons.get(mDocId);
    }

    public HashMap<String, String> getDislikeFromIds(String mDocId) {
        return allDocDislikeFromIds == null ? null : allDocDislikeFromIds.get(mDocId);
    }

    public HashMap<String, ArrayList> getAllDocsDislikeReasons() {
        return allDocDislikeReasons;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        JSONObject jsonObjectReasons = json.optJSONObject("result");
        JSONObject jsonObjectFromIds = json.optJSONObject("result_fromid");

        // Both maps are rebuilt on each parse, so earlier results are dropped.
        allDocDislikeReasons = new HashMap<>();
        allDocDislikeFromIds = new HashMap<>();
        for (String docId : docIds) {
            parseReasonsAndFromIds(jsonObjectReasons, jsonObjectFromIds, docId);
            allDocDislikeReasons.put(docId, dislikeReasons);
            allDocDislikeFromIds.put(docId, dislikeFromIds);
        }
    }

    private void parseReasonsAndFromIds(JSONObject jsonObjectReasons, JSONObject jsonObjectFromIds, String mDocId) {
        // A doc missing from "result" clears the shared lists and returns.
        if (jsonObjectReasons == null || !jsonObjectReasons.has(mDocId)) {
            dislikeReasons = null;
            dislikeFromIds = null;
            return;
        }
        dislikeReasons = new ArrayList<>();
        dislikeFromIds = new HashMap<>();
        JSONArray reasons = jsonObjectReasons.optJSONArray(mDocId);
        JSONArray fromIds = new JSONArray();
        boolean isReasonToFromIdMapValid = false;

        // from ids are only paired with reasons when both lists have the same length
        if(jsonObjectFromIds != null){
            fromIds = jsonObjectFromIds.optJSONArray(mDocId);
            // Pairing needs a from-id entry for the document with as many items as there are
            // reasons. For example, 3 reasons and 2 from ids give every reason an empty from id.
            isReasonToFromIdMapValid = jsonObjectFromIds.has(mDocId) && fromIds.length() == reasons.length();
        }
        // Reasons are used as map keys, so a repeated reason appears twice in the list but keeps
        // only the from id of its last occurrence.
        for(int i = 0; i < reasons.length(); i++) {
            String reason = reasons.optString(i);
            dislikeReasons.add(reason);
            if(isReasonToFromIdMapValid) {
                String fromId = fromIds.optString(i);
                dislikeFromIds.put(reason, fromId);
            }else{
                dislikeFromIds.put(reason, "");
            }
        }
    }
}
