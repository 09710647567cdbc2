/*
 * Requests one page of feedback messages, either newer than one message id or older than another,
 * and parses the reply's "feedback" array into a list for getResultList.
 */
package com.wellatro.news.api.message;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.FeedbackMessage;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pull feedback messages from server
 */
@Deprecated
public class GetFeedbackMessageListApi extends BaseAPITask {
    private List<FeedbackMessage> mResultList;

    public GetFeedbackMessageListApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("feedback/get-feedback");
        mApiName = "getFeedbackList";
    }

    /**
     * latestId wins: when both ids are given only gt_msgid is sent, and when neither is, only
     * count goes out. For example ("", "m9", 20) sends lt_msgid=m9 and count=20.
     */
    public void setParam(String latestId, String oldestId, int count) {
        if (!TextUtils.isEmpty(latestId)) {
            mApiRequest.addPara("gt_msgid", latestId);
        } else if (!TextUtils.isEmpty(oldestId)) {
            mApiRequest.addPara("lt_msgid", oldestId);
        }

        mApiRequest.addPara("count", count);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // A missing "feedback" key throws and is caught below; an empty array returns early,
            // so in both cases mResultList is not created.
            JSONArray jsonArray = json.getJSONArray("feedback");
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            mResultList = new ArrayList<FeedbackMessage>(jsonArray.length() + 5);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Messages that parseFromJson returns null for are skipped.
                FeedbackMessage message = FeedbackMessage.parseFromJson(object);
                if (message != null) {
                    mResultList.add(message);
                }
            }
        } catch (JSONException jse) {
            jse.printStackTrace();
        }
    }

    /**
     * Null when no parse has produced a list, including an empty or missing "feedback" array.
     */
    public List<FeedbackMessage> getResultList() {
        return mResultList;
    }
}
