package com.wellatro.news.api.message;

import android.util.Base64;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.FeedbackMessage;
import com.wellatro.news.tasks.BaseTaskListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a screenshot as a feedback message: like SendFeedbackMessageApi, a zipped JSON body of the
 * client info, here with the picture file in Base64 under "image". The answer is the feedback
 * message the server stored.
 */
public class UploadFeedbackImageApi extends BaseAPITask {
    private final String mFilePath;
    private final String mClientInfo;
    private FeedbackMessage mResultMessage;

    public UploadFeedbackImageApi(String filePath, String clientInfo, BaseTaskListener listener) {
        super(listener);
        mFilePath = filePath;
        mClientInfo = clientInfo;
        mApiRequest = new APIRequest("feedback/send-feedback");
        mApiName = "sendFeedbackImage";
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mHasContentToPost = true;
    }

    @Override
    protected int writePostContent(OutputStream out) {
        try {
            JSONObject object = new JSONObject(mClientInfo);
            object.put("image", Base64.encodeToString(readFile(new File(mFilePath)), Base64.NO_WRAP));
            return postZippedContent(out, object.toString().getBytes());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return postZippedContent(out, new byte[0]);
        }
    }

    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        JSONObject object = json == null ? null : json.optJSONObject("feedback");
        if (object != null) {
            mResultMessage = FeedbackMessage.parseFromJson(object);
        }
    }

    /** Null unless the server stored the message. */
    public FeedbackMessage getResultMessage() {
        return mResultMessage;
    }
}
