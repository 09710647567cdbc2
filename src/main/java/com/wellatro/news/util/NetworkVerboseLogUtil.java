/*
 * Builds CommunicationLog records that describe network requests and hands each one to
 * Report.Builder for submission. It also holds a process-wide on/off flag for verbose network
 * logging. The four static report methods share one private reportLog step. They differ in
 * reqType, in which fields they fill, and in where latency and status codes come from. The flag
 * lives on a lazily created singleton whose first creation loads the stored setting, and the
 * static report methods build and submit logs without reading it.
 */
package com.wellatro.news.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.wellatro.news.report.protoc.CommunicationLog;
import com.wellatro.report.Report;

public class NetworkVerboseLogUtil {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile NetworkVerboseLogUtil sInstance;
    private boolean mEnabled;

    private NetworkVerboseLogUtil(){

    }

    public static NetworkVerboseLogUtil getInstance(){
        if(sInstance == null){
            synchronized (NetworkVerboseLogUtil.class){
                if(sInstance == null){
                    NetworkVerboseLogUtil instance = new NetworkVerboseLogUtil();
                    // The stored flag is read before the instance is assigned to sInstance, so no
                    // other thread can see the default false in place of the stored value.
                    instance.mEnabled = SettingsUtil.readBoolean("enabled_network_verbose_log");
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    public static void reportImageDownloadEvent(Request request , NetworkResponse response){
        CommunicationLog log = new CommunicationLog();
        log.isErrorLog = false;
        // Image downloads use reqType 1, while the API methods below use 0. Methods other than GET
        // and POST leave httpMethod at its default.
        log.reqType = 1;
        if(request != null){
            log.url = request.getUrl();
        }
        if(response != null){
            log.httpResCode = response.statusCode;
            if(response.data != null){
                log.resLength = response.data.length;
            }
        }
        if(request != null){
            final int method = request.getMethod();
            if(Request.Method.GET == method){
                log.httpMethod = 0;
            }else if(Request.Method.POST == method){
                log.httpMethod = 1;
            }
        }
        if(response != null){
            // networkTimeMs is a long and is narrowed to int here.
            log.latency = (int) response.networkTimeMs;
        }
        reportLog(log);
    }

    public static void reportNetworkUnavailable(String fullUrl, String domainIp, String apiName, String method) {
        CommunicationLog log = new CommunicationLog();
        log.isErrorLog = false;
        log.reqType = 0;
        log.glbsIp = domainIp;
        // No request completed here, so latency is set to -1 and neither a response code nor a
        // length is recorded.
        log.latency = -1;
        log.url = fullUrl;
        log.alias = apiName;
        if ("POST".equalsIgnoreCase(method)) {
            log.httpMethod = 1;
        } else if ("GET".equalsIgnoreCase(method)) {
            log.httpMethod = 0;
        }
        reportLog(log);
    }

    public static void reportNetworkError(String fullUrl, String domainIp, String apiName, String method, int httpResponseCode, long contentLength, long duration) {
        CommunicationLog log = new CommunicationLog();
        log.isErrorLog = false;
        log.reqType = 0;
        log.glbsIp = domainIp;
        log.latency = (int) duration;
        log.url = fullUrl;
        log.alias = apiName;
        if ("POST".equalsIgnoreCase(method)) {
            log.httpMethod = 1;
        } else if ("GET".equalsIgnoreCase(method)) {
            log.httpMethod = 0;
        }
        log.httpResCode = httpResponseCode;
        log.resLength = (int) contentLength;
        reportLog(log);
    }

    public static void reportRequestStatistics(String fullUrl, String domainIp, String apiName, String method, int errorCode, long contentLength, long duration) {
        CommunicationLog log = new CommunicationLog();
        log.isErrorLog = false;
        log.reqType = 0;
        log.glbsIp = domainIp;
        log.latency = (int) duration;
        log.url = fullUrl;
        log.alias = apiName;
        if ("POST".equalsIgnoreCase(method)) {
            log.httpMethod = 1;
        } else if ("GET".equalsIgnoreCase(method)) {
            log.httpMethod = 0;
        }
        // The HTTP status is recorded as 200 whatever the input, and the application-level result
        // goes into apiResCode instead.
        log.httpResCode = 200;
        log.apiResCode = errorCode;
        log.resLength = (int) contentLength;
        reportLog(log);
    }

    private static void reportLog(CommunicationLog log){
        new Report.Builder(0)
                .communicationLog(log)
                .submit(true);
    }

    /**
     * Changes only the in-memory flag, which goes back to the stored setting once a new process
     * builds the singleton.
     */
    public void setEnabled(boolean enable){
        mEnabled = enable;
    }

    /**
     * Writes under the same key that getInstance reads, so the choice outlasts the process.
     */
    public void setEnabledPermanent(boolean enabled) {
        setEnabled(enabled);
        SettingsUtil.writeBoolean("enabled_network_verbose_log", enabled);
    }

    public boolean isEnabled(){
        return mEnabled;
    }
}
