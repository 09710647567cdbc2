/*
 * Shared launch screen for scheme entry. onCreate runs the privacy check, inflates the layout and
 * posts launchNextActivity. launchNextActivity registers a home intent with DeepLinkRouter, then
 * either creates a guest account or goes straight to processIntent. Subclasses supply
 * onProcessIntent to read the URI and _onLoginFinish to resume after guest creation. The
 * ICreateGuestView callbacks switch between the progress bar and the error text. sendOpenReport
 * turns mDeepData, which subclasses fill from the URI, into open reports.
 */
package com.wellatro.news.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.report.online.DeepLinkOnlineReportUtil;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.GuestLoginPosition;
import com.wellatro.news.ui.guide.newuser.guestAccout.ICreateGuestPresenter;
import com.wellatro.news.ui.guide.privacy.PrivacyUtil;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.activitylifecycle.activitycounter.IAppEntry;
import com.wellatro.report.ReportProxy;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页，外部Scheme跳转入口
 *
 */
public abstract class DeepLinkBaseActivity extends Activity implements ICreateGuestPresenter.ICreateGuestView, IAppEntry {

    /**
     * Delay in milliseconds that subclasses wait before finishing the router and, when needed,
     * starting the home page.
     */
    protected static final int ACTIVITY_START_DELAY_TIME = 1000;

    /**
     * Query values that a subclass stores while reading the URI; mDeepData must be set before
     * sendOpenReport reads it.
     */
    protected String mReturn;
    protected String mDeepData;

    ImageView mImgSplash;
    protected ProgressBar mProgressBar;
    protected TextView mErrorDescribe;

    /**
     * Built again on each launchNextActivity call and handed to DeepLinkRouter before the account
     * check, so it exists on both the guest path and the logged-in path.
     */
    protected Intent navibarHomeIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Returns before setContentView when the privacy check closes the app,
        // so no layout or widgets exist after that.
        super.onCreate(savedInstanceState);
        if (PrivacyUtil.verifyCloseApp(this)) {
            return;
        }
        setContentView(R.layout.activity_deep_link_router);
        initWidgets();
        setImageSplashDrawable();
        // Widgets are set up before this runs because the guest-creation callbacks below touch
        // mProgressBar and mErrorDescribe.
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                launchNextActivity();
            }
        });
    }

    private void setImageSplashDrawable() {
        mImgSplash.setVisibility(View.INVISIBLE);
    }

    private void initWidgets() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mProgressBar.setVisibility(View.INVISIBLE);

        mErrorDescribe = (TextView) findViewById(R.id.mErrorDescribe);
        mErrorDescribe.setVisibility(View.INVISIBLE);

        mImgSplash = (ImageView) findViewById(R.id.defaultSplash);
    }

    protected void launchNextActivity() {
        navibarHomeIntent = new Intent(this, NavibarHomeActivity.class);
        navibarHomeIntent.putExtra("DeepLinkToNavibarHome", "deelink");
        DeepLinkRouter.addIntent(navibarHomeIntent);
        // With no account, this records in CacheUtil that the deep link came before any login and
        // stops; processing resumes from createGuestSuccessView through _onLoginFinish.
        if (!GlobalDataCache.getInstance().hasAccount()) {
            CacheUtil.setFirstLoginDeepLinkDeal(true);
            createGuest();
            return;
        }

        processIntent();
    }

    public void createGuest() {
        // Passes this activity as the view argument, which is the role the ICreateGuestView
        // methods below fill.
        ApiServiceManager.get(AccountApiService.class).createGuest(new LoginRequest(true, "", 5, GuestLoginPosition.DEEPLINK.getPosition()), this, null);
    }

    protected void processIntent() {
        Intent intent = getIntent();
        onProcessIntent(intent);
    }

    abstract void onProcessIntent(Intent intent);

    protected boolean parseDeepLinkJson(String data) {
        return DeepLinkRouter.parseDeepLinkJson(this, data);
    }

    protected void launchMainPage() {
        DeepLinkRouter.launchMainPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned after the privacy check, because initWidgets never ran.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    protected void sendOpenReport() {
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        // Empty or null data sends nothing; malformed JSON is caught and only logged.
        if (TextUtils.isEmpty(mDeepData)) {
            return;
        }

        try {
            JSONObject jDeepData = new JSONObject(mDeepData);
            readDocReportApi.reportOpenSchemeFromUri(jDeepData, null);
            readDocReportApi.dispatch();

            DeepLinkOnlineReportUtil.reportUri(mDeepData);

            // Example: {"deep_message":{"action_method":"x"}} sends the scheme report, the online
            // URI report and a deepLink event with action_method=x; without deep_message, or with
            // an empty action_method, only the first two are sent.
            JSONObject jMessage = jDeepData.optJSONObject("deep_message");
            if (jMessage == null) {
                return;
            }

            String docId = jMessage.optString("action_method");
            if (TextUtils.isEmpty(docId)) {
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("action_method", docId);
            ReportProxy.logEvent(this, "deepLink", params);

        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }


    /*
    * start
    * ICreateGuestView
    * */
    @Override
    public void createGuestStartView() {
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorDescribe.setVisibility(View.INVISIBLE);
    }

    @Override
    public void createGuestFailedView(LoginResponse data) {
        mProgressBar.setVisibility(View.INVISIBLE);
        mErrorDescribe.setVisibility(View.VISIBLE);
        // The activity stays on screen with the progress bar hidden and this message shown.
        mErrorDescribe.setText("网络不佳，请稍后重试！");
    }

    @Override
    public void createGuestSuccessView(LoginResponse data) {
        mErrorDescribe.setVisibility(View.INVISIBLE);
        _onLoginFinish();
    }

    @Override
    public Context context() {
        return this;
    }
    /*
    * end
    * ICreateGuestView
    * */

    abstract void _onLoginFinish();


    @Override
    public String getEnterAppName() {
        return GuestLoginPosition.DEEPLINK.getPosition();
    }

    @Override
    public int getOnlineOpenFrom() {
        // Returns 2 when the data URI has a non-empty payload parameter and 3 when it has none; a
        // missing data URI throws inside the try and also ends at 3.
        try {
            Uri uri = getIntent().getData();
            String payLoad = uri.getQueryParameter("payload");
            if (!TextUtils.isEmpty(payLoad)) {
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 3;
    }


}
