/*
 * Runs one HTTP API call through OkHttp on the task dispatcher, with bounded retries, and turns
 * the reply into an APIResult. execute builds the URL from mApiRequest and may swap the domain
 * through the static info delegate. It adds cookie, Host and encoding headers, and for non-GET
 * calls a body from writePostContent. A failure records mLastError and mRetryReason, then execute
 * calls itself until retryCount runs out. A successful body is decompressed and passed through
 * readStream to readAndParseResponse, which calls the subclass hooks and stores mApiResult.
 * attachAppContext must run before any constructor, because the constructor hands sAppContext to
 * the superclass.
 */
package com.wellatro.news.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.common.util.DebugUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskCancelException;
import com.wellatro.news.tasks.TaskConstants;
import com.wellatro.news.tasks.TaskDispatcher;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.signal.RxNetQuality;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

@Deprecated
public abstract class BaseAPITask extends BaseTask {
    /**
     * Subclasses must set this before execute runs, because execute calls it without a null check.
     */
    protected APIRequest mApiRequest;
    /**
     * Holds the outcome of the call; notifyAllFinished fills in a -9999 placeholder if no attempt
     * set it.
     */
    protected APIResult mApiResult;
    /**
     * When non-null, this overrides the content type inferred from the value that writePostContent
     * returns.
     */
    protected String mContentType;
    protected boolean mHasContentToPost;
    protected boolean mSupportStreamParse;
    /**
     * When true, a successful body is not parsed, and the result records only the body's content
     * length.
     */
    protected boolean mbEmptyResponse;
    protected boolean mbNeedRetry;
    /**
     * Chooses JSON parsing with parseResponseContent (true) or handleNonJsonResult (false).
     */
    protected boolean mIsJSONResult = true;
    /**
     * A value of 1 reads the error code from "ret" with default 0 instead of from "code" with
     * default -1.
     */
    protected int dspType = 0;
    protected boolean mbNeedCookies = true;
    /**
     * Passed to OkhttpClientManager.newCall on every attempt.
     */
    protected boolean mUsingLongConnectionTimeout;
    public long apiBeginTime;
    public long apiEndTime;
    public String mApiName = "unknown";
    private static final String TAG = "BaseAPITask";
    private static final int API_CODE_SUCCESS = 0;
    private static IInfoDelegate sInfoDelegate;
    private static boolean sEnableRealTimeUserId = false;
    private static Context sAppContext;
    static Random mRandom = new Random(System.currentTimeMillis());
    public static final String API_STATUS_FIELD = "status";
    public static final String API_ERRORCODE_FIELD = "code";
    public static final String API_ERRORMESSAGE_FIELD = "reason";
    public static final String API_SESSIONID_FIELD = "sessionid";
    public static final String API_STATUS_SUCCESS = "success";
    public static final String API_STATUS_FAILED = "failed";
    private static final int CONTENT_DEFAULT = 0;
    private static final int CONTENT_JSON = 1;
    protected static final int CONTENT_OCET = 2;
    private static final String CONTENT_DEFAULT_STR = "application/x-www-form-urlencoded; charset=utf-8";
    private static final String CONTENT_JSON_STR = "application/json; charset=utf-8";
    private static final String CONTENT_OCET_STR = "application/ocet-stream";
    /**
     * The host after domain replacement; it stays empty if no replacement happened.
     */
    private String mDomainIp = "";
    /**
     * Send time of the last accepted response; a later response with an earlier send time is
     * dropped.
     */
    private long mLastSendTime;
    /**
     * Request id of the previous attempt, appended to the retry reason sent with the next attempt.
     */
    private String mLastSentRequestId;
    private long mSendTime;
    /**
     * Set after timeouts and I/O errors so that later attempts keep the original host instead of a
     * replaced one.
     */
    private boolean mNotAllowReplaceUrlWhenRetry;
    /**
     * Sent once as the "rr" query parameter on the next attempt and then cleared.
     */
    private String mRetryReason;
    /**
     * Attempts left. Trace: the first execute drops it from 2 to 1 and fails, the recursive call
     * drops it to 0 and fails, and the next call sees 0 and throws mLastError.
     */
    private int retryCount = 2;
    /**
     * The error code thrown once retries are used up, refined by each failure path.
     */
    private int mLastError = 8;
    /**
     * Read once at construction, so a later login or logout does not change it for this task.
     */
    private final boolean hasAccount; // 登录状态
    private final OkhttpClientManager okhttpClientManager;


