/*
 * Singleton that wires the app's network layer to reporting and login recovery. init registers it
 * as the report callback, as the handler for result code 33, as BaseAPITask's info provider and as
 * ApiLogUtil's callback, and it also sets APIRequest's servers. The task-based report methods take
 * the URL, IP, API name, method, length and timing from the task and pass them to the string-based
 * overloads. Those send event 1801 through Report.Builder and copy to NetworkVerboseLogUtil when
 * verbose logging is enabled.
 */
package com.wellatro.news.api;

import android.content.ContentValues;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.util.ApiLogUtil;
import com.wellatro.news.api.account.LoginApi;
import com.wellatro.news.api.account.RegisterApi;
import com.wellatro.news.api.networkmanager.LocalDNS;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.TaskException;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.NetworkVerboseLogUtil;
import com.wellatro.report.Report;

import java.net.URL;
import java.net.UnknownHostException;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;

public class APITaskUtils implements BaseAPITask.IReportCallback,
        BaseAPITask.IResultCodeCallback, BaseAPITask.IInfoDelegate,
        ApiLogUtil.IReportCallback {
    /**
     * Seeded with the current time; used only to sample request statistics.
     */
    private static final Random mRandom = new Random(System.currentTimeMillis());
    private static final String TAG = "APITaskUtils";
    private static final APITaskUtils INSTANCE = new APITaskUtils();

    public static APITaskUtils getInstance() {
        return INSTANCE;
    }

    private APITaskUtils() {

    }

    /**
     * Has to run before the first URL is built, because the default API server is set here;
     * without it getRequestUrl has no server to start from.
     */
    public void init() {
        BaseAPITask.attachAppContext(ContextUtil.getContext());
        OkhttpClientManager.getInstance().setReportCallback(this);
        OkhttpClientManager.getInstance().addReturnCodeMonitor(33, this);
        BaseAPITask.setInfoProvider(this);

        // The system property can override the server; otherwise the built-in default is used.
        String apiServer = System.getProperty("wellatro.api.server", "http://a3.newsapi.example/Website/");
        APIRequest.setDefaultApiServer(apiServer);
        APIRequest.setAdApiVersion("010972");
        // The ad server is set to the same address, so requests that ask for the ad server go to
        // the API server.
        APIRequest.setAdApiServer(apiServer);

        ApiLogUtil.getInstance().setReportCallback(this);

    }

    @Override
    public void reportNetworkUnavailable(BaseAPITask task) {

        // getFullUrl is called again here, so the reported URL carries a new reqid and signature.
        reportNetworkUnavailable(task.getAPIRequest().getFullUrl(),
                task.getDomainIp(), task.getApiName(),
                task.getAPIRequest().getMethod());
    }

    @Override
    public void reportNetworkError(BaseAPITask task, Exception exception,
            int httpResCode, int retryCount) {
        APIResult result = task.getAPIResult();
        // Stays 0 when the task has no result.
        int responseLength = 0;

        if (result != null) {
            responseLength = result.getResponseLength();
        }

        reportNetworkError(exception, task.getAPIRequest().getFullUrl(),
                task.getAPIRequest().getRequestPath(), task.getDomainIp(),
                task.getApiName(), task.getAPIRequest().getMethod(),
                httpResCode, responseLength,
                System.currentTimeMillis() - task.apiBeginTime, retryCount);

    }

    @Override
    public void reportRequestStatistics(BaseAPITask task, int retryCount) {

        APIResult result = task.getAPIResult();
        int responseLength = 0;
        // -1 marks a task that has no result.
        int errorCode = -1;
        if (result != null) {
            responseLength = result.getResponseLength();
            errorCode = result.getErrorCode();
        }

        reportRequestStatistics(task.getAPIRequest().getFullUrl(),
                task.getDomainIp(), task.getApiName(),
                task.getAPIRequest().getMethod(), errorCode, responseLength,
                task.apiEndTime - task.apiBeginTime, retryCount);

    }

    /**
     * 网络不可用
     */
    @Override
    public void reportNetworkUnavailable(String url, String domain,
            String api, String method) {
        ContentValues values = new ContentValues();
        values.put("api", api);
        // Latency is fixed at "-1" because no request completed.
        values.put("latency", "-1");
        new Report.Builder(1801)
                .url(url)
                .extraParams(values)
                .submit();

        if (NetworkVerboseLogUtil.getInstance().isEnabled()) {
            NetworkVerboseLogUtil.reportNetworkUnavailable(url, domain, api,
                    method);
        }

    }

    /**
     * Network error
     */
    @Override
    public void reportNetworkError(Throwable throwable, String url,
            String requestPath, String domainIp, String apiName,
            String method, int responseCode, long contentLength,
            long duration, int retryCount) {
        // 800 is the value for uncategorized errors, which are not sent.
        int errorCode = 800;
        ContentValues values = new ContentValues();
        values.put("api", apiName);
        values.put("apiAlias", requestPath);
        values.put("latency",
                String.valueOf(duration));
        // An HTTP response takes priority over the exception: 200 maps to 703 and any other
        // positive code to 702, e.g. a 404 reports 702.
        if (responseCode > 0) {
            if (responseCode == 200) {
                errorCode = 703;
                values.put("response",
                        "703");
            } else {
                errorCode = 702;
                values.put("response",
                        "702");
            }
        } else {
            // With no response, an unknown host maps to 700, a connect timeout to 701, and an
            // APIException with error code 4 to 704. Any other throwable stays 800.
            if (throwable != null) {
                if (throwable instanceof UnknownHostException) {
                    errorCode = 700;
                    values.put("response",
                            "700");
                } else if (throwable instanceof ConnectTimeoutException) {
                    errorCode = 701;
                    values.put("response",
                            "701");
                } else if (throwable instanceof APIException) {
                    TaskException exception = (TaskException) throwable;
                    if (exception.getErrorCode() == 4) {
                        errorCode = 704;
                        values.put("response",
                                "704");
                    }
                }
                // The exception class name is recorded whenever a throwable exists and no HTTP
                // response came back.
                values.put("exception",
                        throwable.getClass().getSimpleName());
            }
        }

        values.put("tryRound", retryCount);

        // Only report categorized errors
        if (errorCode < 800) {
            // Only codes 700 to 704 reach this point, so an error that maps to none of them is
            // only logged verbosely.
            new Report.Builder(1801)
                    .url(url)
                    .extraParams(values)
                    .submit();
        }

        // Verbose logging runs whether or not the error was reported.
        if (NetworkVerboseLogUtil.getInstance().isEnabled()) {
            NetworkVerboseLogUtil.reportNetworkError(url, domainIp, apiName,
                    method, responseCode, contentLength, duration);
        }

    }

    /**
     * Request statistics, reported for a random sample of requests
     */
    @Override
    public void reportRequestStatistics(String url, String domainIp,
            String apiName, String method, int responseCode,
            long contentLength, long duration, int retryCount) {
        // nextInt(100) returns 0 to 99, so about one request in a hundred with a positive duration
        // is reported. The response is always sent as "200", whatever responseCode was.
        if (mRandom.nextInt(100) == 3 && duration > 0) {
            ContentValues values = new ContentValues();
            values.put("api", apiName);
            values.put("latency",
                    String.valueOf(duration));
            values.put("response",
                    String.valueOf(200));
            values.put("tryRound", retryCount);
            new Report.Builder(1801)
                    .url(url)
                    .extraParams(values)
                    .submit();
        }

        if (NetworkVerboseLogUtil.getInstance().isEnabled()) {
            NetworkVerboseLogUtil.reportRequestStatistics(url, domainIp,
                    apiName, method, responseCode, contentLength, duration);
        }

    }

    @Override
    public void onReturnSpecificCode(BaseAPITask apiTask, int resultCode) {
        // Only result code 33 is handled.
        switch (resultCode) {
            case 33:

                // Starts a background login only for tasks that have an account. Login and
                // register tasks are excluded, so their own failure with this code does not start
                // another login.
                if (!(apiTask instanceof LoginApi)
                        && !(apiTask instanceof RegisterApi) && apiTask.isHasAccount()) {

                    ApiServiceManager.get(AccountApiService.class).loginInBackground(apiTask.getApiName());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public String getCookie() {
        return GlobalDataCache.getInstance().getCookie();
    }

    @Override
    public boolean needReplaceDomain() {
        // Always true, so every request URL goes through replaceDomain.
        return true;
    }

    @Override
    public URL replaceDomain(URL orginialUrl) {
        // Resolves the host through LocalDNS and returns the URL it gives back.
        return LocalDNS.getInstance().lookup(orginialUrl, false);
    }

}
