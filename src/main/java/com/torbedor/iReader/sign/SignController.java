/*
 * Singleton that drives the bookshelf sign-in and digest widget: it loads the day's sign data from
 * the database and preferences, fetches sign, digest-list and activity read-time data over HTTP,
 * and posts notifier runnables for a SignViewCallback on a main-looper handler. Digest rotation
 * state is digestList plus two indices, digestIndex and savedDigestIndex, which nextDigest and
 * saveDigestIndex move in turn. initSign registers the time/net receiver and starts the requests;
 * release unregisters it and drops the singleton. Every request path returns early while
 * recommendEnabled is false.
 */
package com.torbedor.iReader.sign;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountEntrySource;
import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import executor.BackgroundExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 签到推荐书籍核心类。
 *
 * 提供书架签到、书摘展示、阅读时长统计等功能。
 */
public class SignController {
    private static final String TAG = "SignController";
    public static final String SHELF_READ_TIME = "shelfReadTime";
    public static final String SHELF_TOTAL_TIME = "shelfTotalTime";
    public static final String SHELF_READ_DATE = "shelfReadDate";
    /**
     * Appended after appendURLParam has added the common parameters, so it ends every sign jump
     * URL.
     */
    private static final String PUNCH_PARAM = "&pk=client_ShfDe_Punch";
    public static final String DEFAULT_BOOKDIGEST = "default_bookdigest";
    /**
     * SPHelperTemp key for the date on which notifyDisplayed last ran.
     */
    private static final String SHOW_SIGN_DATE = "showSignDate";
    /**
     * Set through setCallback and cleared by release, so callers check it for null first.
     */
    SignViewCallback callback;
    /**
     * Null until loaded from the database or a sign response; getSignData replaces null with an
     * unsigned placeholder and keeps it.
     */
    SignData signData;
    SignActivityData activityData;
    /**
     * Rotation list, replaced whole when a response or cache body is parsed; appendDefaultDigest
     * may put defaultDigest at position 0.
     */
    List<DigestData> digestList;
    private DigestData defaultDigest;
    private DigestData currentDigest;
    private BroadcastReceiver timeReceiver;
    private boolean receiverRegistered = false;
    /**
     * Guards currentDigest, defaultDigest and digestList reads; it must stay reentrant because
     * nextDigest holds it while calling getDigest, which locks again.
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Position of the digest nextDigest returns; savedDigestIndex is the persisted position, and
     * when they differ nextDigest adopts the saved one.
     */
    public volatile int digestIndex = 0;
    public volatile int savedDigestIndex = 0;

    /**
     * Registered for the reward-video-complete action in the constructor, so each new controller
     * registers its own.
     */
    ActionObservable.ActionReceiver actionReceiver = new RewardVideoReceiver(this);

    private static volatile SignController instance;

    /**
     * Double-checked locking on a volatile field; after release sets instance to null, the next
     * call builds a fresh controller with indices reloaded from preferences.
     */
    public static SignController getInstance() {
        if (instance == null) {
            synchronized (SignController.class) {
                if (instance == null) {
                    instance = new SignController();
                }
            }
        }
        return instance;
    }

    /**
     * Read once from preferences with a default of true; setRecommendEnabled changes only this
     * field.
     */
    boolean recommendEnabled = SPHelper.getInstance().getBoolean("bksh_head_recommend_switch", true);