    public BaseAPITask(BaseTaskListener taskListener) {
        super(sAppContext, taskListener);
        hasAccount = GlobalDataCache.getInstance().hasAccount();
        okhttpClientManager = OkhttpClientManager.getInstance();
    }

    public boolean isHasAccount() {
        return hasAccount;
    }

    /**
     * 设置信息提供者
     */
    public static void setInfoProvider(IInfoDelegate delegate) {
        // A null delegate is ignored and the previous delegate stays in place.
        if (delegate != null) {
            sInfoDelegate = delegate;
        }
    }

    // 在使用API task前调用
    public static void attachAppContext(Context ctx) {
        sAppContext = ctx;
    }


    public void setEmptyResRequest(boolean emptyRes) {
        this.mbEmptyResponse = emptyRes;
    }

    public String getApiName() {
        return mApiName;
    }

    public void dispatch() {
        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, "dispatch" + mApiName);
        }
        // addTask is tried up to four times, 10 ms apart; if every try fails, the method returns
        // with nothing queued.
        boolean result = TaskDispatcher.getInstance(mContext).addTask(BaseAPITask.this);
        int i = 3;
        while (!result && (i > 0)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            result = TaskDispatcher.getInstance(mContext).addTask(BaseAPITask.this);
            i--;
        }
    }

    public APIResult getAPIResult() {
        return mApiResult;
    }

    public void setAPIResult(APIResult mApiResult) {
        this.mApiResult = mApiResult;
    }

    public void setContentToPostFlag(boolean hasContentToPost) {
        this.mHasContentToPost = hasContentToPost;
    }

    /**
     * Subclasses that post must override this, write the body and return one of the CONTENT_*
     * codes.
     */
    protected int writePostContent(OutputStream o) throws TaskExecuteException {
        throw new TaskExecuteException(TaskConstants.API_NOT_REALIZED_POST_ERROR);
    }

    private boolean isInIPAddress(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        char c = host.charAt(0);
        return Character.isDigit(c);
    }

    @Override
    public void execute() throws TaskExecuteException, TaskCancelException {
        // Retries are exhausted: give the subclass a chance to save the operation, then surface
        // the last error.
        if (retryCount < 1) {
            savePendingOperation();
            throw new TaskExecuteException(mLastError);
        }
        String rawUrl;
        retryCount--;
        // Tags the pending retry reason with the previous request id, e.g. "respcode_500_"
        // followed by that id.
        if (!TextUtils.isEmpty(mRetryReason)) {
            mRetryReason = mRetryReason + "_" + mLastSentRequestId;
        }
        URL url;
        try {
            // Clears the request id before building the URL; the id read after getFullUrl is the
            // one recorded for this attempt.
            mApiRequest.setRid(null);
            rawUrl = mApiRequest.getFullUrl();
            mLastSentRequestId = mApiRequest.getRid();
            if (!TextUtils.isEmpty(mRetryReason)) {
                // Picks "?" or "&" so that rr is appended as a valid query parameter either way.
                if (!rawUrl.contains("?")) {
                    rawUrl += "?";
                } else {
                    rawUrl += "&";
                }
                rawUrl += "rr=" + mRetryReason;
                mRetryReason = null;
            }
            // 空格需要转义
            String qualifiedUrl = rawUrl.replace(" ", "%20");
            // A malformed URL fails at once with code 9 and does not retry.
            url = new URL(qualifiedUrl);
            DebugUtil.printLog(false, "request url = " + qualifiedUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            mLastError = 9;
            throw new TaskExecuteException(9);
        }

        boolean accessOurServer = false;
        String apiServer = APIRequest.getDefaultApiServer();
        // The host counts as our server when the default API server string contains it.
        if (apiServer.contains(url.getHost())) {
            accessOurServer = true;
        }
        boolean setHostHeader = false;
        // The domain is replaced only if the delegate asks for it, the host is not already an IP,
        // and no earlier timeout or I/O error has disabled replacement.
        if (sInfoDelegate != null && sInfoDelegate.needReplaceDomain() && !isInIPAddress(url.getHost()) && !mNotAllowReplaceUrlWhenRetry) {
            url = sInfoDelegate.replaceDomain(url);
            mDomainIp = url.getHost();
            // After our domain becomes a bare IP, the Host header carries the real hostname so the
            // server can route the request.
            if (accessOurServer && isInIPAddress(mDomainIp)) {
                setHostHeader = true;
            }
        }

        apiBeginTime = System.currentTimeMillis();
        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, "execute" + url);
        }

        Request.Builder requestBuilder = new Request.Builder().url(url);
        if (mbNeedCookies && sInfoDelegate != null) {
            String cookie = sInfoDelegate.getCookie();
            if (!TextUtils.isEmpty(cookie)) {
                requestBuilder.addHeader("Cookie", cookie);
            }
        }
        if (setHostHeader) {
            requestBuilder.addHeader("Host", APIRequest.getApiHostName());
        }
        // The response decoding below handles gzip and deflate according to the Content-Encoding
        // header.
        requestBuilder.addHeader("Accept-Encoding", "gzip, deflate");

        String method = mApiRequest.getMethod();
        boolean usingGet = ("GET".equalsIgnoreCase(method));

        if (!usingGet) {
            // post
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The body is buffered in memory; the returned code selects the default, JSON or octet
            // content type.
            int contentType = writePostContent(byteArrayOutputStream);
            String ct = CONTENT_DEFAULT_STR;
            if (contentType == CONTENT_JSON) {
                ct = CONTENT_JSON_STR;
            } else if (contentType == CONTENT_OCET) {
                ct = CONTENT_OCET_STR;
            }
            // 这里是有bug的，Content-Type和http body的类型可能不一样
            if (mContentType != null) {
                ct = mContentType;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse(ct),
                    byteArrayOutputStream.toByteArray());
            requestBuilder.post(requestBody);
            // The header tells the server the body is gzip-compressed, as postZippedContent does.
            if (mApiRequest.isContentZipped()) {
                requestBuilder.addHeader("Content-Encoding", "gzip");
            }
        }
        Request request = requestBuilder.build();

        boolean execResult = true;
        Response response = null;
        try {
            // Bandwidth sampling wraps only the network call and is stopped on both the success
            // path and the exception path.
            if (RxNetQuality.isEnableSampler()) {
                DeviceBandwidthSampler.getInstance().startSampling();
            }
            response = okhttpClientManager.newCall(request, mUsingLongConnectionTimeout);
            if (RxNetQuality.isEnableSampler()) {
                DeviceBandwidthSampler.getInstance().stopSampling();
            }
        } catch (Exception e) {
            if (RxNetQuality.isEnableSampler()) {
                DeviceBandwidthSampler.getInstance().stopSampling();
            }
            execResult = false;
            // With no network, the last attempt reports the network as unavailable and fails with
            // code 3; otherwise retryCount is forced to 1, so exactly one more attempt follows.
            if (!NetworkUtil.isNetworkAvailable()) {
                if (retryCount == 0) {
                    savePendingOperation();
                    okhttpClientManager.reportNetworkUnavailable(this);
                    mLastError = 3;
                    throw new TaskExecuteException(mLastError);
                }
                // 无网络时只再重试一次
                retryCount = 1;
            }
            if (response != null) {
                response.body().close();
            }
            // Starts from the generic code 8, then refines it: connect or socket timeout gives 7,
            // unknown host gives 10. UnknownHostException is matched before the IOException
            // branch, so it does not disable domain replacement.
            mLastError = 8;
            processExceptionInfor(e);
            if (e instanceof ConnectTimeoutException) {
                mNotAllowReplaceUrlWhenRetry = true;
                mLastError = 7;
            } else if (e instanceof UnknownHostException) {
                mLastError = 10;
            } else if (e instanceof SocketTimeoutException) {
                mNotAllowReplaceUrlWhenRetry = true;
                mLastError = 7;
            } else if (e instanceof IOException) {  //网络读写错误
                mNotAllowReplaceUrlWhenRetry = true;
            }
            okhttpClientManager.reportNetworkError(this, e, -1, retryCount);
        }

        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, "execute time = " + (System.currentTimeMillis() - apiBeginTime) + " url = " + url);
        }

        // Retries by recursion; the depth is bounded because every call first decrements
        // retryCount.
        if (!execResult) {
            execute();
            return;
        }

        if (response != null && response.isSuccessful()) {
            mSendTime = TimeUtil.getHttpSendTime(response);
            // An out-of-order older reply is discarded without touching mApiResult or reporting
            // statistics.
            if (mSendTime < mLastSendTime) {
                return;
            } else {
                mLastSendTime = mSendTime;
            }
            if (mbEmptyResponse) {
                // An empty-response task records success with the body's content length, which is
                // -1 when unknown.
                mApiResult = new APIResult(0, API_STATUS_SUCCESS, null, (int) response.body().contentLength());
                response.body().close();
            } else {
                InputStream inputStream = response.body().byteStream();
                String contentEncoding = response.header("Content-Encoding");
                try {
                    if (contentEncoding == null) {
                        readStream(inputStream);
                    } else if ("gzip".equalsIgnoreCase(contentEncoding)) {
                        GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
                        readStream(gzipInputStream);
                    } else if ("deflate".equalsIgnoreCase(contentEncoding)) {
                        readStream(new InflaterInputStream(inputStream));
                    }
                } catch (IOException e) {
                    processExceptionInfor(e);
                    throwExceptionWhenFailAtDebug(e);
                    execResult = false;
                    okhttpClientManager.reportNetworkError(this, e, -1, retryCount);
                } catch (APIException e) {
                    processExceptionInfor(e);
                    throwExceptionWhenFailAtDebug(e);
                    mApiRequest.getFullUrl();
                    execResult = false;
                    okhttpClientManager.reportNetworkError(this, e, -1, retryCount);
                } catch (Exception e) {
                    processExceptionInfor(e);
                    DebugUtil.printLog(false, mApiRequest.getFullUrl());
                    throwExceptionWhenFailAtDebug(e);
                    execResult = false;
                    mLastError = 8;
                    okhttpClientManager.reportNetworkError(this, e, -1, retryCount);
                } finally {
                    // Closes the body on every path, since the stream has been read or abandoned.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
                if (!execResult) {
                    execute();
                    return;
                }
            }

            // Reports success along with how many retries were still left.
            okhttpClientManager.reportRequestStatistics(this, retryCount);
            return;
        }
        if (response != null) {
            ResponseBody errBody = response.body();
            int respCode = response.code();
            String errMsg = response.message();
            if (errBody != null) {
                // A non-2xx reply still produces a result that carries the HTTP code and message.
                // For example, a 503 makes the next URL carry rr=respcode_503 plus the request id,
                // and after the last retry TaskExecuteException(503) is thrown.
                mApiResult = new APIResult(respCode, errMsg, null, (int) errBody.contentLength());
                errBody.close();
            } else {
                mApiResult = new APIResult(respCode, errMsg, null, -1);
            }

            // The Cookie header is removed from the logged copy of the headers.
            DebugUtil.printLog(false, "http error code:" + respCode + " ## error message:" + errMsg + ", url=" + url +
                    ", ## rawUrl=" + rawUrl + ", request header = " + request.headers().newBuilder().removeAll("Cookie").build());
            okhttpClientManager.reportNetworkError(this, null, respCode, retryCount);
            mLastError = respCode;
            mRetryReason = "respcode_" + mLastError;
        }
        execute();
    }

    private void throwExceptionWhenFailAtDebug(Exception e) {
        // Only debug builds rethrow, and only when the message lacks the network read/write marker
        // text; release builds swallow the exception so the retry goes ahead.
        if (CommonBusinessModule.getInstance().isDebugBuild() && e.getMessage() != null && !e.getMessage().contains("网络读写错误")) {
            throw new IllegalArgumentException(e.getMessage() + getErrorUrl(), e);
        }
    }

    private String getErrorUrl() {
        return "----错误的url：" + mApiRequest.getFullUrl() + "----";
    }

    protected void readStream(InputStream inputStream) throws APIException {
        // Parses first, then passes the result's error code to the client manager.
        readAndParseResponse(inputStream);
        afterReadStreamAndParse();
    }

    private void afterReadStreamAndParse() {
        // mApiResult can still be null if parsing threw before it was assigned.
        if (mApiResult == null) {
            return;
        }
        int errorCode = mApiResult.getErrorCode();
        okhttpClientManager.onReturnSpecificCode(this, errorCode);
    }


    protected void readAndParseResponse(InputStream inputStream) throws APIException {
        StringBuilder respBuilder = new StringBuilder();
        try {
            Reader r = new InputStreamReader(inputStream, "UTF-8");
            // Reads the whole body as UTF-8 in 2048-char chunks until read returns -1; a read of 0
            // just loops.
            char[] s = new char[2048];
            int n;
            do {
                n = r.read(s);
                if (n > 0) {
                    respBuilder.append(s, 0, n);
                }
            } while (n > -1);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            mLastError = 4;
            throw new APIException(4);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "readAll  threw an exception");
            if (respBuilder.length() < 10) {
                Log.d(TAG, "net error API_READ_RESPONSE_FAILED");
                mLastError = 4;
                throw new APIException(4);
            }
        }

        apiEndTime = System.currentTimeMillis();
        String response = respBuilder.toString();
        if (mApiRequest != null) {
            DebugUtil.printLog(false, "api:  " + mApiRequest.getRequestPath() + "  ++++ api reponse:\n" + response);
        }
        if (mIsJSONResult) {
            // An empty JSON reply fails with code 6 and, through execute, triggers a retry.
            if (TextUtils.isEmpty(response) && mApiRequest != null) {
                DebugUtil.printLog(false, "empty response occur. API:\n" + mApiRequest.getFullUrl());
                mLastError = 6;
                throw new APIException(6);
            }
            JSONObject object = createJSONObject(response);
            String stat = parseStatus(object);
            int code = parseErrorCode(object);

            String message = parseErrorString(object);
            // A reply counts as success if either code is 0 or status is "success". For example,
            // {"status":"success","code":5} is parsed and its code forced to 0, while
            // {"code":-1,"status":"failed"} is only logged.
            if (code != API_CODE_SUCCESS && !stat.equalsIgnoreCase(API_STATUS_SUCCESS)) {
                // 网络返回错误
                Log.d(TAG, "response error code = " + code + " message = " + message);
            } else {
                parseResponseContent(object);
                code = 0;
            }


            // Codes of -1 or above, including the -1 default for a missing "code", use the
            // detailed constructor; lower codes fall back to APIResult(object).
            if (code >= API_CODE_SUCCESS - 1) {
                mApiResult = new APIResult(code, message, object, response.length());
            } else {
                mApiResult = new APIResult(object);
            }
        } else {
            Log.v(TAG, "need to handle none json result");
            try {
                // The hook's return value becomes the result code; if the hook throws, the failure
                // is mapped to code 11.
                mApiResult = new APIResult(handleNonJsonResult(response), "", null, response.length());
            } catch (TaskExecuteException e) {
                mLastError = 11;
                throw new APIException(11);
            }
        }

    }

    protected int parseErrorCode(JSONObject jsonObject) {
        if (dspType == 1) {
            return jsonObject.optInt("ret");
        } else {
            return jsonObject.optInt(API_ERRORCODE_FIELD, -1);
        }
    }

    // 请求成功时调用
    abstract protected void parseResponseContent(JSONObject jsonObject);


    /**
     * 解析status 字段
     */
    protected String parseStatus(JSONObject jsonObject) {
        // A missing status gives "", so the equalsIgnoreCase call on it cannot hit a null.
        return jsonObject.optString(API_STATUS_FIELD, "");
    }

    /**
     * 获取错误消息
     */
    protected String parseErrorString(JSONObject jsonObject) {
        // With no default supplied, a missing "reason" comes back as an empty string.
        return jsonObject.optString(API_ERRORMESSAGE_FIELD);
    }


    /**
     * parse the response for specfic API when JSON result is not used, it may have different implementation
     */
    protected int handleNonJsonResult(String response) throws TaskExecuteException {
        // Subclasses that clear mIsJSONResult must override this; this default throws, which
        // readAndParseResponse maps to code 11.
        throw new TaskExecuteException(TaskConstants.API_NOT_REALIZED_POST_ERROR);
    }

    @Nullable
    protected APIResult readAndParseResponseByStream(InputStream stream) {
        Log.v(TAG, "parseAPIResponseByStream");
        return null;
    }

    protected JSONObject createJSONObject(String response) throws APIException {
        Log.v(TAG, "task finished");
        JSONObject responseJson = null;
        try {
            // Keeps only the text from the first '{' to the last '}', so wrapped text such as
            // cb({...}) still parses. Text without braces throws from substring and becomes
            // API_PARSE_JSON_ERROR.
            String jsonString = response.substring(response.indexOf('{'),
                    response.lastIndexOf('}') + 1);
            responseJson = new JSONObject(jsonString);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            throw new APIException(TaskConstants.API_PARSE_JSON_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
            throw new APIException(TaskConstants.API_PARSE_JSON_ERROR);
        }
        return responseJson;
    }

    @Override
    public void notifyAllFinished() {
        if (mApiResult == null) {
            // Listeners always receive a non-null result; -9999 marks that no attempt produced
            // one.
            mApiResult = new APIResult(-9999, (String) null, null, 0);
        }
        super.notifyAllFinished();
    }

    static class MyHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname,
                              SSLSession sslSession) {
            return true;
        }
    }

    static class UserAgentInterceptor implements Interceptor {
        private final String userAgent;

        public UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // header() replaces any existing User-Agent instead of adding a second one.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .header("User-Agent", userAgent)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }


    TrustManager tm = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            Log.e(TAG, "verify server called");
            // 交给系统默认的证书校验
            X509TrustManager defaultTrustManager = null;
            // Looks up the platform default X509 trust manager on every call; if several match,
            // the last one wins, and finding none is a certificate error.
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        defaultTrustManager = (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            if (defaultTrustManager == null) {
                throw new CertificateException("no default trust manager");
            }
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    };


    /**
     * Supplies the cookie and the domain-replacement decision that execute uses on each attempt.
     */
    public interface IInfoDelegate {
        String getCookie();

        boolean needReplaceDomain();

        URL replaceDomain(URL url);
    }

    protected int postZippedContent(OutputStream o, byte[] strp) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The body is gzipped in memory before being written out, while the content type is
            // judged from the uncompressed bytes.
            GZIPOutputStream gs = new GZIPOutputStream(os);
            gs.write(strp);
            gs.close();
            byte[] req = os.toByteArray();
            os.close();
            o.write(req);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return getContentTypeForProtocol(strp);
    }

    protected int getContentTypeForProtocol(byte[] data) {
        int ret = CONTENT_DEFAULT;
        if (data == null || data.length == 0) {
            return ret;
        }

        // Examines at most the first 10 bytes: a 3-byte array checks indices 0 to 2, and a 20-byte
        // array checks 0 to 9.
        int len = 10;
        len = data.length > len ? (len - 1) : (data.length - 1);

        // Skips spaces and decides on the first other byte: "  {\"a\":1}" gives CONTENT_JSON, and
        // "a=1" gives CONTENT_DEFAULT.
        for (int i = 0; i <= len; ++i) {
            if (data[i] == 0x20) {
                continue;
            }

            if (data[i] == '{') {
                ret = CONTENT_JSON;
            }

            break;
        }

        return ret;
    }

    public long getSendTime() {
        return mSendTime;
    }

    /**
     * Hook called just before execute gives up for good.
     */
    protected void savePendingOperation() {
        // do nothing here
    }

    public APIRequest getAPIRequest() {
        return mApiRequest;
    }

    public String getDomainIp() {
        return mDomainIp;
    }

    public static boolean IsRealTimeUserIdEnabled() {
        return sEnableRealTimeUserId;
    }

    public static void setRealTimeUserId(boolean sEnableRealTimeUserId) {
        BaseAPITask.sEnableRealTimeUserId = sEnableRealTimeUserId;
    }

    private void processExceptionInfor(Throwable e) {
        if (e == null || null == e.getStackTrace()
            || 0 == e.getStackTrace().length || null == e.getStackTrace()[0]) {
            mRetryReason = "null_detected";
        } else {
            // The retry reason names the top stack frame as file and line, e.g. "Foo.java_42".
            mRetryReason = e.getStackTrace()[0].getFileName() + "_" + e.getStackTrace()[0].getLineNumber();
        }
    }

    public interface IReportCallback {
        /**
         * Its methods match the calls execute makes on OkhttpClientManager for errors, statistics
         * and offline failures.
         */
        void reportNetworkError(BaseAPITask task, Exception e, int errorCode, int retryCount);

        void reportRequestStatistics(BaseAPITask task, int reuqestCount);

        void reportNetworkUnavailable(BaseAPITask task);
    }

    public interface IResultCodeCallback {
        void onReturnSpecificCode(BaseAPITask task, int code);
    }
}
