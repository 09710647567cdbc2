/*
 * Sends online user-action reports for onboarding and first-screen events: page entries, guest
 * account creation, error and privacy dialogs, interest cards and permission prompts. Each method
 * builds an OnlineUserActionReport through OnlineReport.UserActionReportBuilder and sets an action
 * code and event fields. It then wraps the report in an OnlineReport.Builder of type 17 and
 * submits it. Show and entry events use action 2, click events use action 3, and guest creation,
 * permission sampling and account creation use 15, 16 and 18. Some first-run methods check
 * FtueManager.isFirstTime and a GlobalConfig flag they set after submitting, so those events are
 * sent at most once while the flag stays set. CreateUidPbData carries a guest-creation result into
 * reportOnlineCreateGuest.
 */
package com.wellatro.news.common.util;

import android.Manifest;

import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.OnlineReport;

import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

/*在线报表统计工具类
*
* */
public class ReportGuestFirstEnterOnlineUtils {
    public static final boolean FIRST_ENTER_USING_UMENG_REPORT = false;

    public static final String TAG = "ReportGuestFirstEnterOnlineUtils";

    /**
     * 底部bar tab交互
     */
    public static void reportFristHomeBottomTabApiInfo(int abtestDiscovery, int localabtestDiscovery, String groupIds, int localHomeInterest) {
        // Only sent while FtueManager counts at most one app run; on later runs nothing is logged
        // or sent.
        if (!FtueManager.getInstance().isFirstTime()) {
            return;
        }
        LogUtils.v(TAG, "abtestDiscovery=" + abtestDiscovery);
        LogUtils.v(TAG, "groupIds=" + groupIds);
        // The three int arguments are sent as their decimal strings; groupIds is sent as given.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).bucketReturn(String.valueOf(abtestDiscovery))
                .groupIdReturn(groupIds).localBucketReturn(String.valueOf(localabtestDiscovery))
                .localHomeInterestReturn(String.valueOf(localHomeInterest)).build();

        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /**
     * 进入页面，feedContent 为 main
     *
     * @param curPage 页面
     */
    public static void reportFirstOpenAppOnlineEnterPage2(int curPage) {
        // No first-run or once-only guard here, so every call sends an entry event with feed
        // content "main".
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).page(curPage).feedContent("main").build();

        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /**
     * 首次进入 页面展示（无内容）
     *
     * @param curPage 页面
     */
    public static void reportFirstOpenAppOnlineEnterPage(int curPage) {
        // Needs both a first run and an unset GlobalConfig flag, so the "blank" entry event goes
        // out once.
        if (FtueManager.getInstance().isFirstTime() && !GlobalConfig.getInstance().hasShowNavibarOrDiscovery()) {
            LogUtils.v(TAG, "reportFirstOpenAppOnlineEnterPage=" + String.valueOf(curPage));
            OnlineUserActionReport userActionReport =
                new OnlineReport.UserActionReportBuilder().action(2).page(curPage).feedContent("blank").build();

            (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
            // The flag is set only after submitting; without it each later first-run page entry
            // would report again.
            GlobalConfig.getInstance().setShowNavibarOrDiscovery();
        }
    }

    /**
     * 首次进入 内容展示
     *
     * @param curPage 页面
     */
    public static void reportFirstShowContent(int curPage) {
        // Same once-only pattern as the blank-page report, with its own GlobalConfig flag and feed
        // content "filled".
        if (FtueManager.getInstance().isFirstTime() && !GlobalConfig.getInstance().hasShowNavibarContent()) {
            LogUtils.v(TAG, "reportFirstOpenAppOnlineEnterPage=" + String.valueOf(curPage));
            OnlineUserActionReport userActionReport =
                new OnlineReport.UserActionReportBuilder().action(2).page(curPage).feedContent("filled").build();

            (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
            GlobalConfig.getInstance().setNavibarContentShowed();
        }
    }

    /**
     * 在线统计进入页面事件
     *
     * @param activityName 统计 activity 名称  reason
     */
    public static void reportOnlineEnterPage(String activityName) {
        // Page 20 is fixed here, and the activity name travels in the reason field.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).page(20).reason(activityName)
                .build();

        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /**
     * 创建账号上报
     */
    public static void reportCreateAccount() {
        // Only the action code is set; no page or other fields.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(18)
                .build();

        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /**
     * Returns true when a report was submitted and false when the data is null or a success was
     * already reported; failed attempts are reported on every call.
     */
    public static boolean reportOnlineCreateGuest(CreateUidPbData createUidPbData) {
        if (createUidPbData != null) {
            LogUtils.v(TAG, "reason=" + createUidPbData.reason);
            // Success is sent as status "1" and failure as "0", and the numeric error code as its
            // decimal string.
            boolean isSuccess = createUidPbData.success;
            // 成功的话只上报一次
            if (isSuccess && GlobalConfig.getInstance().hasReportGuestSuccess()) {
                return false;
            }

            OnlineUserActionReport userActionReport =
                new OnlineReport.UserActionReportBuilder().action(15).page(20)
                    .status(isSuccess ? String.valueOf(1) : String.valueOf(0))
                    .reason(createUidPbData.reason).requestTimes(createUidPbData.requestTimes)
                    .apiName(createUidPbData.apiName).errorCode(String.valueOf(createUidPbData.code))
                    .apiPosition(createUidPbData.apiPosition).build();

            (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();

            // The once-only flag is set only after a successful result has been submitted.
            if (isSuccess) {
                GlobalConfig.getInstance().setHasReportGuestSuccess();
            }
            return true;
        }
        return false;
    }

    /**
     * 出现报错弹窗 display_type=9
     */
    public static void showCreateGuestErrorInfo() {
        // Same page and type as clickCreateGuestErrorInfo, told apart only by action 2 versus 3.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).page(20).type(9).build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /**
     * 点击报错弹窗 display_type=9
     */
    public static void clickCreateGuestErrorInfo() {
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(3).page(20).type(9).build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /*---------------------------------------------首屏吸顶区域-------------------------------------------*/

    /**
     * 曝光兴趣卡片入口位
     */
    public static void showChooseInterestCard() {
        // The widget name is fixed, so the show and click reports for the interest entry differ
        // only in action code.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).type(9).widgetName("feed_crowdinterest_enter")
                .build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /**
     * 点击兴趣卡片入口位
     */
    public static void expandChooseInterestStickyCard() {
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(3).type(9).widgetName("feed_crowdinterest_enter")
                .build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /**
     * 弹出首屏吸顶兴趣卡片区域
     */
    public static void showInterestDialog(String widgetName) {
        // The caller's widget name picks which interest area is reported; no page or type is set.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).widgetName(widgetName).build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /*----------------------------------------首屏吸顶点击兴趣区域-----------------------------------*/

    public static void clickInterest(String interestType, String clickPosition) {
        LogUtils.v(TAG, "interestType=" + interestType + "clickPosition=" + clickPosition);
        // The interest type goes into widgetName and the clicked position into widgetChoose.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(3).widgetName(interestType).widgetChoose(clickPosition)
                .build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /*----------------------------------------首屏授权采样-需要展示的时候-----------------------------------*/
    public static void needShowAuthorizations(String[] permissionsNeedToApply) {
        // A null array sends nothing, but an empty array still sends a report with an empty widget
        // name.
        if (permissionsNeedToApply == null) {
            return;
        }
        StringBuilder authorizations = new StringBuilder();
        boolean isFirstOne = true;
        // A comma goes before every element after the first, even one that maps to no label. For
        // example, READ_PHONE_STATE, CAMERA, ACCESS_FINE_LOCATION gives
        // "authority_call,,authority_location".
        for (String permission : permissionsNeedToApply) {
            if (isFirstOne) {
                isFirstOne = false;
            } else {
                authorizations.append(',');
            }
            // The three checks are independent, and a permission matching none of them adds no
            // text.
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                authorizations.append("authority_call");
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                authorizations.append("authority_location");
            }
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                authorizations.append("authority_space");
            }
        }

        // The whole comma-joined list is sent as one widget name under action 16.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(16).widgetName(authorizations.toString()).build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
        LogUtils.v(TAG, "needShowAuthorizations=" + authorizations);
    }

    /*----------------------------------------首屏授权显示弹窗-----------------------------------*/
    public static void showAuthorizationDialog(String authorizationName) {
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).widgetName(authorizationName).build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
        LogUtils.v(TAG, "showAuthorizationDialog=" + authorizationName);
    }

    public static void clickAuthorizationDialog(String authorizationName, boolean agree) {
        // The user's answer is sent as "yes" or "no" in widgetChoose.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(3).widgetName(authorizationName)
                .widgetChoose(agree ? "yes" : "no")
                .build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
        LogUtils.v(TAG, "clickAuthorizationDialog=" + authorizationName + "agree=" + agree);
    }

    /*----------------------------------------首屏欢迎界面-----------------------------------*/
    public static void showPrivacyWelcomeButton(String button_name) {
        // Reported on page 20 with type 9, using the button name the caller passes.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).page(20).type(9).widgetName(button_name).build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    public static void clickPrivacyWelcomeButton(String button_name) {
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(3).page(20).type(9).widgetName(button_name).build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /*----------------------------------------首屏隐私政策弹窗-----------------------------------*/
    public static void showPrivacyDialog() {
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).type(9).widgetName("privacy_window").build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    public static void clickPrivacyDialog(String widgetName) {
        // The widget name is fixed as the first-screen privacy window, and the caller's value
        // records which choice was clicked.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(3).type(9).widgetName("privacy_window")
                .widgetChoose(widgetName).build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /*--------------------------------------次屏隐私政策弹窗-----------------------------------*/
    public static void showSecondPrivacyDialog() {
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(2).type(9).widgetName("privacy_window_second").build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    public static void clickSecondPrivacyDialog(String widgetName) {
        // Same as clickPrivacyDialog but with the second-screen privacy window name.
        OnlineUserActionReport userActionReport =
            new OnlineReport.UserActionReportBuilder().action(3).type(9).widgetName("privacy_window_second")
                .widgetChoose(widgetName).build();
        (new OnlineReport.Builder(17)).OnlineUserActionReport(userActionReport).submit();
    }

    /**
     * Fields are package-private so reportOnlineCreateGuest can read them directly. The private
     * constructor means instances come only from Builder.build.
     */
    public static class CreateUidPbData {
        boolean success;
        String reason;
        int code;
        int requestTimes;
        String apiName;
        String apiPosition;

        private CreateUidPbData(Builder builder) {
            success = builder.success;
            reason = builder.reason;
            code = builder.code;
            requestTimes = builder.requestTimes;
            apiName = builder.apiName;
            apiPosition = builder.apiPosition;
        }

        /**
         * Setters return the builder for chaining; unset fields stay false, 0 or null and are sent
         * as such.
         */
        public static final class Builder {
            private boolean success;
            private int code;
            private String reason;
            private int requestTimes;
            private String apiName;
            private String apiPosition;

            public Builder() {
            }

            public Builder success(boolean val) {
                success = val;
                return this;
            }

            public Builder reason(String val) {
                reason = val;
                return this;
            }

            public Builder code(int val) {
                code = val;
                return this;
            }

            public Builder requestTimes(int val) {
                requestTimes = val;
                return this;
            }

            public Builder apiName(String val) {
                apiName = val;
                return this;
            }

            public Builder apiPosition(String val) {
                apiPosition = val;
                return this;
            }

            public CreateUidPbData build() {
                return new CreateUidPbData(this);
            }
        }
    }

}
