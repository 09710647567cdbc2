package com.wellatro.news;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.api.channel.UserGroupListApi;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.deeplink.DeepShareManager;
import com.wellatro.news.plugin.YdPluginManager;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.guide.welcomFragment.EnterAppHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.HyperlinkTextUtil;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.report.ReportConstants;
import com.wellatro.report.ReportProxy;

import org.json.JSONObject;

/**
 * The app's side of AppApiService, which the account, login and guide code reach through
 * ApiServiceManager: what a login reply carries besides the account (the user's channels), the
 * sign-off, the user info refresh, the installed-app report, the preserved deep-link data, the
 * plug-in downloads and the in-app links of the agreement texts.
 */
public class AppApiServiceImpl implements AppApiService {

    // parseAccountExtraData apiId of a third-party login
    private static final int API_THIRD_PARTY_LOGIN = 2;

    @Override
    public boolean isEnterAppStatusSignOff() {
        return EnterAppHelper.getInstance().getEnterStatus() == EnterAppHelper.SIGN_OFF;
    }

    @Override
    public void saveLoginLastOperationTime() {
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.LOGIN);
    }

    /**
     * Reports the installed apps once a day, and only when the user allowed it (reportImmediately).
     */
    @Override
    public void sendAppInfo(final boolean reportImmediately) {
        ScanAppUtil.setPrivacyAllow(reportImmediately);
        if (!reportImmediately || !RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.SEND_APP_LIST, false)) {
            return;
        }
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                String apps = ScanAppUtil.getInstalledApps();
                if (TextUtils.isEmpty(apps)) {
                    return;
                }
                ReadDocReportApi api = new ReadDocReportApi(null);
                api.reportAppInstalled(apps);
                api.dispatch();
                RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.SEND_APP_LIST);
            }
        });
    }

    @Override
    public boolean isUserGuideActivity(Context context) {
        return context instanceof UserGuideActivity;
    }

    @Override
    public void setHyperClickListener(TextView view, SpannableStringBuilder sb, URLSpan span) {
        HyperlinkTextUtil.setHyperClickListener(view, sb, span, view.getContext(), false);
    }

    @Override
    public void setTextViewHTML(TextView view, Context context) {
        HyperlinkTextUtil.setTextViewHTML(view, context, false);
    }

    /**
     * The user's channels that come with a login reply become the user's groups (fake groups when
     * they can't be read); a third-party login also starts the followed media over.
     */
    @Override
    public void parseAccountExtraData(JSONObject json, int apiId) {
        if (json == null) {
            return;
        }
        if (apiId == API_THIRD_PARTY_LOGIN) {
            CacheUtil.setInYidianhaoChannel(false);
            CacheUtil.setUserFollowingChanged(true);
            CacheUtil.setLastYidianhaoFetchContentTime(0);
        }
        String groupJson = json.optString("user_channels");
        if (!TextUtils.isEmpty(groupJson)) {
            if (GlobalDataCache.getInstance().getDefaultUserData().resetGroupsFromJson(groupJson)) {
                GlobalDataCache.getInstance().getDefaultUserData().setGroupJson(groupJson);
            } else {
                GroupDataManager.getInstance().addFakeGroups();
            }
            GlobalDataCache.getInstance().saveToCacheFile(false);
        }
        ChannelEnterManager.getInstance().reset();
    }

    @Override
    public String getPreservedChannel() {
        return CacheUtil.getPreservedChannel();
    }

    @Override
    public void dealPreservedMessage() {
        DeepShareManager.getInstance().dealPreservedMessage();
    }

    /**
     * Drops the account and its data and starts the app over at the guide, marked as signed off.
     */
    @Override
    public void doSignOff(Context context) {
        ReportProxy.logEvent(context, ReportConstants.USER_SIGNOFF);
        GlobalDataCache.getInstance().clearOldAccountData();
        EnterAppHelper.getInstance().updateEnterStatus(EnterAppHelper.SIGN_OFF);
        Intent intent = new Intent(context, UserGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Refreshes the signed-in user's info (nickname, bound phone, third-party accounts).
     */
    @Override
    public void getInfo(final OnGetInfo callback) {
        UserGroupListApi api = new UserGroupListApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                UserGroupListApi result = (UserGroupListApi) task;
                if (callback == null) {
                    return;
                }
                if (result.getResult().isSuccessful() && result.getAPIResult().isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
        api.dispatch();
    }

    /**
     * Downloads (again) the plug-in a login needs, such as "oppoplug".
     */
    @Override
    public void downloadPlugin(String via) {
        YdPluginManager.getInstance().download(via, true);
    }
}