    /**
     * Main-looper handler, so posted notifier and preload runnables run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private SignController() {
        // Both indices start equal, so hasPendingIndex is false until saveDigestIndex advances the
        // saved one.
        savedDigestIndex = SPHelper.getInstance().getInt("KEY_DIGEST_SHOW_NUMBER", 0);
        digestIndex = savedDigestIndex;
        ActionManager.registerBroadcastReceiver(actionReceiver, new IntentFilter("ACTION_REWARD_VIDEO_COMPLETE"));
    }

    /******************************************************** 公共方法 ********************************************************/
    /**
     * 初始化签到数据并加载缓存。
     *
     * @param context 调用上下文
     */
    public void initSign(Context context) {
        // Order: register the receiver, load today's sign row for the user, overlay preference
        // fields, then fire the sign, digest and read-time requests.
        registerTimeReceiver(context);
        String currentDate = SignHelper.getCurrentDate();
        String userName = SignHelper.getUserName2();

        this.signData = DBAdapter.getInstance().querySignData(userName, currentDate);
        // Preferences only fill a row the database returned; with no row signData stays null and
        // the sign request below is sent.
        restoreSignFromPrefs(signData);

        //是否需要请求签到 数据
        if (signData == null || !signData.isSigned) {
            requestSignIfNeeded();
        }

        //是否需要请求书摘数据
        refreshDigestIfNeeded(false);

        //是否需要请求活动时间
        requestReadTime(false);
        // Read time is requested twice, first as type 13 and then as type 10, each with its own
        // listener and cache callback.
        requestReadTime(true);
    }

    public void onUpdate() {
    }

    /**
     * 释放资源并取消注册广播。
     *
     * @param context 调用上下文
     */
    public void release(Context context) {
        unregisterTimeReceiver(context);
        callback = null;
        // getInstance will now build a new controller.
        instance = null;
    }

    /**
     * 请求活动阅读时长数据。
     */
    public void requestReadTime(boolean allowCache) {
        if (recommendEnabled) {
            HttpRequest request = new HttpRequest();
            request.setListener(new SignActivityListener(this));
            // allowCache true selects request type 10 and false selects 13, the same pair
            // refreshDigestIfNeeded uses.
            int requestType = allowCache ? 10 : 13;
            request.setCacheCallback(new ActivityDataCacheCallback(this));
            new ReadTimeRequestTask(this, request, requestType).execute();
        }
    }

    /**
     * 获取当前活动配置数据。
     */
    public SignActivityData getActivityData() {
        return activityData;
    }

    /**
     * 设置 View 层回调，用于刷新签到组件 UI。
     */
    public void setCallback(SignViewCallback callback) {
        this.callback = callback;
    }

    private boolean isLoggedIn() {
        // Logged in means the account has a non-empty user name.
        return !TextUtils.isEmpty(Account.getInstance().getUserName());
    }

    final boolean hasNetwork() {
        // A last network type of -1 counts as no network.
        return DeviceInfor.getLastNetType(APP.getAppContext()) != -1;
    }

    /**
     * 响应签到按钮点击：已登录跳转签到页，未登录跳转登录页。
     */
    public void onSignClick() {
        if (isLoggedIn()) {
            String url = null;
            if (signData != null && !TextUtils.isEmpty(signData.buttonUrl)) {
                url = signData.buttonUrl;
            }
            // Example: with no signData or an empty buttonUrl the result is the default sign URL,
            // then the common parameters, then PUNCH_PARAM.
            String url2 = URL.appendURLParam(TextUtils.isEmpty(url) ? URL.URL_SIGN_JUMP_DEFAULT : url) + PUNCH_PARAM;
            OnlineLauncher.openOnlineWithRightStr(url2, "");
        } else {
            // The login screen is started for a result from the current activity, with
            // AccountEntrySource.Person under LauncherBy.
            Activity activity = APP.getCurrActivity();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("LauncherBy", AccountEntrySource.Person);
            activity.startActivityForResult(intent, LoginHelper.REQUEST_CODE_LOGIN);
            Util.overridePendingTransition(activity, R.anim.push_bottom_in, R.anim.options_panel_out);
        }
        // 書架打卡引導逻辑处理
        String tg = (signData != null && signData.isSigned) ? "1" : "0";
        ArrayMap<String, String> sd1 = new ArrayMap<>();
        sd1.put("tg", tg);
        BEvent.event("bookRecDe", sd1);

        Map<String, String> sd = new ArrayMap<>();
        sd.put("page_type", "digest");
        sd.put("cli_res_type", "sign_in");
        // signData is read directly, not through getSignData, so null falls back to the unsigned
        // label string.
        sd.put("cli_res_name", signData != null ? signData.buttonText : APP.getString(R.string.sign_unsigned));
        BEvent.clickEvent(sd, true, null);
    }

