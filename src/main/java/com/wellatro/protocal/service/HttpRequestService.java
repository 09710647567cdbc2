/*
 * Performs GET or POST HTTP requests described in a ServiceRequest's params and returns each
 * response JSON as a ServiceResponse. It builds the URL from scheme, host and path, and copies the
 * header and query objects into string maps. It uses GeneralApi's own-API methods only when the
 * target is the default scheme and host and the nativeInfo option allows it; otherwise it uses the
 * third-party methods. Errors pass through RetryWithDelay, and the service reports a two-second
 * timeout through IServiceTimeout.
 */
package com.wellatro.protocal.service;

import com.wellatro.apidatasource.api.GeneralApi;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.error.retry.RetryWithDelay;
import com.wellatro.news.BuildConfig;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpRequestService implements IService, IServiceTimeout {

  private final String ACTION_GET = "get";
  private final String ACTION_POST = "post";

  private final String PARAM_SCHEME = "scheme";
  private final String PARAM_HOST = "host";
  private final String PARAM_PATH = "path";
  private final String PARAM_QUERY = "query";
  private final String PARAM_BODY = "body";
  private final String PARAM_HEADER = "header";
  private final String OPTION_INFO = "nativeInfo";

  /**
   * Debug builds default to http and release builds to https; this also decides which requests
   * count as the app's own API.
   */
  private final String SCHEME_DEFAULT = BuildConfig.DEBUG ? "http" : "https";
  private final String HOST_DEFAULT = "api.service.example";
  private final boolean INFO_DEFAULT = true;
  private final String EMPTY_DEFAULT = "";

  private static volatile HttpRequestService sInstance = null;

  public static HttpRequestService getInstance() {
    if (sInstance == null) {
      synchronized (HttpRequestService.class) {
        if (sInstance == null) {
          sInstance = new HttpRequestService();
        }
      }
    }
    return sInstance;
  }

  private HttpRequestService() {
  }

  @Override
  public Observable<ServiceResponse> call(ServiceRequest request) {

    // param preprocess
    String scheme = request.params.optString(PARAM_SCHEME, SCHEME_DEFAULT);
    String host = request.params.optString(PARAM_HOST, HOST_DEFAULT);
    String path = request.params.optString(PARAM_PATH, EMPTY_DEFAULT);
    // In a release build, params {"path":"a/b"} with no scheme or host give https, the default
    // host and /a/b; a missing path leaves a trailing slash.
    String url = scheme + "://" + host + "/" + path;

    String action = request.action;

    Map<String, String> headerMap = new HashMap<>();
    JSONObject headerObject = request.params.optJSONObject(PARAM_HEADER);
    if (headerObject != null) {
      for (Iterator<String> iterator = headerObject.keys(); iterator.hasNext(); ) {
        String key = iterator.next();
        // Every value is read with optString, so numbers and booleans become their string forms.
        headerMap.put(key, headerObject.optString(key));
      }
    }

    Map<String, String> queryParams = new HashMap<>();
    JSONObject queryObject = request.params.optJSONObject(PARAM_QUERY);
    if (queryObject != null) {
      for (Iterator<String> iterator = queryObject.keys(); iterator.hasNext(); ) {
        String key = iterator.next();
        queryParams.put(key, queryObject.optString(key));
      }
    }

    JSONObject bodyObject = request.params.optJSONObject(PARAM_BODY);

    // All three must hold, so another host, or http in a release build, switches to the
    // third-party methods even when nativeInfo is true.
    boolean nativeInfo = request.options.optBoolean(OPTION_INFO, INFO_DEFAULT)
        && HOST_DEFAULT.equalsIgnoreCase(host)
        && SCHEME_DEFAULT.equalsIgnoreCase(scheme);

    // An action other than get or post keeps this empty source, so the caller gets completion with
    // no response.
    Observable<JSONObject> observable = Observable.empty();

    if (ACTION_GET.equalsIgnoreCase(action)) {
      observable = nativeInfo
          ? ApiGenerator.createApi(GeneralApi.class).getRequest(url, headerMap, queryParams)
          : ApiGenerator.createApi(GeneralApi.class).thirdPartyGetRequest(url, headerMap, queryParams);

    } else if (ACTION_POST.equalsIgnoreCase(action)) {
      if (nativeInfo) {
        observable = ApiGenerator.createApi(GeneralApi.class).postRequest(url, headerMap, queryParams, bodyObject);
      } else {
        observable = ApiGenerator.createApi(GeneralApi.class).thirdPartyPostRequest(url, headerMap, queryParams, bodyObject);
      }
    }

    return observable.compose(
        upstream -> upstream.retryWhen(new RetryWithDelay(1, 0, TimeUnit.SECONDS))
    ).flatMap(
        jsonObject -> Observable.just(new ServiceResponse(jsonObject))
    );
  }

  @Override
  public long timeout() {
    return 2;
  }

  @Override
  public TimeUnit unit() {
    return TimeUnit.SECONDS;
  }
}
