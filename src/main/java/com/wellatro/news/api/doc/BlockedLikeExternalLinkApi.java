/*
 * Sends a like for an external URL as a blocking GET and stores the numeric code from the reply.
 * sendRequest builds the query from the encoded url and title plus a fixed version value, and
 * returns the result of doGet. parseResponseContent records the code that getResult returns.
 */
package com.wellatro.news.api.doc;

import android.text.TextUtils;

import com.wellatro.news.ui.offline.BaseBlockedNetworkApi;
import com.wellatro.news.util.Log;

import java.net.URLEncoder;

import org.json.JSONObject;

@Deprecated
public class BlockedLikeExternalLinkApi extends BaseBlockedNetworkApi {
    private static final String TAG = BlockedLikeExternalLinkApi.class.getSimpleName();

    /**
     * Stays -1 until a reply arrives; a reply without a code also gives -1.
     */
    private int mResult = -1;

    /**
     * Returns false at once for a null or empty url and sends nothing.
     */
    public boolean sendRequest(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The url is always encoded; the title is encoded only when given. A null title is sent empty.
        try {
            url = URLEncoder.encode(url, "UTF-8");
            if (title != null) {
                title = URLEncoder.encode(title, "UTF-8");
            }
        } catch (Exception e) {
            // When encoding throws, any value not yet encoded is sent as it was given.
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        builder.append("http://a3.news.example/Website/interact/like-url?url=").append(url);
        builder.append("&title=").append(title != null ? title : "");
        builder.append("&version=026400");

        String uri = builder.toString();
        Log.v(TAG, "url:\n" + uri);

        return doGet(uri);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        mResult = json.optInt("code", -1);
    }

    public int getResult() {
        return mResult;
    }
}
