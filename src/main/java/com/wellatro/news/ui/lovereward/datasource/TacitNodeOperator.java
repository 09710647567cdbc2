/*
 * Network layer for the tacit-value reward feature, reached through a lazily created singleton.
 * Each method builds a QueryMap and adds fake_date when the test UI has an override set. It then
 * calls a TacitApi endpoint through the shared retry transformer and maps the raw JSONObject into
 * a result type. The work is subscribed on the io scheduler and the results are delivered on the
 * Android main thread. getTacitNodeList also writes the returned tacit value and necklace flag
 * into LoveActivityInfoUtil as a side effect.
 */
package com.wellatro.news.ui.lovereward.datasource;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellatro.apidatasource.api.lovereward.TacitApi;
import com.wellatro.apidatasource.api.lovereward.response.TacitActionResponse;
import com.wellatro.apidatasource.api.lovereward.response.TacitBean;
import com.wellatro.apidatasource.api.lovereward.response.TacitProgressBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

// 默契值任务接口
public class TacitNodeOperator {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile TacitNodeOperator instance = null;

  public static TacitNodeOperator getInstance() {
    if (instance == null) {
      synchronized (TacitNodeOperator.class) {
        if (instance == null) {
          instance = new TacitNodeOperator();
        }
      }
    }
    return instance;
  }

