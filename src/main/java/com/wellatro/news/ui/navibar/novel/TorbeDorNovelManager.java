/*
 * Connects the app to the embedded reader SDK (IreaderApi). It initializes the SDK, keeps the
 * SDK's account bound to the app's active account, handles broadcasts asking for login or payment,
 * and keeps night mode in sync in both directions. getInstance creates one instance lazily and
 * stores the latest activity in a weak reference, which the receivers read. The constructor
 * initializes the SDK and registers the night-mode and app-state observers on the calling thread.
 * A worker thread then registers two broadcast receivers, subscribes to EventBus and tries a first
 * bind. Login events and app foregrounding run the bind again, and payment results go back as a
 * broadcast.
 */
package com.wellatro.news.ui.navibar.novel;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ireader.ireadersdk.IreaderApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.apidatasource.api.third.ThirdPartyApi;
import com.wellatro.apidatasource.api.third.response.TorbeDorOrder;
import com.wellatro.apidatasource.api.third.response.TorbeDorOrderResponse;
import com.wellatro.apidatasource.api.third.response.TorbeDorTokenResponse;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.payfm.OrderResult;
import com.wellatro.news.event.login.LoginEvent;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.pay.PayResultEvent;
import com.wellatro.news.ui.payfm.CashierActivity;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.activitylifecycle.SimpleLifeCycleCallbacks;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.news.util.activitylifecycle.appstate.IAppStateListener;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.news.util.nightmodereceiver.NightModeObservable;
import com.wellatro.news.util.pay.Base64;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.thor.util.TextUtils;
import com.torbedor.iReader.account.Login.ui.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * It's a Singleton
 */
public final class TorbeDorNovelManager implements IAppStateListener {

  /**
   * Created once and never cleared; logout uses it only to check whether the manager was ever
   * built.
   */
  private static TorbeDorNovelManager instance;
  private static final String TAG = TorbeDorNovelManager.class.getSimpleName();
  private MyNightModeObserver nightModeObserver;
  /**
   * Static flag set only after a guest token has been pushed into the SDK, so repeat binds for a
   * guest skip the network. It is reset when a non-guest account is seen and on logout.
   */
  private static boolean bindGuideAccount;
  /**
   * Replaced on every getInstance call. Both receivers return early when it yields null, whether
   * the activity was collected or null was passed in.
   */
  private WeakReference<Activity> activityRef;

  private TorbeDorNovelManager(Activity activity) {
    // With a null activity, the application exposed by HipuApplication is used instead.
    Application app = (activity != null) ?
        activity.getApplication() : HipuApplication.getInstance().getApplication();

    initTorbeDor(app);
    registerNightModeObserver();
    AppStateObservable.getInstance().register(this);
    // Receiver registration, EventBus registration and the first bind run off the calling thread.
    // Broadcasts or events that arrive before this runnable runs are not handled.
    ThreadUtils.exec(new Runnable() {
      @Override
      public void run() {
        registerReceiver(app);
        EventBus.getDefault().register(TorbeDorNovelManager.this);

        bindAccount(app);
      }
    });
  }

  /**
   * Only the first call builds the manager, so the activity passed first decides which Application
   * the SDK is initialized with. Later calls only swap the remembered activity.
   */
  public static TorbeDorNovelManager getInstance(Activity activity) {
    if (instance == null) {
      instance = new TorbeDorNovelManager(activity);
    }
    instance.activityRef = new WeakReference<>(activity);
    return instance;
  }

  /**
   * The outcome travels as the string "success" or "fail" in the "result" extra. setPackage limits
   * delivery to this app's own package.
   */
  public static void sendPayBroadcast(boolean result) {
    Intent intent = new Intent("com.torbedor.pay.result");
    intent.setPackage(ContextUtil.getContext().getPackageName());
    intent.putExtra("result", result ? "success" : "fail");
    ContextUtil.getContext().sendBroadcast(intent);
  }

  /**
   * Calls the SDK's attachBaseContext before onCreate, matching the order of an Application's own
   * lifecycle.
   */
  private static void initTorbeDor(Application app) {
    IreaderApi.attachBaseContext(app);
    IreaderApi.onCreate(app);
  }

