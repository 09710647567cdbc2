/*
 * Posts one feedback text, zipped, to feedback/send-feedback and reads back the stored message.
 * setParams must come before the body is written, because buildPostParams parses mClientInfo as a
 * JSON object and adds the text under "text".
 */
package com.wellatro.news.api.message;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.FeedbackMessage;
import com.wellatro.news.tasks.BaseTaskListener;

import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * feedback sending message
 */
@Deprecated
public class SendFeedbackMessageApi extends BaseAPITask {
    private String mFeedback;
    /**
     * Must hold JSON object text; it becomes the base of the posted body.
     */
    private String mClientInfo;
    private FeedbackMessage mResultMessage;

    public SendFeedbackMessageApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("feedback/send-feedback");
        mApiName = "sendFeedback";

        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mHasContentToPost = true;
    }

    public void setParams(String feedback, String clientInfo) {
        mFeedback = feedback;
        mClientInfo = clientInfo;
    }

    @Override
    protected int writePostContent(OutputStream out) {
        return postZippedContent(out, buildPostParams().getBytes());
    }

    /**
     * Client info {"os":"a"} with feedback "hi" yields {"os":"a","text":"hi"}. If mClientInfo is
     * not JSON object text, the exception is caught and an empty string is returned, and
     * writePostContent still posts it.
     */
    private String buildPostParams() {
        try {
            JSONObject object = new JSONObject(mClientInfo);
            object.put("text", mFeedback);
            return object.toString();
        } catch (JSONException jse) {
            jse.printStackTrace();

        }
        return "";
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // A missing "feedback" object throws and is caught, leaving mResultMessage null.
            JSONObject object = json.getJSONObject("feedback");
            if (object != null) {
                mResultMessage = FeedbackMessage.parseFromJson(object);
            }
        } catch (JSONException jse) {
            jse.printStackTrace();
        }
    }

    public FeedbackMessage getResultMessage() {
        return mResultMessage;
    }

}
