/*
 * Connects a WebView's JavaScript to the service layer. dispatchCallForResult sends a
 * ServiceRequest through ServiceManager and writes the JSON result into
 * window.wellatro.HB_DispatchCallback under the request's cbid; after an error it writes an empty
 * string instead. dispatchCall sends a request and ignores the result. Events that reach the
 * EventManager receiver registered in the constructor go to window.wellatro.onServiceEvent.
 * Scripts run on the UI thread, and only while the activity exists and is not finishing; after
 * onDestroy no dispatch or callback runs.
 */
package com.wellatro.protocal.hybrid;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.wellatro.protocal.EventManager;
import com.wellatro.protocal.IEventReceiver;
import com.wellatro.protocal.ServiceManager;
import com.wellatro.protocal.ServiceRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridAdapter implements LifecycleObserver {

  private WebView webView;
  /**
   * The activity is held weakly, so pending subscriptions and the registered receiver do not keep
   * a destroyed activity in memory.
   */
  private WeakReference<Activity> activityRef;
  private String receiverToken;

  private static final String HYBRID_JS_IDENTIFIER = "native-hybrid";

  private static final String JS_CALLBACK = "window.wellatro.HB_DispatchCallback('%s', %s)";
  private static final String JS_NATIVE_SERVICE_CALLBACK = "window.wellatro.onServiceEvent('%s', '%s', %s)";

  private static final String EMPTY_RESULT = "";

  private CompositeDisposable compositeDisposable;

  /**
   * Volatile because it is set on the lifecycle thread and read from subscriber and event
   * callbacks that may run on other threads.
   */
  private volatile boolean isDisposal;

  public HybridAdapter(WebView webView, Activity activity) {
    this.webView = webView;
    activityRef = new WeakReference<>(activity);

    compositeDisposable = new CompositeDisposable();

    isDisposal = false;

    // Without a LifecycleOwner nothing calls onDestroy automatically, so the receiver and
    // subscriptions stay until onDestroy is called directly.
    if (activity instanceof LifecycleOwner) {
      ((LifecycleOwner) activity).getLifecycle().addObserver(this);
    }

    receiverToken = EventManager.getInstance().registerReceiver(new IEventReceiver() {
      @Override
      public void onEvent(final String evId, final String evName, final JSONObject evBody) {
        if (webView != null) {
          final Activity acty = activityRef.get();
          if (acty != null && !acty.isFinishing()) {
            acty.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // The body's JSON text is inserted raw as the third argument, so it arrives in
                // JavaScript as an object literal; a null body inserts an empty string.
                webView.evaluateJavascript(String.format(JS_NATIVE_SERVICE_CALLBACK, evId, evName, evBody == null ? "" : evBody.toString()), null);
              }
            });
          }
        }
      }
    });
  }

  public void dispatchCallForResult(String module, String action, final JSONObject actionParams,
                                    final JSONObject optionParams) {
    if (isDisposal) {
      return;
    }
    if (optionParams != null) {
      try {
        // MsgDispatchService's subscribeMsg reads this key from the request options and hands it
        // to EventManager when a subscribed message is posted. Note that the put changes the
        // caller's options object.
        optionParams.put("receiverToken", receiverToken);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    Disposable disposable = ServiceManager
        .getInstance()
        .call(
            module,
            new ServiceRequest(HYBRID_JS_IDENTIFIER, action, actionParams, optionParams)
        ).map(new Function<JSONObject, String>() {
          @Override
          public String apply(JSONObject jsonObject) throws Exception {
            return jsonObject.toString();
          }
        })
        .onErrorReturnItem(EMPTY_RESULT)
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            String callbackID = null;
            if (optionParams != null) {
              // optString yields an empty string when cbid is absent, and executeJsCallback then
              // returns without running any script.
              callbackID = optionParams.optString("cbid");
            }
            executeJsCallback(callbackID, s);
          }
        });

    // Kept so that onDestroy can cancel calls still in flight.
    compositeDisposable.add(disposable);
  }

  public void dispatchCall(String module, String action,
                           final JSONObject params,
                           JSONObject optionParams) {
    if (isDisposal) {
      return;
    }
    Disposable disposable = ServiceManager
        .getInstance()
        .call(
            module,
            new ServiceRequest(HYBRID_JS_IDENTIFIER, action, params, null)
        ).map(new Function<JSONObject, String>() {
          @Override
          public String apply(JSONObject jsonObject) throws Exception {
            return jsonObject.toString();
          }
        })
        .onErrorReturnItem(EMPTY_RESULT)
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
          }
        });

    compositeDisposable.add(disposable);
  }

  public void executeEmptyResult(final String callbackId) {
    executeJsCallback(callbackId, EMPTY_RESULT);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    // Set first, so that a subscriber or event firing during teardown already sees the flag and
    // skips its script.
    isDisposal = true;
    EventManager.getInstance().unRegisterReceiver(receiverToken);
    if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
      compositeDisposable.dispose();
      compositeDisposable = null;
    }
  }

  private void executeJsCallback(final String callbackId, final String resultStr) {
    if (isDisposal) {
      return;
    }
    if (TextUtils.isEmpty(callbackId)) {
      return;
    }
    if (webView != null) {
      Activity activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // For cbid "7" and result {"a":1} this runs window.wellatro.HB_DispatchCallback('7',
            // {"a":1}).
            webView.evaluateJavascript(String.format(JS_CALLBACK, callbackId, resultStr), null);
          }
        });
      }
    }
  }
}