  /**
   * Returns false for a guest account, meaning a real login is still needed. Returns true for a
   * non-guest, whether the SDK was already bound or a bind request was only just sent. Because the
   * request is asynchronous, true does not mean the bind succeeded. LoginReceiver relies on this
   * split.
   */
  private static boolean bindAccount(final Context context) {
    final HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
    if (account.isGuestAccount()) {
      // If the guest token request fails, the flag stays false, so the next foreground or login
      // event tries again.
      if (!bindGuideAccount) {
        ApiGenerator.createApi(ThirdPartyApi.class).getTorbeDorToken(account.utk)
            .compose(ApiDispatcher.<TorbeDorTokenResponse>applyObserveOnMainThreadWithDefaultRetry(null))
            .subscribe(new ApiListenerWrapper<TorbeDorTokenResponse>() {
              @Override
              public void onSuccess(TorbeDorTokenResponse message) {
                HashMap<String, String> extraParams = new HashMap<>(2);
                extraParams.put("expires_in", String.valueOf(message.getExpiresIn()));
                extraParams.put("refresh_token", message.getRefreshToken());
                // The first argument is empty. Expiry goes in as a decimal string, for example
                // 7200 becomes "7200", alongside the refresh token.
                IreaderApi.updateTrAccount("", message.getToken(), extraParams);

                bindGuideAccount = true;
              }

              @Override
              public void onFail(Throwable e) {
                LogUtils.printStackTrace(e);
                ToastUtils.showShort(ContextUtil.getContext(), "小说登录失败，请重试");
              }
            });
      }
      return false;
    }
    // Leaving guest mode clears the flag, so a later return to a guest account fetches a fresh
    // guest token.
    bindGuideAccount = false;

    // If the SDK already reports a bound account, no token request is made.
    if (IreaderApi.bindAccountSuccess()) {
      return true;
    }

    ApiGenerator.createApi(ThirdPartyApi.class).getTorbeDorToken(account.utk)
        .compose(ApiDispatcher.<TorbeDorTokenResponse>applyObserveOnMainThreadWithDefaultRetry(null))
        .subscribe(new ApiListenerWrapper<TorbeDorTokenResponse>() {
          @Override
          public void onSuccess(TorbeDorTokenResponse message) {
            HashMap<String, String> extraParams = new HashMap<>(2);
            extraParams.put("expires_in", String.valueOf(message.getExpiresIn()));
            extraParams.put("refresh_token", message.getRefreshToken());
            // An IllegalStateException from the SDK is caught and shown as a toast. The success
            // log below still runs after such a failure.
            try {
              IreaderApi.bindSdkAccount(context, "", message.getToken(), extraParams);
            } catch (IllegalStateException e) {
              LogUtils.printStackTrace(e);
              ToastUtils.showShort(ContextUtil.getContext(), "小说登录失败，请重试");
            }
            LogUtils.d(TAG, "绑定登录账号完成");
          }

          @Override
          public void onFail(Throwable e) {
            LogUtils.printStackTrace(e);
            // Shows the error's own message when it has one, otherwise a default prompt.
            String msg = e.getMessage();
            if (TextUtils.isEmpty(msg)) {
              msg = "小说登录失败，再试一次吧";
            }
            ToastUtils.showShort(ContextUtil.getContext(), msg);
          }
        });

    return true;
  }

  /**
   * The first call creates the observer and registers it with the app's night-mode observable.
   * Later calls remove it from the SDK before adding it again, so the SDK holds it once.
   */
  public void registerNightModeObserver() {
    if (nightModeObserver == null) {
      nightModeObserver = new MyNightModeObserver();
      NightModeObservable.getInstance().register(nightModeObserver);
    } else { // 先注销再注册
      IreaderApi.unRgisterNightChangeObserver(nightModeObserver);
    }
    IreaderApi.registerNightChangeObserver(nightModeObserver);
  }

  /**
   * Does nothing if the manager was never built. Clearing the flag makes the next guest bind
   * request a new token.
   */
  public static void logout() {
    if (instance == null) return;

    bindGuideAccount = false;
    IreaderApi.logout(ContextUtil.getContext());
  }

  public void launchBook(Context context, String transId) {
    IreaderApi.jumpToBookDetail(context, transId);
  }

  private void registerReceiver(Context context) {
    IntentFilter loginIntent = new IntentFilter("com.torbedor.request.account");
    registerAppReceiver(context, new LoginReceiver(), loginIntent);

    IntentFilter payIntent = new IntentFilter("com.torbedor.pay");
    registerAppReceiver(context, new PayReceiver(), payIntent);
  }

