/*
 * Runs one blocking HTTP request and hands the reply to a subclass. doGet and doPost call
 * initConnection to configure mConnection, then readResponse, which checks the status and picks a
 * decoder from Content-Encoding, then readStream. readStream either passes the raw bytes to
 * readAndSaveImage when mbImageDownload is set, or reads UTF-8 text into mResponse, extracts and
 * checks the JSON, and calls parseResponseContent. Exceptions from reading and parsing are caught
 * in doGet and doPost, which then return false.
 */
package com.wellatro.news.ui.offline;

import android.text.TextUtils;

import com.wellatro.news.api.APIException;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.TaskConstants;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.YdUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBlockedNetworkApi {

    static final String TAG = BaseBlockedNetworkApi.class.getSimpleName();

    /**
     * Set by initConnection to the escaped, signed URL; readStream logs its path when the response
     * is empty.
     */
    protected URL mUrl;
    protected String mResponse;

    /**
     * Replaced on each initConnection call; readResponse reads the status code and headers from
     * it.
     */
    protected HttpURLConnection mConnection;

    /**
     * When true, readStream passes the decoded body to readAndSaveImage and skips all JSON
     * handling.
     */
    protected boolean mbImageDownload;

    /**
     * Returns false for a null or empty url, a URL that cannot be parsed, or a connection that
     * cannot be opened or is not HTTP. On true, mConnection is configured but not yet connected.
     */
    private boolean initConnection(String url, boolean bPost) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // Spaces are escaped first, so "a b" reaches APIRequest.appendFullPathSign as
                // "a%20b".
                String targetUrl =
                        APIRequest.appendFullPathSign(url.replace(" ", "%20"));
                mUrl = new URL(targetUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            }

            try {
                mConnection = (HttpURLConnection) mUrl.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (ClassCastException e) {
                e.printStackTrace();
                return false;
            }

            mConnection.setConnectTimeout(10000);
            mConnection.setReadTimeout(50000);
            // a POST request writes a body and reads the response
            if (bPost) {
                mConnection.setDoInput(true);
                mConnection.setDoOutput(true);
                try {
                    mConnection.setRequestMethod("POST");
                } catch (ProtocolException p) {
                    p.printStackTrace();
                }
                mConnection.setUseCaches(false);

                // With redirects off, a 3xx reply shows up in readResponse as a non-200 code, and
                // the call returns false.
                mConnection.setInstanceFollowRedirects(false);

                mConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            // Lists exactly the two encodings readResponse can decode; any other Content-Encoding
            // makes it return false.
            mConnection.addRequestProperty("Accept-Encoding", "gzip, deflate");

            // The stored cookie is sent when one is present; nothing here saves cookies from the
            // reply.
            String oldCookie = GlobalDataCache.getInstance().getCookie();
            if (oldCookie != null) {
                mConnection.setRequestProperty("Cookie", oldCookie);
            }
            return true;
        } else {
            Log.v(TAG, "empty url");
            return false;
        }
    }


    protected boolean doGet(String url) {

        if (!initConnection(url, false)) {
            Log.v(TAG, "Init httpUrlConnection failed");
            return false;
        }

        try {
            InputStream in = new BufferedInputStream(mConnection.getInputStream());
            return readResponse(in);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The body comes from writePostContent, whose base version throws, so a POST returns false
     * unless a subclass overrides it.
     */
    protected boolean doPost(String url) {
        if (!initConnection(url, true)) {
            Log.w(TAG, "Init httpUrlConnection failed");
            return false;
        }

        OutputStream out = null;
        try {
            out = new BufferedOutputStream(mConnection.getOutputStream());
            writePostContent(out);
            out.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            YdUtil.close(out);
        }

        try {
            InputStream in = new BufferedInputStream(mConnection.getInputStream());
            return readResponse(in);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Any status other than 200 disconnects and returns false without reading the body. Encoding
     * names match case-insensitively, so "GZIP" also selects GZIPInputStream.
     */
    private boolean readResponse(InputStream in)  throws Exception{

        int resCode = mConnection.getResponseCode();
        if (resCode != HttpURLConnection.HTTP_OK) {
            Log.d(TAG, "http error code:" + resCode + "\nerror message:"
                    + mConnection.getResponseMessage());
            mConnection.disconnect();
            return false;

        } else {
            String encode = mConnection.getHeaderField("Content-Encoding");
            if (encode == null) {
               return readStream(in);

            } else if ("gzip".equalsIgnoreCase(encode)) {
                GZIPInputStream gzis = new GZIPInputStream(in);
                return readStream(gzis);

            } else if ("deflate".equalsIgnoreCase(encode)) {
                return readStream(new InflaterInputStream(in));

            } else {
                return false;
            }
        }
    }

    /**
     * Reads in 2048-char chunks. After a read error the partial text is kept if it has at least 20
     * chars; otherwise an exception is thrown, as it is for an empty body. The JSON passes when
     * code is 0, when status equals "success" in any case, or when code is 41; otherwise false is
     * returned and parseResponseContent is not called.
     */
    private boolean readStream(InputStream in) throws Exception {
        if(mbImageDownload) {
            return readAndSaveImage(in);
        }
        //stream to json
        StringBuilder builder = new StringBuilder();
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            char[] buffer = new char[2048];
            int count;
            do {
                count = reader.read(buffer);
                if (count > 0) {
                    builder.append(buffer, 0, count);
                }
            } while (count > -1);

        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "readAll  threw an exception");
            if (builder.length() < 20) {
                throw new Exception();
            }
        } finally {
            YdUtil.close(in);
        }

        try {
            mResponse = builder.toString();
        } catch (Exception e) {
            mResponse = null;
        }

        if (mResponse == null || 1 > mResponse.length()) {
            Log.w(TAG, "empty response occur. API:\n" + mUrl.getPath());
            throw new Exception();
        }

        //check json status
        JSONObject json = createJSONObject(mResponse);
        String stat = JsonUtil.readStringFromJson(json, "status");
        // A missing code reads as -1, so such a reply passes only when its status is success.
        int errorCode = JsonUtil.readIntFromJson(json, "code", -1);
        JsonUtil.readStringFromJson(json, "reason");
        if (errorCode != 0 && !stat.equalsIgnoreCase("success")) {
            if(errorCode != 41){
                return false;
            }
        }

        parseResponseContent(json);
        return true;
    }

    /**
     * Keeps the text from the first '{' to the last '}', so cb({"code":0}); parses as {"code":0}.
     * With no '{' the start index is -1, and that failure, like bad JSON syntax, becomes an
     * APIException that doGet or doPost turn into false.
     */
    private static JSONObject createJSONObject(String responseString) throws APIException {
        Log.v(TAG, "task finished");

        JSONObject json;
        try {
            int pos = responseString.indexOf('{');
            int lastPos = responseString.lastIndexOf('}');
            String jsonString = responseString.substring(pos, lastPos + 1);
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException je) {
                throw je;
            }

        } catch (StringIndexOutOfBoundsException ie) {
            ie.printStackTrace();
            throw new APIException(TaskConstants.API_PARSE_JSON_ERROR);
        } catch (JSONException je) {
            je.printStackTrace();
            throw new APIException(TaskConstants.API_PARSE_JSON_ERROR);
        }

        return json;
    }


    /**
     * Receives a non-null object and is called only after the status check has passed.
     */
    protected abstract void parseResponseContent(JSONObject json);

    protected  void writePostContent(OutputStream out) throws Exception{
        throw new Exception();
    }

    /**
     * Reached only when mbImageDownload is set; the base version throws, which makes doGet return
     * false.
     */
    protected boolean readAndSaveImage(InputStream in)  throws Exception{
        throw new Exception();
    }

}
