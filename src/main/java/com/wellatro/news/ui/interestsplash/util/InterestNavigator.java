/*
 * Holds the state that decides whether and how the interest-selection UI is offered. A lazily
 * created singleton keeps persistent flags and onboarding answers in the "interest_config"
 * SharedPreferences file, keeps interest lists and configs in memory keyed by page and gender, and
 * merges a refresh message inside a short time window. Entry points such as showInterestDialog,
 * getChooseInterestCard and showInterestActivitySuccess combine the strategy's UI type, the app
 * run count and the stored flags, then build or launch the matching dialog, card or activity. The
 * in-memory lists are filled only through the save methods, so their getters return null for a key
 * until one has run. Several checks mark the new interest dialog as shown as a side effect, which
 * changes the result of later calls.
 */
package com.wellatro.news.ui.interestsplash.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.localabtest.LocalAbtestManager;
import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.data.InterestTypeBean;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.interestsplash.ContentInterestActivity;
import com.wellatro.news.ui.interestsplash.CrowdBottomDialog;
import com.wellatro.news.ui.interestsplash.GenderBottomDialog;
import com.wellatro.news.ui.interestsplash.GenderExpectationActivity;
import com.wellatro.news.ui.interestsplash.InterestCrowdBottomDialog;
import com.wellatro.news.ui.interestsplash.RebootInterestDilog;
import com.wellatro.news.ui.interestsplash.card.ChooseInterestCard;
import com.wellatro.news.ui.interestsplash.card.ChooseInterestStickyCard;
import com.wellatro.news.ui.interestsplash.event.InterestChoiceFinishEvent;
import com.wellatro.news.ui.interestsplash.splashapi.InterestListApi;
import com.wellatro.news.ui.interestsplash.strategy.IInterestUITypeStrategy;
import com.wellatro.news.ui.interestsplash.strategy.NormalInterestUITypeStrategy;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.HomeBottomTabController;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PopupTipsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached only through getInstance; the private constructor binds the instance to the
 * interest_config preferences and to the normal UI-type strategy, which every can-show check asks
 * for the home and reboot UI types.
 */
public final class InterestNavigator {

    public static final int USER_UPGRADE_BACK = -1;
    public static final int USER_UPGRADE_NEXT_STEP = -2;
    public static final int USER_UPGRADE_REQUEST = 10001;

    /**
     * request启动方式，request code
     */
    public static final int SPLASH_INTEREST_REQUEST_CODE = 10000;

    /**
     * 概念卡片选插入的位置
     */
    public static final int CHOOSE_INTEREST_CARD_INSERT_AT = 2;

    /**
     * interest
     */
    private final static String KEY_NEW_USER_LOGIN_TIME = "new_user_login_time";//新用户登录时间
    private final static String KEY_NEW_INTEREST_SHOWED = "key_new_interest_showed";//判断用户是否看过新的UI兴趣动画弹窗
    private final static String KEY_INFORMTION_HAS_LOADED = "Information_has_been_loaded";//interest info has loaded
    private static final String KEY_INTEREST_HAS_BEEN_SELECTED = "interest_has_been_selected";//interest info has been selected
    @Deprecated
    private static final String KEY_REFRESH_MESSAGE = "refresh_message";
    private static final String KEY_INTEREST_CHOICE_RESULT = "interest_choice_result";
    private static final String SP_KEY_CHOOSE_INTEREST_CARD_VIEWED = "chooseInterestCardViewed";//用户是否有看过概念卡
    private static final String SP_KEY_CLOSE_CHOOSE_INTEREST_CARD = "closeChooseInterestCard";//用户是否关闭了概念卡
    private static final String SP_KEY_CLOSE_CHOOSE_INTEREST_STICKY_CARD = "closeChooseInterestStickyCard";//用户是否关闭了概念卡的另一种形态
    private static final String KEY_HAS_SHOW_GAME_DIALOG = "has_show_game_dialog";//记录游戏弹窗已经显示完毕

    /**
     * gender
     */
    private final static String KEY_QUESTION = "question";
    private final static String KEY_ANSWER = "answer_";
    private final static String KEY_INTEREST_NAME = "name_";
    private final static String KEY_INTEREST_ID = "id_";