    /**
     * 启用/停用书架推荐
     */
    public void setRecommendEnabled(boolean enabled) {
        recommendEnabled = enabled;
        // Only disabling triggers a view refresh; enabling issues no request by itself.
        if (!recommendEnabled && callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * 每日签到数据服务端请求
     */
    public void requestSignIfNeeded() {
        if (!recommendEnabled) {
            return;
        }
        // A day already signed makes no request; missing or unsigned data does.
        if (signData == null || !signData.isSigned)
            requestSign();
    }

    /**
     * 签到请求
     */
    public void requestSign() {
        if (recommendEnabled)
            requestSignData();
    }

    /***
     * 签到数据请求
     */
    private void requestSignData() {
        // Unlike the digest and read-time requests, no cache callback is set; the response goes to
        // a TYPE_SIGN listener.
        HttpRequest request = new HttpRequest();
        request.setListener(new SignRequestListener(SignRequestListener.TYPE_SIGN));
        Map<String, String> params = new HashMap<>();
        params.put("usr", Account.getInstance().getUserName());
        AccountRequestBase.signParams(params);
        request.load(URL.appendURLParam(URL.URL_SIGN_DATA), params);
    }

    /******************************************************** 书摘相关 ********************************************************/
    /**
     * 请求书摘列表，支持强制刷新
     *
     * @param forceRefresh 是否强制刷新
     */
    public void refreshDigestIfNeeded(boolean forceRefresh) {
        // isNewDay stays true until a digest response records today, so until then every refresh
        // uses type 10 whatever the caller passed.
        boolean isNewDay = isNewDay();
        if (isNewDay)// 当天首次刷新
            forceRefresh = true;
        requestBookDigest(forceRefresh ? 10 : 13);
    }

    private void requestBookDigest(int requestType) {
        if (!recommendEnabled) {
            return;
        }
        HttpRequest request = new HttpRequest();
        request.setListener(new SignRequestListener(SignRequestListener.TYPE_DIGEST_LIST));
        SignHelper.logMessage("开始获取书摘");
        request.setCacheCallback(new DigestListCacheCallback(this));
        // Each call starts a new named thread, so overlapping calls can leave several loads
        // running.
        new Thread(new DigestListRequestTask(this, request, requestType), "requestBookDigest").start();
    }

    /**
     * defaultDigest 非默认书摘时插入到书摘列表首位
     */
    final void appendDefaultDigest() {
        // The list is created even when defaultDigest is flagged default and so not inserted;
        // nothing looks for an earlier copy already in the list.
        if (defaultDigest != null) {
            if (digestList == null) {
                digestList = new ArrayList<>();
            }
            if (defaultDigest.isDefault)
                return;

            digestList.add(0, defaultDigest);
        }
    }

    final void notifyDigestChanged() {
        // A digest change reaches the view as FLAG_READ.
        postDigestIcon(SignViewCallback.FLAG_READ);
    }

    private void postDigestRefresh() {
        if (handler != null) {
            // DigestIconPreloadTask works out the next index when it runs on the main thread, not
            // when it is posted.
            handler.post(new DigestIconPreloadTask(this));
        }
    }

    /**
     * 通知 UI 刷新指定内容。
     *
     * @param flag 刷新标志
     */
    void postDigestIcon(int flag) {
        if (handler == null)
            return;

        // The flag is handed to a SignListenerNotifier run on the main-looper handler.
        handler.post(new SignListenerNotifier(this, flag));
    }

    /**
     * 在后台持久化签到实体数据。
     *
     * @param signData 签到实体数据
     */
    public void persistSignData(SignData signData) {
        // The save is queued on BackgroundExecutor through a SignDataSaver, so the caller does not
        // wait for the database.
        BackgroundExecutor.execute(new SignDataSaver(this, signData));
    }

    /**
     * 将签到View层的数据存入sp
     *
     * @param data 签到view层数据
     */
    void saveSignToPrefs(SignData data) {
        if (data == null) {
            return;
        }
        // These four keys are the ones restoreSignFromPrefs reads back; a field added here must be
        // restored there too.
        SPHelper.getInstance().setString("KEY_SIGN_BUTTON_ICON_URL", data.buttonIconUrl);
        SPHelper.getInstance().setString("KEY_SIGN_BUTTON_TXT", data.buttonText);
        SPHelper.getInstance().setString("KEY_SIGN_BUTTON_URL", data.buttonUrl);
        SPHelper.getInstance().setString("KEY_SIGN_TIP", data.tipListStr);
    }

    private void restoreSignFromPrefs(SignData signData) {
        if (signData == null) {
            return;
        }
        signData.buttonIconUrl = SPHelper.getInstance().getString("KEY_SIGN_BUTTON_ICON_URL", "");
        signData.buttonText = SPHelper.getInstance().getString("KEY_SIGN_BUTTON_TXT", "");
        signData.buttonUrl = SPHelper.getInstance().getString("KEY_SIGN_BUTTON_URL", "");
        String tipStr = SPHelper.getInstance().getString("KEY_SIGN_TIP", "");
        // Tips are rebuilt from the raw string saved as tipListStr, parsed into the same object.
        SignHelper.parseTips(signData, tipStr);
    }

    /**
     * 是否已启用书架签到功能。
     */
    public boolean isRecommendEnabled() {
        return recommendEnabled;
    }

    /**
     * 获取当前签到实体数据。
     */
    public SignData getSignData() {
        if (signData == null) {
            // The placeholder is stored, so later null checks on signData see it as present.
            signData = SignHelper.createUnsignedData();
        }
        return signData;
    }

    /**
     * 判断刷新后书架签到开关是否已开启。
     */
    public boolean isSwitchOnAfterRefresh() {
        String date = SignHelper.getCurrentDate();
        return recommendEnabled;
    }

    /******************************************************** 内部逻辑 ********************************************************/
    /**
     * 午夜刷新定时任务。
     */
    final void scheduleMidnightRefresh() {
        // Acts only when the fixed time reads 00:10, using the 24-hour Calendar.HOUR_OF_DAY field.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DATE.getFixedTimeStamp());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (hour != 0 || minute != 10) {
            return;
        }
        // Math.random gives a value in [0,1), so the delay is 0 to 599999 ms; for example 0.25
        // gives 150000 ms.
        int delay = (int) (Math.random() * 10 * 60 * 1000);
        handler.postDelayed(new SignResetTask(this), delay);
    }

    /**
     * 签到或书摘数据缺失时重新请求。
     */
    final void refreshOnResume() {
        // Missing or default-flagged sign data is requested again; real data is left alone.
        if (signData == null || signData.isDefault) {
            requestSignIfNeeded();
        }
        if (getCurrentDigest() == null || getCurrentDigest().isDefault) {
            // A missing or default current digest forces a type 10 digest request.
            refreshDigestIfNeeded(true);
        }
    }

    /**
     * 通知 UI 展示签到内容，并记录展示日期。
     */
    final void notifyDisplayed() {
        if (callback != null) {
            // The popup event is logged only while the view is not visible; the show date is
            // stored even with no callback.
            if (!callback.isVisible())
                BEvent.event("bookRecAU_popup");
            callback.onDigestShown();
        }
        SPHelperTemp.getInstance().setString(SHOW_SIGN_DATE, SignHelper.getCurrentDate());
    }

    /**
     * 重置签到数据并重新拉取。
     */
    public void reset() {
        // Order: clear sign data, reset read time, force digest and read-time requests, request
        // sign data (now null, so sent when enabled), then post notifyDisplayed.
        signData = null;
        resetCaches();
        requestSignIfNeeded();
        // Posted to APP's current handler, so it runs on that handler's thread after this method
        // returns.
        APP.getCurrHandler().post(new NotifyDisplayedRunnable(this));
    }

    /**
     * 重置阅读时长并重新请求书摘与阅读时长。
     */
    private void resetCaches() {
        ReadTimeHelper.resetReadTime();
        refreshDigestIfNeeded(true);
        requestReadTime(true);
    }

    /**
     * 从数据库重新加载当前用户的签到数据。
     */
    public void reloadFromDb() {
        String date = SignHelper.getCurrentDate();
        String userName = SignHelper.getUserName2();
        // Same load as initSign, without touching the receiver, digests or read time.
        this.signData = DBAdapter.getInstance().querySignData(userName, date);
        restoreSignFromPrefs(signData);
        requestSignIfNeeded();
    }

    /**
     * 注册时间与网络变化广播接收器。
     *
     * @param context 上下文
     */
    private void registerTimeReceiver(Context context) {
        // unregisterTimeReceiver also sets timeReceiver to null, so each call builds a new
        // SignTimeReceiver and a repeated call does not leave two registered.
        unregisterTimeReceiver(context);
        if (timeReceiver == null) {
            timeReceiver = new SignTimeReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // TIME_TICK arrives once a minute while registered; the second action is the app's
        // network-change broadcast.
        filter.addAction("com.torbedor.iReader.net.change");
        context.registerReceiver(timeReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * 取消注册时间变化广播接收器。
     *
     * @param context 上下文
     */
    private void unregisterTimeReceiver(Context context) {
        if (timeReceiver != null && receiverRegistered) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver not registered
                // on this context; that is logged and the reference is still dropped.
                context.unregisterReceiver(timeReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                LOG.e(e);
            }
        }
        timeReceiver = null;
    }

    /******************************************************** 书摘逻辑 ********************************************************/
    /**
     * 设置当前显示的书摘实体数据。
     */
    void setCurrentDigest(DigestData currentDigest) {
        try {
            lock.lock();
            this.currentDigest = currentDigest;
        } finally {
            lock.unlock();
        }
    }

    final DigestData getCurrentDigest() {
        try {
            lock.lock();
            return currentDigest;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取默认书摘实体数据。
     */
    public DigestData getDefaultDigest() {
        try {
            lock.lock();
            return defaultDigest;

        } finally {
            lock.unlock();
        }
    }

    public DigestData getDigest(int index) {
        try {
            lock.lock();
            // Null for a missing or empty list and for any index outside 0..size-1, so callers can
            // probe positions such as 1 without their own checks.
            if (digestList == null || digestList.size() <= 0) {
                return null;
            }
            if (index < 0 || index > digestList.size() - 1) {
                return null;
            }
            return digestList.get(index);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 获取当前应展示的书摘，索引越界时回绕。
     */
    public DigestData nextDigest() {
        try {
            lock.lock();
            // Apart from the wrap cases below, digestIndex moves only here: both at 0 returns item
            // 0, saveDigestIndex then sets saved to 1, and the next call adopts 1 and returns item
            // 1.
            if (hasPendingIndex()) {
                digestIndex = savedDigestIndex;
            }
            if (digestList != null && digestList.size() > 0) {
                if (digestIndex <= digestList.size() - 1) {
                    currentDigest = digestList.get(digestIndex);
                    if (currentDigest != null) {
                        // A digest of a type other than 1 whose end time has passed forces a
                        // refresh, but only once two hours have gone since the last non-empty list
                        // fetch.
                        if (currentDigest.mDataType != 1 && ReadTimeHelper.isExpired(currentDigest.mEndTime) && shouldRequestDigest())
                            refreshDigestIfNeeded(true);
                        // 预加载下一条书摘图片
                        postDigestRefresh();
                    }
                } else {
                    // 已到末尾，取第一条
                    currentDigest = digestList.get(0);

                    // Example: a three-item list with digestIndex 3 lands here; if item 0 has
                    // mDataType 1 the rotation restarts at item 1, otherwise at item 0.
                    if (currentDigest != null) {
                        if (currentDigest.mDataType == 1) {
                            // 首条 mDataType 为 1 时，轮播到 index=1
                            currentDigest = getDigest(1);
                            if (currentDigest != null) {
                                digestIndex = 1;
                                savedDigestIndex = 1;
                            } else {
                                // 没有第二条，回到首条、归零并刷新
                                currentDigest = digestList.get(0);
                                // With a single item of type 1 there is nothing to skip to, so it
                                // is shown anyway, indices go to 0 and a new list is requested.
                                resetDigestIndex();
                                refreshDigestIfNeeded(true);
                            }
                        } else {
                            // 归零
                            resetDigestIndex();
                        }
                    }
                }
            }
            if (currentDigest == null) {
                // Even with no list the caller gets a non-null digest, and the placeholder becomes
                // currentDigest.
                currentDigest = SignHelper.createDefaultDigest();
            }
        } finally {
            lock.unlock();
        }
        return currentDigest;
    }

    public void saveDigestIndex() {
        if (digestList == null) {
            return;
        }
        // Advancing only when the indices match makes extra calls before the next nextDigest do
        // nothing: at 2 and 2 saved becomes 3, and a second call sees 3 against 2 and returns.
        if (savedDigestIndex != digestIndex) {
            return;
        }
        savedDigestIndex = computeNextIndex(savedDigestIndex);
        // The constructor reads this key, so the rotation position survives a restart.
        SPHelper.getInstance().setInt("KEY_DIGEST_SHOW_NUMBER", savedDigestIndex);
    }

    /**
     * 计算下一条书摘的索引。
     */
    int computeNextIndex(int index) {
        int nextIndex = 0;
        if (digestList != null) {
            // Example: with four items index 1 gives 2 and index 3 wraps; an empty list also
            // wraps, since 0 >= -1, and getDigest(0) is then null, giving 0. A null list gives 0.
            if (index >= digestList.size() - 1) {
                DigestData digestData = getDigest(0);
                // 与 nextDigest 一致：首条 mDataType 为 1 时从 1 开始，否则归零
                return (digestData != null && digestData.mDataType == 1) ? 1 : 0;
            } else {
                nextIndex = index + 1;
            }
        }
        return nextIndex;
    }

    public boolean hasPendingIndex() {
        return savedDigestIndex != digestIndex;
    }

    private void resetDigestIndex() {
        digestIndex = 0;
        savedDigestIndex = 0;
    }

    final boolean shouldRequestDigest() {
        // A missing value reads as 0, so the first check always allows a request; a fetch 90
        // minutes ago gives 5400000 ms, below 7200000, so false.
        long lastRequestTime = SPHelper.getInstance().getLong(
                "KEY_LAST_REQUEST_DIGEST_TIME", 0);
        long oneHourInMillis = 60 * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        // 如果距离上次请求时间超过2小时，则返回true
        return currentTime - lastRequestTime > oneHourInMillis*2;
    }

    private void recordDigestRequestTime() {
        // Written only after a non-empty digest list arrives, which is what the two-hour window in
        // shouldRequestDigest measures.
        long currentTime = System.currentTimeMillis();
        SPHelper.getInstance().setLong("KEY_LAST_REQUEST_DIGEST_TIME",
                currentTime);
    }

    private boolean isNewDay() {
        // Formatted in the device's default time zone, so a new day starts at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String today = sdf.format(new Date(System.currentTimeMillis()));
        String savedDay = SPHelper.getInstance().getString(
                "KEY_LAST_REQUEST_DAY", "");
        return !today.equals(savedDay);
    }

    private void recordRequestDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String today = sdf.format(new Date(System.currentTimeMillis()));
        SPHelper.getInstance().setString("KEY_LAST_REQUEST_DAY", today);
    }

    private void recordSignRequestTime() {
        SPHelper.getInstance().setLong(
                "KEY_SIGN_LAST_REQUEST_TIME",
                System.currentTimeMillis()
        );
    }


    private long getSignRequestTime() {
        // With no stored time the default is the current time, so now minus last is zero or
        // negative and isSignDue is false for any positive cacheTime.
        return SPHelper.getInstance().getLong(
                "KEY_SIGN_LAST_REQUEST_TIME",
                System.currentTimeMillis()
        );
    }

    public boolean isSignDue() {
        long now = System.currentTimeMillis();
        long last = getSignRequestTime();
        // cacheTime is in seconds: 3600 makes the sign due one hour after the last recorded
        // request. getSignData may create the placeholder here.
        return (now - last) >= getSignData().cacheTime * 1000;
    }

    public void saveRewardVideoDate() {
        String username = Account.getInstance().getUserName();
        String nowDate = DATE.getDateYMD();
        // Date and user name are joined into one value, so another user or another day compares
        // unequal in isRewardVideoToday.
        SPHelper.getInstance().setString("KEY_BOOKSHELF_REWARD_VIDEO", nowDate + username);
    }

    /**
     * 查看当前用户是否在今天已观看过激励视频
     *
     * @return true 观看过
     */
    public boolean isRewardVideoToday() {
        String username = Account.getInstance().getUserName();
        String nowDate = DATE.getDateYMD();
        String data = SPHelper.getInstance().getString("KEY_BOOKSHELF_REWARD_VIDEO", "");
        return (nowDate + username).equals(data);
    }

    /******************************************************** 服务端请求 ********************************************************/
    /**
     * 签到和书摘数据请求的通用监听器。
     *
     * 根据 requestType 区分签到响应和书摘列表响应。
     */
    private class SignRequestListener implements HttpEventListener {
        /**
         * The request type picks which branch of onHttpEvent handles the body.
         */
        static final int TYPE_SIGN = 0;
        static final int TYPE_DIGEST_LIST = 1;

        private int requestType;
        private int extra;

        SignRequestListener(int requestType) {
            this(requestType, -1);
        }

        SignRequestListener(int requestType, int extra) {
            this.requestType = requestType;
            this.extra = extra;
        }

        @Override
        public void onHttpEvent(HttpEvent event, int type, Object returnValue) {
            switch (type) {
                case 0: // 网络错误
                    // On a network error only the digest request posts FLAG_READ; a sign error
                    // changes nothing.
                    if (TYPE_DIGEST_LIST == requestType) {
                        SignHelper.logMessage("从服务端获取书摘发生网络错误 ");
                        notifyDigestChanged();
                    }
                    break;
                case 5: // 请求完成
                    // When disabled or the body is not a string, both request kinds only run
                    // appendDefaultDigest.
                    if (!recommendEnabled || !(returnValue instanceof String)) {
                        appendDefaultDigest();
                        return;
                    }
                    if (requestType == TYPE_SIGN) {
                        String body = (String) returnValue;
                        SignData data = SignHelper.parseSignData(body);
                        // A body that does not parse leaves the previous signData and its request
                        // time untouched.
                        if (data != null) {
                            signData = data;
                            saveSignToPrefs(signData);
                            postDigestIcon(SignViewCallback.FLAG_DIGEST);
                            recordSignRequestTime();
                        }
                        return;
                    }
                    if (TYPE_DIGEST_LIST == requestType) {
                        String body = (String) returnValue;
                        List<DigestData> list = DigestData.parseBookDigestList(body);
                        if (list != null && list.size() > 0) {
                            // The list is swapped and the default inserted under the lock, so
                            // nextDigest and getDigest see either the old list or the finished new
                            // one; notifying and recording follow outside it.
                            try {
                                lock.lock();
                                digestList = list;
                                appendDefaultDigest();
                            } finally {
                                lock.unlock();
                            }
                            notifyDigestChanged();
                            recordDigestRequestTime();
                            recordRequestDay();
                        } else if (digestList == null || digestList.size() == 0) {
                            if (defaultDigest != null) {
                                // The day is recorded only when a default digest exists, so
                                // without one every refresh that day is still forced.
                                recordRequestDay();
                            }
                            appendDefaultDigest();
                            notifyDigestChanged();
                        }
                    }
                    break;
                case 10: // 响应头
                    Util.setServerTimeFromHeader(returnValue);
                    break;
            }
        }
    }


}
