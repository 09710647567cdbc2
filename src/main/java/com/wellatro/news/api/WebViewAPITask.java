/*
 * Requests a page or a POST payload for web views and keeps the whole response as a string. When
 * the user has no account, the constructor appends guest username, password, secret and tok
 * parameters to the URL. After the response arrives, listed paths pass their register_info JSON,
 * along with that guest name, to the account service if there is still no account. App parameters
 * are added only through setEnableCookie(true).
 */
package com.wellatro.news.api;

import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskConstants;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.ReportVersionUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

import org.json.JSONObject;

/*
* 一般是用于浏览器的网页请求
 */
public class WebViewAPITask extends BaseAPITask {
    private static final String TAG = WebViewAPITask.class.getSimpleName();

    public static final int GET = 0;
    public static final int POST = 1;

    /**
     * Fragments are matched with contains against the full URL, query included, and only these
     * paths trigger the register_info handling in parseUserInfo.
     */
    private static final String[] apiLoginLists = new String[]{"/Website/rebot/discover-doc-list" , "/Website/rebot/discover-home", "/Website/rebot/discover-landing"}; // 必须登录的白名单
    private final long mRequestTime;

    private String mResult;
    private String mFullPath;
    private final String mData;
    private int mMethod = -1;
    /**
     * Guest values are set in appendUserLoginParam. They stay null when the path is empty, when an
     * account exists, or when the URL already carries username= or password=.
     */
    private String mTempUserName;
    private String mTempCredits;
    private String mSecret;

    public WebViewAPITask(String path, String data, int method, BaseTaskListener taskListener) {
        super(taskListener);
        mApiRequest = new APIRequest("");

        mFullPath = appendUserLoginParam(path);
        mApiRequest.setFullPath(mFullPath);

        mData = data;
        mMethod = method;

        mbNeedCookies = false;

        mRequestTime = System.currentTimeMillis();

        // Any value other than GET or POST is rejected; a POST body is sent zipped through
        // writePostContent.
        if (method == GET) {
            mApiRequest.setMethod("GET");
        } else if (method == POST) {
            mApiRequest.setMethod("POST");
            mApiRequest.setContentZipped(true);
            mHasContentToPost = true;
        } else {
            throw new IllegalArgumentException("This method only accept WebViewAPITask.GET and WebViewAPITask.POST");
        }
    }

    private String appendUserLoginParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String newUrl = url;
        // Either username= or password= already in the URL skips the whole block, so
        // caller-supplied credentials are not mixed with guest ones.
        if (!GlobalDataCache.getInstance().hasAccount() && !url.contains("username=") && !url.contains("password=")) {//未登录
            mTempUserName = ApiServiceManager.get(AccountApiService.class).getGuestName();
            mTempCredits = EncryptUtil.encryptCredits(mTempUserName.toLowerCase(), mTempUserName);
            mSecret = EncryptUtil.encryptCredits(mTempUserName.toLowerCase(), "wellatro");

            // Separator choice, for example "/a" becomes "/a?username=", "/a?" and "/a?x=1&" get
            // "username=" directly, and "/a?x=1" gets "&username=".
            if (!newUrl.contains("?")) {
                newUrl = newUrl + "?username=";
            } else if (newUrl.endsWith("?") || newUrl.endsWith("&")) {
                newUrl = newUrl + "username=";
            } else {
                newUrl = newUrl + "&username=";
            }

            newUrl = newUrl + mTempUserName;
            newUrl += "&password=" + mTempCredits + "&secret=" + mSecret + "&tok=" + EncryptUtil.loginSign(mSecret);
        }
        return newUrl;
    }

    public void setEnableCookie(boolean bEnable) {
        mbNeedCookies = bEnable;
        // Each call with true appends the parameter string again, and the request path is reset
        // from mFullPath even when that is empty.
        if (bEnable) {
            StringBuilder param = new StringBuilder();
            param.append("appid=").append("wellatro")
                    .append("&version=").append("026400")
                    .append("&platform=").append(String.valueOf(1))
                    .append("&cv=").append(ReportVersionUtil.getAppVersion())
                    .append("&distribution=");


            String channelId = ReportVersionUtil.getChannelName();
            // A missing channel name falls back to the same value used for appid.
            if (TextUtils.isEmpty(channelId)) {
                channelId = "wellatro";
            }

            param.append(channelId);

            if (!TextUtils.isEmpty(mFullPath)) {
                // Adds & when the path already has a '?', otherwise ?, for example "/p?a=1"
                // becomes "/p?a=1&appid=..." and "/p" becomes "/p?appid=...".
                mFullPath = mFullPath + (mFullPath.indexOf('?') != -1 ? "&" : "?");
                mFullPath = mFullPath + param;
            }

            mApiRequest.setFullPath(mFullPath);
        }
    }

    public String getResponse() {
        return mResult;
    }

    @Override
    protected void readAndParseResponse(InputStream in) throws APIException {
        StringBuilder sb = new StringBuilder();

        try {
            // Reads UTF-8 text in 2048-char chunks until read returns -1; a zero-length read just
            // loops again.
            Reader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            int len = 0;
            char[] buf = new char[2048];
            do {
                len = r.read(buf);
                if (len > 0) {
                    sb.append(buf, 0, len);
                }
            } while (len > -1);
            in.close();
        } catch (Throwable e) {
            Log.e(TAG, "readAll  threw an exception");
            // After a read error, a partial body of 20 or more characters is kept and processing
            // goes on; a shorter one fails with API_READ_RESPONSE_FAILED.
            if (sb.length() < 20) {
                throw new APIException(TaskConstants.API_READ_RESPONSE_FAILED);
            }
        }

        apiEndTime = System.currentTimeMillis();

        String content = sb.toString();

        if(mApiRequest != null) {
            Log.v(TAG, "api: " + " " + mApiRequest.getRequestPath() + "  ++++ api reponse:\n" + content);
        }

        // A stream that yields no characters also fails, so mResult is only ever set to non-empty
        // text.
        if (TextUtils.isEmpty(content)) {
            Log.w(TAG, "empty response occur. API:\n" + mApiRequest.getFullUrl());

            throw new APIException(TaskConstants.API_READ_RESPONSE_FAILED);
        }

        mResult = content;

        parseUserInfo();
    }

    private void parseUserInfo() {
        if (TextUtils.isEmpty(mFullPath)) {
            return;
        }

        // Checked again at response time, so a login that finished while the request was in flight
        // skips the guest handling.
        if (GlobalDataCache.getInstance().hasAccount()) {//已登录
            return;
        }

        boolean isLogin = false;
        for (String login : apiLoginLists) {
            if (mFullPath.contains(login)) {
                isLogin = true;
                break;
            }
        }

        if (!isLogin) {
            return;
        }

        if (TextUtils.isEmpty(mResult)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(mResult);
            JSONObject userInfo = jsonObject.optJSONObject("register_info");
            if (userInfo != null) {
                // mTempUserName is the guest name put in the URL, and it may be null if the
                // caller's URL already had username= or password=.
                ApiServiceManager.get(AccountApiService.class).parseAndHandleRegisterInfoInHipuAccountUtil(userInfo, mTempUserName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    protected int writePostContent(OutputStream out) {
        // Body bytes come from String.getBytes() with the platform default charset; with no data
        // nothing is written and 0 is returned.
        if (mData != null) {
            return postZippedContent(out, mData.getBytes());
        }
        return 0;
    }
}