    private final static String FILE_INTEREST_CONFIG = "interest_config";
    private static final String TAG = InterestNavigator.class.getSimpleName();
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, small enough that the int product does not overflow before
     * it widens to long.
     */
    private static final long NEW_USER_THREAD_OF_INTEREST = 24 * 3600 * 1000; //1 day
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile InterestNavigator instance;
    private String refreshMessage = "";
    /**
     * Starts at 0, so isRefreshMessageInvalid reports true until setRefreshMessageInvalidTime
     * opens a window; like refreshMessage it lives only in memory.
     */
    private long refreshMessageInvalidTime;
    /**
     * Both maps are keyed by getKey(pageType, genderType) and are held only in memory, so a new
     * process starts with them empty.
     */
    private Map<String, List<InterestBean>> mInterestListDatas = new HashMap<>();
    private Map<String, JSONObject> mInterestConfig = new HashMap<>();
    private final SharedPreferences preferences;
    /**
     * Guards the guest-account request; it is not persisted, so it resets when the process
     * restarts.
     */
    private volatile boolean hasSendApi;
    private IInterestUITypeStrategy iInterestUIStartagy;

    private InterestNavigator() {
        hasSendApi = false;
        preferences = ContextUtil.getSharedPreferences(FILE_INTEREST_CONFIG);
        iInterestUIStartagy = new NormalInterestUITypeStrategy();
    }