  /**
   * From API 33 the receivers are registered as not exported, so they get only broadcasts sent
   * from within the app.
   */
  private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(receiver, filter);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LoginEvent event) {
    bindAccount(ContextUtil.getContext());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PayResultEvent event) {
    // Only success is forwarded here. Failure broadcasts come from PayReceiver's own paths.
    if (event.paySuccess) {
      sendPayBroadcast(true);
    }
  }

  /**
   * Every return to the foreground tries to bind. With an SDK account already bound, this ends
   * without a network call.
   */
  @Override
  public void onAppForeground() {
    bindAccount(ContextUtil.getContext());
  }

  /**
   * Going to the background and app start need no action here.
   */
  @Override
  public void onAppBackground() {

  }

  @Override
  public void onAppStart() {

  }

  /**
   * Handles account requests. A non-guest account only needs binding. For a guest, it watches
   * activity lifecycles and starts the app's own login, and the resulting LoginEvent triggers
   * bindAccount.
   */
  private class LoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      final Activity activity = activityRef.get();
      if (activity == null) return;

      if (bindAccount(ContextUtil.getContext())) {
        return;
      }

      // The callbacks are registered before login starts so they see the activities that the login
      // flow destroys.
      Application application = (Application) ContextUtil.getApplicationContext();
      application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

      ApiServiceManager.get(AccountApiService.class)
          .authAndLoginWithJiGuang(activity, NormalLoginPosition.TORBEDOR_NOVEL_LOGIN);
    }
  }

  /**
   * Wraps the "key" and "data" extras in JSON, for example {"key":"k","data":"d"}, Base64-encodes
   * it and asks the server to create an order, which then opens the cashier. With both extras
   * null, org.json drops the entries and "{}" is sent.
   */
  private class PayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String key = intent.getStringExtra("key");
      String data = intent.getStringExtra("data");
      String payJson = null;
      try {
        JSONObject object = new JSONObject();
        object.put("key", key);
        object.put("data", data);
        payJson = object.toString();
      } catch (Exception e) {
        LogUtils.printStackTrace(e);
      }
      // Empty only when building the JSON threw.
      if (TextUtils.isEmpty(payJson)) {
        sendPayBroadcast(false);
        return;
      }
      // getBytes uses the platform's default charset.
      payJson = Base64.encode(payJson.getBytes());

      final Activity activity = activityRef.get();
      // With no live activity, no order is created and the payment is reported as failed.
      if (activity == null) {
        sendPayBroadcast(false);
        return;
      }

      // The dialog stays up until onFinish dismisses it, on success or failure.
      final YdLoadingDialog dialog = new YdLoadingDialog(activity);
      dialog.setText("正在创建订单…");
      dialog.show();
      ApiGenerator.createApi(ThirdPartyApi.class).createTorbeDorOrder(payJson)
          .compose(ApiDispatcher.<TorbeDorOrderResponse>applyObserveOnMainThreadWithDefaultRetry(null))
          .subscribe(new ApiListenerWrapper<TorbeDorOrderResponse>() {
            @Override
            public void onSuccess(TorbeDorOrderResponse response) {
              TorbeDorOrder order = response.getOrderInfo();
              // The payment result later comes back as a PayResultEvent, which onEvent turns into
              // the success broadcast.
              CashierActivity.launch(new CashierActivity.IntentBuilder(activity)
                  .orderNum(order.getOrderNum())
                  .price(order.getTotalCost())
                  .programme(order.getOrderDesc())
                  .torbedor(true)
                  .order(OrderResult.create(order))
                  .build()
              );
            }

            @Override
            public void onFail(Throwable e) {
              CustomizedToastUtil.showPrompt("创建订单失败", false);
              sendPayBroadcast(false);
              LogUtils.printStackTrace(e);
            }

            @Override
            public void onFinish() {
              dialog.dismiss();
            }
          });
    }
  }

  /**
   * On each destroyed activity, it checks the current top activity and ignores the destroyed one.
   * A home top activity ends the watch. The SDK's LoginActivity on top is unregistered and
   * finished without animation.
   */
  private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new SimpleLifeCycleCallbacks() {
    @Override
    public void onActivityDestroyed(Activity payActivity) {
      Activity activity = AppStateObservable.getInstance().getTopActivity();
      if (activity == null) {
        return;
      }

      // After unregistering here, execution goes on to the name check, which returns for the home
      // activity.
      if (activity instanceof NavibarHomeActivity) {
        Application application = (Application) ContextUtil.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
      }

      String activityName = activity.getClass().getName();
      if (!LoginActivity.class.getName().equals(activityName)) {
        return;
      }

      Application application = (Application) ContextUtil.getApplicationContext();
      application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);

      activity.finish();
      activity.overridePendingTransition(0, 0);
      LogUtils.d(TAG, "LoginActivity finish");
    }
  };

  /**
   * Carries night mode both ways: onNightChanged goes from the SDK to the app, and
   * onNightModeChange goes from the app to the SDK.
   */
  private static class MyNightModeObserver implements IreaderApi.NightChangeObserver, INightModeObserver {
    MyNightModeObserver() {
      trySyncNightMode();
    }

    /**
     * If the SDK throws, it retries on the UI thread every 200 ms with no limit until the call
     * succeeds.
     */
    private static void trySyncNightMode() {
      try {
        IreaderApi.changeNightMode(NightModeConfig.getInstance().getNightMode());
      } catch (Exception e) { // retry on the UI thread after a short delay
        ThreadUtils.postDelayed2UI(new Runnable() {
          @Override
          public void run() {
            trySyncNightMode();
          }
        }, 200);
      }
    }

    @Override
    public void onNightChanged(boolean nightMode) {
      // switchNightMode toggles instead of setting, so it runs only when the app's mode differs
      // from the SDK's.
      if (NightModeConfig.getInstance().getNightMode() != nightMode) {
        NightModeUtil.switchNightMode();
      }
    }

    @Override
    public void onNightModeChange(boolean nightMode) {
      IreaderApi.changeNightMode(nightMode);
    }
  }
}
