/*
 * Acts as a relay screen: once its window is attached it opens the light mobile-binding page and
 * closes itself on either outcome. On a successful bind it submits report 3231 and notifies the
 * live plugin through ZhiboCallback before finishing. A cancel only finishes, with no report and
 * no callback.
 */
package com.wellatro.news.replugin.transform;

import android.os.Bundle;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.replugin.export.ZhiboCallback;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.report.Report;

public class CommentTransferActivity extends HipuBaseAppCompatActivity {
    /**
     * Each of these four overrides returns false, which opts this relay screen out of the base
     * activity's swipe-back and status-bar handling.
     */
    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }

    @Override
    protected boolean changeStatusBarTextColorBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_transfer);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Posting to the UI thread instead of launching inline defers the binding page until the
        // current attach pass has completed. Each attach posts one more launch.
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                startRealName(getIntent().getExtras());
            }
        });
    }

    private void startRealName(Bundle args) {
        // 拉起绑定手机号页面
        ApiServiceManager.get(AccountApiService.class).
                launchLightMobileBindActivity(this, NormalLoginPosition.UNKNOW, new OnBindStateListener() {
                    @Override
                    public void onBindSuccess() {
                        new Report.Builder(3231).submit();
                        //给 直播插件回调
                        ZhiboCallback.sendComment("zhiboplug");
                        finish();
                    }

                    @Override
                    public void onBindCancel() {
                        finish();
                    }
                });
    }
}