    public static InterestNavigator getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (InterestNavigator.class) {
                if (instance == null) {
                    instance = new InterestNavigator();
                }
            }
        }
        return instance;
    }

    public void saveInterestChoiceResult(JSONObject jsonObject) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null result is stored as "", which cannot be parsed back, so getInterestChoiceResult
        // then returns null.
        editor.putString(KEY_INTEREST_CHOICE_RESULT, jsonObject == null ? "" : jsonObject.toString());
        editor.apply();
    }

    public JSONObject getInterestChoiceResult() {
        String interestLog = preferences.getString(KEY_INTEREST_CHOICE_RESULT, "");
        JSONObject result = null;
        try {
            // new JSONObject("") throws for a missing or empty value; the exception is logged and
            // null is returned instead.
            result = new JSONObject(interestLog);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return result;
    }

    /**
     * 游客账号请求兴趣列表API，满足展示条件时只请求一次
     */
    public void sendInterestListApiForGuestAccount() {
        ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                // Requests data only when one of the three entry points that use the cached list
                // could actually be shown; otherwise nothing is sent.
                if (!(canShowInterestNewDialog() || canShowChooseInterestStickyCard() || canShowChooseInterestCard())) {
                    return;
                }
                if (hasSendApi) {
                    return;
                }
                // Set before dispatch, so a second call during this process returns at the
                // previous check even if the request has not finished.
                hasSendApi = true;
                InterestListApi api = new InterestListApi(null);
                api.dispatch();
            }
        });

    }

    /**
     * Has no gating or once-only flag: each call dispatches a new request with the caller's
     * listener.
     */
    public void sendInterestListApiForLoginAccount(BaseTaskListener listener) {
        InterestListApi api = new InterestListApi(listener);
        api.dispatch();
    }


    public void saveGetSplashInterestApiInfo(String question, List<String> options) {
        if (TextUtils.isEmpty(question) || options == null) {
            return;
        }
        if (options.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // The question and the answers go through two separate editors, so they are applied as two
        // independent writes.
        editor.putString(KEY_QUESTION, question);
        editor.apply();
        int len = options.size();
        SharedPreferences.Editor mEdit = preferences.edit();
        mEdit.putInt("answer_size", len);
        for (int i = 0; i < len; i++) {
            // Slots past the new count are never removed: with 5 old answers and 3 new ones,
            // answer_3 and answer_4 remain, but answer_size = 3 hides them from
            // getSplashInterestList.
            mEdit.remove(KEY_ANSWER + i);
            mEdit.putString(KEY_ANSWER + i, options.get(i));
        }
        mEdit.apply();
    }

    public String getSplashInterestTitle() {
        return preferences.getString(KEY_QUESTION, null);
    }

    public ArrayList<InterestBean> getSplashInterestList() {
        ArrayList<InterestBean> result = new ArrayList<>();

        // Reads only up to answer_size and skips empty slots, so the result can be shorter than
        // the stored count.
        int size = preferences.getInt("answer_size", 0);
        for (int i = 0; i < size; i++) {
            String tempResult = preferences.getString(KEY_ANSWER + i, null);
            if (!TextUtils.isEmpty(tempResult)) {
                InterestBean interestBean = new InterestBean();
                interestBean.setContent(tempResult);
                result.add(interestBean);
            }
        }
        return result;
    }

    /**
     * 保存兴趣
     */
    @Deprecated
    public void saveInterestListApiInfo(List<InterestBean> list) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        int len = list.size();
        SharedPreferences.Editor mEdit = preferences.edit();
        for (int i = 0; i < len; i++) {
            // Null entries are skipped but still counted in name_size; getInterestList later skips
            // any slot whose name or id is empty.
            if (list.get(i) != null) {
                mEdit.remove(KEY_INTEREST_NAME + i);
                mEdit.putString(KEY_INTEREST_NAME + i, list.get(i).getContent());
                mEdit.putString(KEY_INTEREST_ID + i, list.get(i).getId());
            }
        }
        mEdit.putInt("name_size", len);
        mEdit.apply();
    }

    @Deprecated
    public List<InterestBean> getInterestList() {
        List<InterestBean> result = new ArrayList<>();
        int size = preferences.getInt("name_size", 0);
        for (int i = 0; i < size; i++) {
            String name = preferences.getString(KEY_INTEREST_NAME + i, "");
            String id = preferences.getString(KEY_INTEREST_ID + i, "");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                continue;
            }
            InterestBean interestBean = new InterestBean();
            interestBean.setContent(name);
            interestBean.setId(id);
            result.add(interestBean);
        }
        return result;
    }

    public void saveInterestConfig(int pageType, int genderType, JSONObject obj) {
        mInterestConfig.put(getKey(pageType, genderType), obj);
    }

    public JSONObject getInterestConfig(int pageType, int genderType) {
        return mInterestConfig.get(getKey(pageType, genderType));
    }

    public void saveInterestListApiInfo(int pageType, int genderType, List<InterestBean> list) {
        mInterestListDatas.put(getKey(pageType, genderType), list);
    }

    public List<InterestBean> getInterestListApiInfo(int pageType, int gender) {
        return mInterestListDatas.get(getKey(pageType, gender));
    }

    public List<InterestBean> getInterestListInfo(int pageType, int gender) {
        return mInterestListDatas.get(getKey(pageType, gender));
    }

    private static String getKey(int pageType, int genderType) {
        // For example page 0 and gender 0 give "0_0", the key every home dialog and card lookup in
        // this class uses.
        return String.valueOf(pageType) + "_" + String.valueOf(genderType);
    }

    /**
     * 是否已展示过新的兴趣弹窗
     */
    public boolean isNewInterestShowed() {
        return preferences.getBoolean(KEY_NEW_INTEREST_SHOWED, false);
    }


    /**
     * 设置新的Interest UI动效已弹窗
     */
    public void setNewInterestShowed() {
        preferences.edit().putBoolean(KEY_NEW_INTEREST_SHOWED, true).apply();
    }

    /**
     * 标记新的兴趣弹窗已展示
     */
    public void setSplashInterestInfoLoaded() {
        // Only an alias: loading splash info and showing the new dialog share the same persisted
        // flag.
        setNewInterestShowed();
    }

    /**
     * 游戏弹窗是否已经显示
     */
    public boolean hasShowGameDialog() {
        return preferences.getBoolean(KEY_HAS_SHOW_GAME_DIALOG, false);
    }

    /**
     * 设置游戏弹窗已经显示
     */
    public void setHasShowGameDialog() {
        preferences.edit().putBoolean(KEY_HAS_SHOW_GAME_DIALOG, true).apply();
    }

    /**
     * 当前用户是否已经选择好兴趣
     */
    public boolean hasSelectedInterestInfo() {
        return preferences.getBoolean(KEY_INTEREST_HAS_BEEN_SELECTED, false);
    }

    /**
     * 设置兴趣信息已经选好
     */
    public void seInterestInfoSelected() {
        preferences.edit().putBoolean(KEY_INTEREST_HAS_BEEN_SELECTED, true).apply();
    }

    /**
     * 记录新用户登录时间
     */
    public void setNewUserLoginTime() {
        preferences.edit().putLong(KEY_NEW_USER_LOGIN_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * 是否在24小时以内，24小时之内算新用户
     */
    public boolean isNewUserOfInterest() {
        long loginTime = preferences.getLong(KEY_NEW_USER_LOGIN_TIME, 0);
        long elapsed = System.currentTimeMillis() - loginTime;
        // With no recorded login time the stored value is 0, so elapsed is the whole epoch time
        // and the result is false; a login 2 hours ago gives 7,200,000 ≤ 86,400,000 and true.
        return elapsed <= NEW_USER_THREAD_OF_INTEREST;

    }

    public void setRefreshMessage(String refreshAnswers) {
        // Merges only when both the stored and the incoming message are non-empty and the
        // three-minute window is still open; in every other case the incoming string simply
        // replaces the stored one.
        if (!(TextUtils.isEmpty(refreshAnswers) || TextUtils.isEmpty(refreshMessage)) && !isRefreshMessageInvalid()) {
            JSONObject newMergeOldJson = null;
            JSONObject oldJson = null;
            JSONObject newJson = null;
            try {
                oldJson = new JSONObject(refreshMessage);
                newJson = new JSONObject(refreshAnswers);
            } catch (JSONException e) {

            }

            // If either side is not a JSON object, the incoming string replaces the stored message
            // unmerged.
            if (oldJson == null || newJson == null) {
                refreshMessage = refreshAnswers;
                return;
            }

            try {
                // Old keys are copied first and new ones second, so the new value wins: old
                // {"a":1,"b":2} with new {"b":3} gives {"a":1,"b":3}.
                newMergeOldJson = merge(oldJson, newJson);
            } catch (JSONException e) {
                // NO-OP.
            }

            if (newMergeOldJson == null) {
                refreshMessage = refreshAnswers;
            } else {
                refreshMessage = newMergeOldJson.toString();
            }
        } else {
            refreshMessage = refreshAnswers;
        }
    }

    /**
     * 合并JSONObject
     */
    private static JSONObject merge(JSONObject... jsonObjects) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        for (JSONObject temp : jsonObjects) {
            Iterator<String> keys = temp.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // put overwrites, so for a key found in several inputs the last object passed
                // decides the value.
                jsonObject.put(key, temp.get(key));
            }
        }
        return jsonObject;
    }

    public String getRefreshMessage() {
        return refreshMessage;
    }

    public void setRefreshMessageInvalidTime() {
        // 3 × 60 × 1000 = 180,000 ms, so a merge is possible only for three minutes after this
        // call.
        refreshMessageInvalidTime = System.currentTimeMillis() + 3 * 60 * 1000;
    }

    public boolean isRefreshMessageInvalid() {
        return System.currentTimeMillis() > refreshMessageInvalidTime;
    }

    /**
     * Show direction dialog which includes Interest/ Gender
     */
    public void showInterestDialog(final FragmentActivity activity, HomeBottomTabController homeBottomTabController) {
        if (activity == null || homeBottomTabController == null) {
            return;
        }

        if (ContextUtil.isActivityFinish(activity)) {
            return;
        }

        final BottomTabType currentBottomType = homeBottomTabController.getCurrentBottomTabType();

        // Checked only after the null and finishing checks because canShowInterestDialog marks the
        // new dialog as shown; running it earlier would use up that flag for an activity that
        // cannot display anything.
        if (!canShowInterestDialog()) {
            return;
        }

        // A null dialog, such as on tabs other than home and reboot, shows nothing and leaves the
        // home tip flag untouched.
        BaseBottomSheetDialogFragment mInterestDialog = getInstance().getInterestDialog(currentBottomType);
        if (mInterestDialog != null) {
            mInterestDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog clears the tip flag, records the time and posts the
                    // event when a refresh message is pending.
                    PopupTipsManager.getInstance().setHomeTipShowing(false);
                    PopupTipsManager.getInstance().timeMarkForHomeActivity();
                    if (!TextUtils.isEmpty(InterestNavigator.getInstance()
                            .getRefreshMessage())) {
                        EventBus.getDefault()
                                .post(new InterestChoiceFinishEvent());
                    }
                }
            });
            // Set just before showing; the dismiss listener above resets it, so the flag stays
            // true for as long as the dialog is open.
            PopupTipsManager.getInstance().setHomeTipShowing(true);
            mInterestDialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * UI显示状态判断
     * 首次启动或新兴趣弹窗未展示过时可显示，调用后标记为已展示
     */
    private boolean canShowInterestDialog() {
        // Allowed on the first app run, or when the home UI type is 8 and the new dialog was never
        // shown, and only if the group cache is valid and no privacy dialog is showing; with type
        // 8 on the second run and the flag unset this returns true, and a third run gets false.
        boolean canShow = (FtueManager.getInstance().getAppRunTimes() == 1
                || (iInterestUIStartagy.getHomeInterestUIType() == 8 && !isNewInterestShowed()))
                && GroupDataManager.getInstance().checkGroupListInDataCacheValid()
                && !PopupTipsManager.getInstance().isPrivacyDialogShowing();
        // Runs whether or not canShow is true, so any call makes later type-8 checks in this class
        // fail.
        setNewInterestShowed();
        return canShow;
    }

    private BaseBottomSheetDialogFragment getInterestDialog(BottomTabType type) {
        // Tabs other than HOME_PAGE and REBOOT get no dialog.
        switch (type) {
            case HOME_PAGE:
                return getHomePageInterestDialog();
            case REBOOT:
                return getRebootInterestDialog();
        }
        return null;
    }

    /**
     * 获取导流弹窗
     */
    private BaseBottomSheetDialogFragment getHomePageInterestDialog() {
        BaseBottomSheetDialogFragment interestDialog = null;
        // UI type values without a case here leave interestDialog null, so no dialog is shown.
        switch (iInterestUIStartagy.getHomeInterestUIType()) {
            case 4: {//性别UI
                interestDialog = GenderBottomDialog.newInstance();
            }
            break;
            case 5: {//人群UI
                List<InterestBean> mInterestListBean = getInterestListApiInfo(0, 0);
                if (mInterestListBean != null && !mInterestListBean.isEmpty()) {
                    // Type 5 shows the crowd dialog only for the plain list format; if the first
                    // element is the grouped InterestTypeBean format, no dialog is returned.
                    if (isNewInterestData(mInterestListBean.get(0))) {
                        return null;
                    }
                    interestDialog = CrowdBottomDialog.newInstance();
                }
            }
            break;
            case 8: {
                List<InterestBean> mInterestListBean = getInterestListInfo(0, 0);
                boolean isInfoLoaded = mInterestListBean != null && !mInterestListBean.isEmpty();
                // Type 8 accepts either format as long as data is present; for the grouped format
                // the first group's nested list must be non-empty.
                if (isInfoLoaded && isNewInterestData(mInterestListBean.get(0))) {
                    List<InterestBean> mInterestList = ((InterestTypeBean) mInterestListBean.get(0)).getInterestBeanList();
                    isInfoLoaded = mInterestList != null && !mInterestList.isEmpty();
                }
                if (isInfoLoaded) {
                    interestDialog = InterestCrowdBottomDialog.newInstance();
                }
            }
            break;
            case 9:
                // The home tab passes 1 here, while getRebootInterestDialog passes 0 for the same
                // dialog class.
                interestDialog = RebootInterestDilog.newInstance(1);
                break;
        }
        return interestDialog;
    }

    private boolean isNewInterestData(InterestBean bean) {
        boolean result = false;
        // The grouped format is recognised only from this element: it must be an InterestTypeBean
        // whose nested list is non-null and non-empty.
        if ((bean instanceof InterestTypeBean) && ((InterestTypeBean) bean).getInterestBeanList() != null && !((InterestTypeBean) bean).getInterestBeanList().isEmpty()) {
            result = true;
        }
        return result;
    }

    /**
     * 获取兴趣Tab页主弹窗
     */
    private BaseBottomSheetDialogFragment getRebootInterestDialog() {
        BaseBottomSheetDialogFragment interestDialog = null;
        switch (iInterestUIStartagy.getRebootInterestUIType()) {
            case 1:
                interestDialog = RebootInterestDilog.newInstance(0);
                break;

        }
        return interestDialog;
    }

    private boolean canShowInterestNewDialog() {
        // These three predicates test home UI types 8, 7 and 6; sendInterestListApiForGuestAccount
        // requests data only when one of them passes.
        boolean able = iInterestUIStartagy.getHomeInterestUIType() == 8;
        return able && !isNewInterestShowed();
    }

    private boolean canShowChooseInterestCard() {
        boolean canShow = iInterestUIStartagy.getHomeInterestUIType() == 7
                && !isChooseInterestCardViewed() && !isChooseInterestCardClosed();
        return canShow;
    }

    /**
     * 既用于判断是否展示概念卡，也用于判断是否获取概念卡
     */
    public boolean canShowChooseInterestStickyCard() {
        // The run-count limit hides the sticky card from the fourth launch on, even if the user
        // never closed it.
        boolean canShow = iInterestUIStartagy.getHomeInterestUIType() == 6
                && !isChooseInterestStickyCardClosed() && FtueManager.getInstance().getAppRunTimes() <= 3;
        return canShow;
    }

    public ChooseInterestCard getChooseInterestCard() {
        // A card is built only when its gate passes and the in-memory list under "0_0" is
        // non-empty; otherwise the caller gets null.
        if (!canShowChooseInterestCard()) {
            return null;
        } else {
            //是否有数据
            List<InterestBean> interests = getInterestListApiInfo(0, 0);
            if (interests == null || interests.isEmpty()) {
                return null;
            } else {
                return new ChooseInterestCard(interests);
            }
        }
    }

    public ChooseInterestStickyCard getChooseInterestStickyCard() {
        if (!canShowChooseInterestStickyCard()) {
            return null;
        } else {
            //是否有数据
            List<InterestBean> interests = getInterestListApiInfo(0, 0);
            if (interests == null || interests.isEmpty()) {
                return null;
            } else {
                return new ChooseInterestStickyCard(interests);
            }
        }
    }

    /**
     * 用户已经展示过概念卡
     */
    public void chooseInterestCardViewed() {
        preferences.edit().putBoolean(SP_KEY_CHOOSE_INTEREST_CARD_VIEWED, true).apply();
    }

    private boolean isChooseInterestCardViewed() {
        return preferences.getBoolean(SP_KEY_CHOOSE_INTEREST_CARD_VIEWED, false);
    }

    public void closeChooseInterestCard() {
        preferences.edit().putBoolean(SP_KEY_CLOSE_CHOOSE_INTEREST_CARD, true).apply();
    }

    public void closeChooseInterestStickyCard() {
        preferences.edit().putBoolean(SP_KEY_CLOSE_CHOOSE_INTEREST_STICKY_CARD, true).apply();
    }

    private boolean isChooseInterestCardClosed() {
        return preferences.getBoolean(SP_KEY_CLOSE_CHOOSE_INTEREST_CARD, false);
    }

    private boolean isChooseInterestStickyCardClosed() {
        return preferences.getBoolean(SP_KEY_CLOSE_CHOOSE_INTEREST_STICKY_CARD, false);
    }


    /**
     * 首次启动时按本地AB实验打开兴趣引导页，返回是否已打开
     */
    public boolean showInterestActivitySuccess(Context context) {
        if (context != null) {
            boolean suc = false;
            // Only on the first run (count ≤ 1) and only when the new interest UI has not already
            // been shown.
            if (FtueManager.getInstance().getAppRunTimes() <= 1 && isNewInterestShowed() == false) {
                int localTest = LocalAbtestManager.getInstance().fakeActivityInterestUI();
                InterestUtils.reportUmeng(InterestUtils.UEMNG_LOCAL_ABTEST, String.valueOf(localTest));
                InterestUtils.reportLog(localTest);
                // Local AB value 0 opens nothing, 1 opens the gender expectation screen, and any
                // other value opens the content interest screen.
                switch (localTest) {
                    case 0:
                        break;
                    case 1:
                        GenderExpectationActivity.launch(context);
                        suc = true;
                        break;
                    default:
                        ContentInterestActivity.launch(context);
                        suc = true;
                        break;
                }
            }
            // Marks the new UI as shown for any non-null context, including when the value was 0
            // or it was not the first run, so this can launch at most once.
            setNewInterestShowed();
            return suc;

        } else {
            return false;
        }
    }

}