  // 获取节点、进度列表
  public Observable<TacitProgressResponse> getTacitNodeList() {
    // fake_date is sent only when the test UI is enabled and an override value is set, so normal
    // builds send server time untouched.
    QueryMap queryParams = QueryMap.newInstance();
    if (CommonModule.isTestUIEnabled() && !TextUtils.isEmpty(GlobalConfig.getInstance().isMyCurrentTime())) {
      queryParams.putSafety("fake_date", GlobalConfig.getInstance().isMyCurrentTime());
    }

    return ApiGenerator.createApi(TacitApi.class).getTacitNodeList(queryParams).
        compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null)).
        map(new Function<JSONObject, TacitProgressResponse>() {
          @Override public TacitProgressResponse apply(JSONObject jsonObject) throws Exception {
            TacitProgressResponse progressResponse = new TacitProgressResponse();
            // With no result object the caller gets success == false and null fields, which is how
            // a failed fetch differs from an empty one.
            if (jsonObject == null || jsonObject.optJSONObject("result") == null) {
              return progressResponse;
            }
            TacitProgressBean tacitProgressBean = TacitProgressBean.fromJson(jsonObject.optJSONObject("result"));
            if (tacitProgressBean != null) {
              // Global tacit and necklace state is updated inside the mapper on the io scheduler,
              // before any subscriber sees the response.
              LoveActivityInfoUtil.updateCurrentTacit(tacitProgressBean.tacit);//更新默契值
              LoveActivityInfoUtil.setIsBuyNecklace(tacitProgressBean.isBuyNecklace);

              progressResponse.tacitNodeList = tacitProgressBean.tacitNodeList;
              progressResponse.activityUrl = tacitProgressBean.url;
              progressResponse.startTime = tacitProgressBean.startTime;
              progressResponse.endTime = tacitProgressBean.endTime;
              progressResponse.tacit = tacitProgressBean.tacit;
              progressResponse.activeStatus = tacitProgressBean.activeStatus;
            }
            // success becomes true whenever a result object exists, even if fromJson returned null
            // and so no fields were copied.
            progressResponse.success = true;
            return progressResponse;
          }
        }).
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

  }

  // action为领取值，order为节点序号，source为来源
  public Observable<TacitActionResponse> getTacitNodeAction(int action, int order, int source) {
    // Sends all three values; getRewardAction calls the same endpoint with only source.
    QueryMap queryParams = QueryMap.newInstance();
    queryParams.putSafety("action", action);
    queryParams.putSafety("order", order);
    queryParams.putSafety("source", source);
    if (CommonModule.isTestUIEnabled() && !TextUtils.isEmpty(GlobalConfig.getInstance().isMyCurrentTime())) {
      queryParams.putSafety("fake_date", GlobalConfig.getInstance().isMyCurrentTime());
    }

    return ApiGenerator.createApi(TacitApi.class).getTacitNodeAction(queryParams).
        compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null)).
        map(new Function<JSONObject, TacitActionResponse>() {
          @Override public TacitActionResponse apply(JSONObject jsonObject) throws Exception {
            TacitActionResponse actionBean = new TacitActionResponse();
            // On failure the top-level code is kept, or -1 when the whole response is null. On
            // success, code is whatever Gson finds inside result, because the top-level code is
            // not copied over.
            if (jsonObject == null || jsonObject.optJSONObject("result") == null) {
              actionBean.setCode(jsonObject == null ? -1 : jsonObject.optInt("code", -1));
              return actionBean;
            }
            Gson gson = new Gson();
            String jsonStr = jsonObject.optJSONObject("result").toString();
            if (!TextUtils.isEmpty(jsonStr)) {
              // Gson replaces the empty bean completely, so any field missing from result keeps
              // its Java default.
              actionBean = gson.fromJson(jsonStr, TacitActionResponse.class);
            }
            return actionBean;
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  //source为来源
  public Observable<TacitActionResponse> getRewardAction(int source) {
    QueryMap queryParams = QueryMap.newInstance();
    queryParams.putSafety("source", source);
    if (CommonModule.isTestUIEnabled() && !TextUtils.isEmpty(GlobalConfig.getInstance().isMyCurrentTime())) {
      queryParams.putSafety("fake_date", GlobalConfig.getInstance().isMyCurrentTime());
    }

    // Uses the getTacitNodeAction endpoint without action or order parameters.
    return ApiGenerator.createApi(TacitApi.class).getTacitNodeAction(queryParams).
        compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null)).
        map(new Function<JSONObject, TacitActionResponse>() {
          @Override public TacitActionResponse apply(JSONObject jsonObject) throws Exception {
            TacitActionResponse actionBean = new TacitActionResponse();
            if (jsonObject == null) {
              actionBean.setCode(-1);
              return actionBean;
            }
            if (jsonObject.optJSONObject("result") != null) {
              Gson gson = new Gson();
              String jsonStr = jsonObject.optJSONObject("result").toString();
              if (!TextUtils.isEmpty(jsonStr)) {
                actionBean = gson.fromJson(jsonStr, TacitActionResponse.class);
              }
            }

            // Unlike getTacitNodeAction, the top-level code is always copied, even when result was
            // parsed, so callers can check it in every case.
            actionBean.setCode(jsonObject.optInt("code", -1));
            return actionBean;
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  // 提交答案
  public Observable<TacitBean> reportAnswer(String questionId, String answer, int finishQuestionCount) {
    QueryMap queryParams = QueryMap.newInstance();
    queryParams.putSafety("questionId", questionId);
    queryParams.putSafety("answer", answer);
    // The server receives the count of questions already finished under the name position.
    queryParams.putSafety("position", finishQuestionCount);
    if (CommonModule.isTestUIEnabled() && !TextUtils.isEmpty(GlobalConfig.getInstance().isMyCurrentTime())) {
      queryParams.putSafety("fake_date", GlobalConfig.getInstance().isMyCurrentTime());
    }

    return ApiGenerator.createApi(TacitApi.class).reportAnswer(queryParams).
        compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null)).
        map(new Function<JSONObject, TacitBean>() {
          @Override public TacitBean apply(JSONObject jsonObject) throws Exception {
            // Stays null when result is absent or its text is empty.
            TacitBean tacitBean = null;
            if (jsonObject == null || jsonObject.optJSONObject("result") == null) {
              return tacitBean;
            }
            Gson gson = new Gson();
            String jsonStr = jsonObject.optJSONObject("result").toString();
            if (!TextUtils.isEmpty(jsonStr)) {
              tacitBean = gson.fromJson(jsonStr, TacitBean.class);
            }
            return tacitBean;
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  //type为上报的任务类型
  public Observable<Boolean> reportLoveReward(String type) {
    QueryMap queryParams = QueryMap.newInstance();
    queryParams.putSafety("action", type);
    if (CommonModule.isTestUIEnabled() && !TextUtils.isEmpty(GlobalConfig.getInstance().isMyCurrentTime())) {
      queryParams.putSafety("fake_date", GlobalConfig.getInstance().isMyCurrentTime());
    }

    // Uses the current-thread variant of the dispatcher transformer; delivery still ends on the
    // main thread because of the observeOn at the end of the chain.
    return ApiGenerator.createApi(TacitApi.class).reportLoveReward(queryParams).
        compose(ApiDispatcher.applyObserveOnCurrentThreadWithDefaultRetry(null)).
        map(new Function<JSONObject, Boolean>() {
          @Override public Boolean apply(JSONObject jsonObject) throws Exception {
            boolean tacitBean = false;
            if (jsonObject == null) {
              return tacitBean;
            }
            // optBoolean gives false when result is missing or is not a boolean.
            tacitBean = jsonObject.optBoolean("result");
            return tacitBean;
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
