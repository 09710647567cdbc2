/*
 * Hosts the quick mobile-number login screen. Two launch helpers start it through
 * YdNormalLoginUtil with request-position and reminder extras. onCreate builds a LoginPresenter
 * with no view and adds a MobileLoginFragment; fragment callbacks swap it with an
 * ImageCaptchaFragment in the same container or close the screen. A static OnLoginStateListener,
 * set only by launchActivityWithListener, gets at most one success or cancel per instance, guarded
 * by loginStateProcessed, and is cleared in onDestroy.
 */
package com.wellatro.news.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.report.Report;

/**
 * 轻登陆
 */
public class MobileLoginActivity extends FragmentActivity implements MobileLoginFragment.OnLoginUI, ImageCaptchaFragment.OnImageCaptchaUI {
    MobileLoginFragment mobileLoginFragment;
    ImageCaptchaFragment imageCaptchaFragment;
    private LoginContract.Presenter mPresenter;
    private String requestPosition;

    /**
     * Static, so it is set before the activity exists and read by the instance's callbacks;
     * onDestroy clears it.
     */
    private static OnLoginStateListener mLoginStateListener;
    /**
     * Debounce time shared by both launch methods; it is updated only when a launch is accepted.
     */
    private static long lastAuthTime;
    /**
     * Ensures the listener is told once, even if close, back and captcha-close all fire.
     */
    private boolean loginStateProcessed;

    /**
     * Replaced in onCreate by the intent extra, which is null if the extra was absent.
     */
    private String mRemindString = "欢迎使用快捷登录方式";


    public static void launch(Context context, @NonNull NormalLoginPosition requestPosition) {
        if (context == null) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // Example: a launch accepted at t=1000 ms drops a call at t=1400 ms (400 < 500), while a
        // call at t=1500 ms goes through.
        if ((curTime - lastAuthTime) < 500) {
            return;
        }
        lastAuthTime = curTime;
        Intent intent = new Intent(context, MobileLoginActivity.class);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (requestPosition != null) {
            intent.putExtra("request_position", requestPosition.getPosition());
            intent.putExtra("light_login_reminderString", requestPosition.getLoginReminder());
        }

        // Passes request code -1 here; the listener variant passes the caller's code.
        YdNormalLoginUtil.launchLoginActivity(context, intent, (-1));
    }

    public static void launchActivityWithListener(Context context, OnLoginStateListener loginStateListener, int requestCode, @NonNull NormalLoginPosition requestPosition) {
        if (context == null) {
            return;
        }
        long curTime = System.currentTimeMillis();
        if ((curTime - lastAuthTime) < 500) {
            return;
        }
        lastAuthTime = curTime;
        Intent intent = new Intent(context, MobileLoginActivity.class);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (requestPosition != null) {
            intent.putExtra("request_position", requestPosition.getPosition());
            intent.putExtra("light_login_reminderString", requestPosition.getLoginReminder());
        }
        // Stored only after the null and debounce checks pass, so a dropped call leaves any
        // earlier listener in place.
        mLoginStateListener = loginStateListener;

        YdNormalLoginUtil.launchLoginActivity(context, intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.light_login);
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        if (intent != null) {
            requestPosition = intent.getStringExtra("request_position");
            mRemindString = intent.getStringExtra("light_login_reminderString");
        }


        loginStateProcessed = false;

        // With a null view, the presenter's constructor still registers it with LoginCallbackImp;
        // onDestroy balances that through mPresenter.onDestroy.
        mPresenter = new LoginPresenter(this, null, requestPosition);
        new Report.Builder(3271)
                .extraParams(mPresenter.reportRequestPosition())
                .submit();
        this.mPresenter.setCurrentChooseMobileLoginWay("choose_mobile_fast_login_type");
        mobileLoginFragment = new MobileLoginFragment();
        imageCaptchaFragment = new ImageCaptchaFragment();

        Bundle args = new Bundle();
        // -- 在绑定Bundle之前设置mRemindString
        args.putString("light_login_reminderString", mRemindString);
        mobileLoginFragment.setArguments(args);
        // -- end

        mobileLoginFragment.setPresenter(mPresenter);
        mobileLoginFragment.setOnLoginUIListener(this);
        // Runs the transaction synchronously and does not throw if state was already saved.
        getSupportFragmentManager().beginTransaction().add(R.id.login_area, mobileLoginFragment).commitNowAllowingStateLoss();

    }

    @Override
    public void onImageCaptchaCloseUI(boolean finish) {
        if (mLoginStateListener != null && !loginStateProcessed) {
            mLoginStateListener.onLoginCancel();
            loginStateProcessed = true;
        }
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    public void onShowMobileCaptchaInput() {
        Bundle bundle = new Bundle();

        // -- 在绑定Bundle之前设置mRemindString
        bundle.putString("light_login_reminderString", mRemindString);
        // -- end

        mobileLoginFragment.setArguments(bundle);
        mobileLoginFragment.setPresenter(mPresenter);
        mobileLoginFragment.setOnLoginUIListener(this);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.mobile_register_fragment_slide_in_right, R.anim.mobile_register_fragment_slide_out_left, R.anim.mobile_register_fragment_slide_in_left, R.anim.mobile_register_fragment_slide_out_right).replace(R.id.login_area, mobileLoginFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onCloseLoginUI(boolean loginSucc) {
        if (loginSucc) {
            if (mLoginStateListener != null && !loginStateProcessed) {
                // The listener gets null, not account change data.
                mLoginStateListener.onLoginSuccess(null);
                loginStateProcessed = true;
            }
        } else {
            if (mLoginStateListener != null && !loginStateProcessed) {
                mLoginStateListener.onLoginCancel();
                loginStateProcessed = true;
            }
        }
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    public void onShowImageCaptcha(String lastMobile) {
        Bundle bundle = new Bundle();
        bundle.putString("lastMobile", lastMobile);
        // The captcha fragment receives the last entered mobile number and function type 1.
        bundle.putInt("function_type", 1);
        imageCaptchaFragment.setArguments(bundle);
        imageCaptchaFragment.setPresenter(mPresenter);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.mobile_register_fragment_slide_in_right, R.anim.mobile_register_fragment_slide_out_left, R.anim.mobile_register_fragment_slide_in_left, R.anim.mobile_register_fragment_slide_out_right).replace(R.id.login_area, imageCaptchaFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, after reporting cancel at most once.
        if (mLoginStateListener != null && !loginStateProcessed) {
            mLoginStateListener.onLoginCancel();
            loginStateProcessed = true;
        }
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginStateListener != null) {
            // Clears the static listener so it does not outlive this instance; presenter onDestroy
            // then unregisters its callback.
            mLoginStateListener = null;
        }
        loginStateProcessed = false;
        mPresenter.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        // The presenter gets the first chance to handle the launch; the normal start runs only if
        // the presenter is null or returns false.
        if (mPresenter == null || !mPresenter.startActivity(MobileLoginActivity.this, intent)) {
            super.startActivity(intent);
        }
    }
}
