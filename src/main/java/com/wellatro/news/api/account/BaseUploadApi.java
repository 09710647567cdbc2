/*
 * Uploads one file as a multipart/form-data POST and reports start, progress, success and failure
 * to an OnUploadListener. Subclasses supply the server URL, decide whether a parsed response
 * counts as success, and say where the file URL sits in it. The constructor fills the fixed form
 * fields. execute then writes those fields, then the file part, then reads a 200 response. An
 * internal task listener calls handleError when either the task result or the API result is
 * unsuccessful. So a failure is reported through onFailure and a success through
 * parseResponseContent's onSuccess.
 */
package com.wellatro.news.api.account;

import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.api.APIResult;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseUploadApi extends BaseAPITask {
    private final Uri mUri;
    private final String mFileName;
    private final long mFileSize;
    private final String mKey;
    private final OnUploadListener listener;
    /**
     * Computed once, while the object is being built, from the subclass's setServerUrl.
     */
    private final String mServerUrl = setServerUrl();
    private String mUploadId;
    protected String mFileUrl;
    protected Map<String, String> mParamInsideContent;

    public BaseUploadApi(Uri uri, String fileName, long fileSize, String key, OnUploadListener listener) {

        // The BaseTaskListener passed up is fixed here, so callers observe the upload only through
        // OnUploadListener.
        super(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                BaseUploadApi api = (BaseUploadApi) task;
                if (!api.getResult().isSuccessful() || !api.getAPIResult().isSuccessful()) {
                    api.handleError();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mUri = uri;
        mFileName = fileName;
        mFileSize = fileSize;
        mKey = key;
        this.listener = listener;
        buildContentParam();
    }

    protected abstract String setServerUrl();

    /**
     * Form fields sent before the file part. "net" is "wifi" only for a Wi-Fi connection and "2g"
     * for every other network type.
     */
    protected void buildContentParam() {
        mParamInsideContent = new HashMap<String, String>();
        mParamInsideContent.put("appid", "wellatro");
        mParamInsideContent.put("platform", String.valueOf(1));
        mParamInsideContent.put("version", "026400");
        int network = NetworkUtil.getActiveNetworkType();
        if (network == ConnectivityManager.TYPE_WIFI) {
            mParamInsideContent.put("net", "wifi");
        } else {
            mParamInsideContent.put("net", "2g");
        }
    }

    @Override
    public void execute() {
        Log.v(BaseUploadApi.class.getSimpleName(), "execute");
        HttpURLConnection conn = null;
        BufferedInputStream resultIn = null;
        PrintWriter writer = null;
        // The upload id is reset on each run. A listener must return a non-empty id, since every
        // later callback is keyed by it.
        mUploadId = null;
        if (listener != null) {
            mUploadId = listener.onStart(this,mUri);
            DebugException.assertIt(!TextUtils.isEmpty(mUploadId),"You Must Define a valid Upload id");
        }

        InputStream in = FileUtil.openInputStream(HipuApplication.getInstance().getApplication(),mUri);
        // If the Uri cannot be opened, the method returns before any network call and leaves
        // mApiResult unchanged.
        if(in == null){
            return;
        }
        try {
            if (!NetworkUtil.isNetworkAvailable()) {
                // Code 3 is caught below like any other failure, so a missing network ends as the
                // generic -2 result.
                throw new TaskExecuteException(3);
            }
            URL url = new URL(mServerUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6 * 1000);
            conn.setReadTimeout(20 * 1000); // 允许输入流发送的最长时间
            String oldCookie = GlobalDataCache.getInstance().getCookie();
            if (oldCookie != null) {
                conn.setRequestProperty("Cookie", oldCookie);
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);
            String CHARSET = "UTF-8";
            // The boundary is the current time in hex, which changes with each upload.
            String boundary = Long.toHexString(System.currentTimeMillis());
            String CRLF = "\r\n";
            conn.setRequestMethod("POST");  // 设置请求方式

            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            OutputStream output = conn.getOutputStream();
            writer = new PrintWriter(new OutputStreamWriter(output, CHARSET), true);

            // Each extra field becomes its own text/plain part, flushed right away so it reaches
            // the stream before the file bytes.
            for (String key : mParamInsideContent.keySet()) {
                writer.append("--" + boundary).append(CRLF).
                        append("Content-Disposition: form-data; name=\"" + key + "\"").append(CRLF).
                        append("Content-Type: text/plain; charset=" + CHARSET).append(CRLF).
                        append(CRLF).
                        append(mParamInsideContent.get(key)).append(CRLF).flush();
            }

            writer.append("--" + boundary).append(CRLF);
            writer.append("Content-Disposition: form-data; name=\"" + mKey + "\"; filename=\"" + mFileName + "\"").append(CRLF);
            String contentType = URLConnection.guessContentTypeFromName(mFileName);
            writer.append("Content-Type: " + (contentType != null ? contentType : "application/octet-stream")).append(CRLF);
            writer.append("Content-Transfer-Encoding: binary").append(CRLF);
            // The header flush matters: file bytes go straight to the raw output stream and bypass
            // the writer, so unflushed headers would land after the data.
            writer.append(CRLF).flush();
            byte[] bytes = new byte[8192];
            int len = 0;
            long current = 0;
            int lastProgress = 0;
            while ((len = in.read(bytes)) > 0) {
                output.write(bytes, 0, len);
                if (listener != null) {
                    current+=len;
                    // Percent is derived from bytes sent against the declared size. For example,
                    // after 8192 of 20000 bytes, 8192*100/20000 = 40. It is clamped to 0..100 and
                    // reported only when it differs from the last value. A zero mFileSize makes
                    // this division throw, which the catch turns into the -2 result.
                    int progress = (int) (current *100/mFileSize);
                    if (progress != lastProgress) {
                        if (progress <= 0){
                            lastProgress = 0;
                        } else if (progress <= 100) {
                            lastProgress = progress;
                        } else {
                            lastProgress = 100;
                        }
                        listener.onProgress(mUploadId, lastProgress);
                    }
                }
            }
            output.flush();
            // The CRLF ends the file part, and "--boundary--" closes the multipart body.
            writer.append(CRLF).flush();
            writer.append("--" + boundary + "--").append(CRLF).flush();
            // Only status 200 is read as a body. Any other status, like every exception in this
            // block, is turned into an APIResult with code -2 and an empty message.
            if (conn.getResponseCode() == 200) {
                InputStream resultStrStream = conn.getInputStream();
                resultIn = new BufferedInputStream(resultStrStream);
                readStream(resultIn);
            } else {
                throw new Exception("http error");
            }

        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            mApiResult = new APIResult(-2, "", null,0);
        } finally {
            FileUtil.closeQuietly(in);
            if (writer != null) {
                writer.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
            if (resultIn != null) {
                try {
                    resultIn.close();
                } catch (IOException e) {
                    LogUtils.printStackTrace(e);
                }
            }
        }
    }

     /**
      * Without an APIResult, the listener gets code -2 and an empty message.
      */
     protected void handleError() {
        if (listener != null) {
            int code = mApiResult != null ? mApiResult.getErrorCode() : -2;
            String errorMsg = mApiResult == null ? "" : mApiResult.getErrorString();
            listener.onFailure(this, mUploadId, code, errorMsg);
        }
    }

    @Override
    protected final void parseResponseContent(final JSONObject json) {
        String errorString = json.optString("reason");
        int errorCode = json.optInt("code");

        mApiResult = new APIResult(errorCode, errorString, null,0);
        if (checkResultSuccess(json)) {
            String url = getUrlFromJson(json);
            mFileUrl = url;
            if (listener != null) {
                listener.onSuccess(this, mUploadId, url);
            }
        }

    }

    protected abstract boolean checkResultSuccess(JSONObject json);
    
    protected abstract String getUrlFromJson(JSONObject json);

    public interface OnUploadListener{
        /**
         *
         * @param task : current task
         * @param mUri : original file uri
         * @return upload id passed to the later callbacks
         */
        String onStart(BaseUploadApi task,Uri mUri);
        void onProgress(String id, int progress);
        void onSuccess(BaseUploadApi task,String id, String fileUrl);
        void onFailure(BaseUploadApi task,String id, int errorCode, String message);
    }
}
