/*
 * An entry activity that routes a tapped push to the screen it points to, then finishes. On
 * create, it checks the active account on the UI thread. If there is no account with a
 * non-negative user id, it first creates a guest account, with itself as the callback view.
 * Success continues to processIntent(); failure shows the error and finishes. An intent with
 * another action, or push data that yields no launch intent, opens the home screen's "g181" group
 * instead. onNewIntent() repeats the same routing on the new intent, without the account check.
 */
package com.wellatro.news.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.data.PushData;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.GuestLoginPosition;
import com.wellatro.news.ui.guide.newuser.guestAccout.ICreateGuestPresenter;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.activitylifecycle.activitycounter.IAppEntry;

public class OppoPushNavigator extends Activity implements ICreateGuestPresenter.ICreateGuestView, IAppEntry {

    public static final String ACTION = "com.wellatro.news.push.OppoPushNavigator";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
                if (acc != null && acc.userid >= 0) {
                    processIntent();
                    return;
                }
                createGuest();
            }
        });
    }

    public void createGuest() {
        // Guest login tagged with the Oppo push position; the outcome arrives through the
        // createGuest*View callbacks below.
        ApiServiceManager.get(AccountApiService.class).createGuest(new LoginRequest(true, "", 5, GuestLoginPosition.OPPO_PUSH.getPosition()), this, null);
    }

    protected void processIntent() {
        Intent i = getIntent();
        // Missing intent or a foreign action falls back to the home group.
        if (i == null || !TextUtils.equals(ACTION, i.getAction())) {
            NavibarHomeActivity.launchToGroup(this, "g181", null, false);
            finish();
            return;
        }
        PushData push = PushData.fromIntent(i);
        Intent launcher = YdPushUtil.getLaunchIntent(this, push, 1);
        // Push data that maps to no screen also falls back to the home group.
        if (launcher == null) {
            NavibarHomeActivity.launchToGroup(this, "g181", null, false);
            finish();
            return;
        }
        startActivity(launcher);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes the new intent directly; getIntent() still returns the first intent, since
        // setIntent() is not called.
        if (intent == null || !TextUtils.equals(ACTION, intent.getAction())) {
            NavibarHomeActivity.launchToGroup(this, "g181", null, false);
            finish();
            return;
        }
        PushData push = PushData.fromIntent(intent);
        Intent launcher = YdPushUtil.getLaunchIntent(this, push, 1);
        if (launcher == null) {
            NavibarHomeActivity.launchToGroup(this, "g181", null, false);
            finish();
            return;
        }
        startActivity(launcher);
        finish();
    }

    @Override
    public void createGuestStartView() {

    }

    @Override
    public void createGuestFailedView(LoginResponse response) {
        if (response == null) {
            CustomizedToastUtil.showPrompt(R.string.login_failed, false);
        } else {
            CustomizedToastUtil.showPrompt(response.getMessage(), false);
        }
        // Without an account the push is not forwarded; the blank screen closes.
        finish();
    }

    @Override
    public void createGuestSuccessView(LoginResponse response) {
        processIntent();
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public int getOnlineOpenFrom() {
        return 2;
    }

    @Override
    public String getEnterAppName() {
        return GuestLoginPosition.OPPO_PUSH.getPosition();
    }
}
