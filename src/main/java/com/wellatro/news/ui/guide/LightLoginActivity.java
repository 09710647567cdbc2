/*
 * Shows a quick-login screen that hosts one of two fragments in the login_area container: a mobile
 * login fragment or an image captcha fragment, picked by the function_type extra. Two static
 * launch methods build the intent and drop repeat calls made within 500 ms of each other, tracked
 * by a shared static timestamp; only launchActivityWithListener stores a static listener. Fragment
 * callbacks either swap between the two fragments or close the screen, and each close path reports
 * at most one success or cancel to the listener, guarded by loginStateProcessed. Activity results
 * go first to a receiver registered through setReceiver and otherwise to the presenter, which also
 * gets the first chance to handle startActivity.
 */
package com.wellatro.news.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.wellatro.account.R;
import com.wellatro.account.api.data.LightLoginFunctionType;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.ui.IOnActivityResultReceiver;
import com.wellatro.news.ui.IOnActivityResultSender;

/**
 * 快捷登陆
 */
public class LightLoginActivity extends FragmentActivity implements LightLoginFragment.OnLoginUI,
        ImageCaptchaFragment.OnImageCaptchaUI, IOnActivityResultSender {
    /**
     * Created once in onCreate and handed to both fragments, so whatever state one fragment leaves
     * in it is still there when the other fragment is shown.
     */
    private LoginContract.Presenter mPresenter;
    private String requestPosition;
    private LightLoginFragment lightLoginFragment;
    private ImageCaptchaFragment imageCaptchaFragment;
    /**
     * Static, so the 500 ms guard covers both launch methods and every instance; for example, a
     * call at 1000 ms followed by one at 1300 ms gives 300 < 500, so the second call is dropped.
     */
    private static long lastAuthTime = 0L;
    private static OnLoginStateListener mLoginStateListener;
    /**
     * Makes the listener hear exactly one outcome per screen; set after the first success or
     * cancel report, and reset in onCreate and onDestroy.
     */
    private boolean loginStateProcessed;
    private String mMobile;
    /**
     * Overwritten in onCreate whenever an intent is present, and becomes null if that intent lacks
     * the reminder extra.
     */
    private String mRemindString = "欢迎使用快捷登录方式";
    private IOnActivityResultReceiver shareCallbackReceiver;

    /**
     * @param position 需要登录的地方
     * @param functionType {@link LightLoginFunctionType} 判断是跳转到获取验证码界面还是登录界面
     * @param mobile    手机号
     */
    public static void launch(Context context, @NonNull NormalLoginPosition position, @LightLoginFunctionType.FUNCTION_TYPE int functionType,
                              @NonNull String mobile) {
        if (context == null) {
            return;
        }
        long time = System.currentTimeMillis();
        if (time - lastAuthTime < 500) {
            return;
        }
        lastAuthTime = time;
        Intent intent = new Intent(context, LightLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // If position is null, the position and reminder extras are never written, so onCreate
        // reads them back as null.
        if(position != null) {
            intent.putExtra("request_position", position.getPosition());
            intent.putExtra("light_login_reminderString", position.getLoginReminder());
        }
        intent.putExtra("function_type", functionType);
        intent.putExtra("lastMobile", mobile);
        YdNormalLoginUtil.launchLoginActivity(context, intent, -1);
    }

    public static void launchActivityWithListener(Context context, OnLoginStateListener listener, int requestCode, @NonNull NormalLoginPosition position) {
        if (context == null) {
            return;
        }
        long time = System.currentTimeMillis();
        if (time - lastAuthTime < 500) {
            return;
        }
        lastAuthTime = time;
        Intent intent = new Intent(context, LightLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(position != null) {
            intent.putExtra("request_position", position.getPosition());
            intent.putExtra("light_login_reminderString", position.getLoginReminder());
        }
        // Fixed at 1, so this route always opens the login fragment and never the captcha
        // fragment.
        intent.putExtra("function_type", 1);
        // Static so the activity instance created from this intent can reach it. It is cleared in
        // onDestroy unless the screen is made again after a configuration change, so it only lives
        // while this screen exists.
        mLoginStateListener = listener;
        YdNormalLoginUtil.launchLoginActivity(context, intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_login);
        setFinishOnTouchOutside(false);

        // Defaults to 1, the login fragment, when there is no intent or no extra; any other value
        // shows the captcha fragment.
        @LightLoginFunctionType.FUNCTION_TYPE int functionType = 1;
        Intent intent = getIntent();
        if(intent != null) {
            functionType = intent.getIntExtra("function_type", 1);
            requestPosition = intent.getStringExtra("request_position");
            mMobile = intent.getStringExtra("lastMobile");
            mRemindString = intent.getStringExtra("light_login_reminderString");
        }
        loginStateProcessed = false;

        // Must come after the intent is read, because the presenter is built with requestPosition.
        mPresenter = new LoginPresenter(this, null, requestPosition);
        mPresenter.setCurrentChooseMobileLoginWay("choose_mobile_fast_login_type");
        // Both fragments are created up front so that onShowMobileCaptchaInput and
        // onShowImageCaptcha can reuse these same instances.
        lightLoginFragment = new LightLoginFragment();
        imageCaptchaFragment = new ImageCaptchaFragment();
        if(functionType == 1) {
            // 快捷登陆界面
            Bundle bundle = new Bundle();
            // Show type 0 opens the fragment in its first state, while onShowMobileCaptchaInput
            // passes 1 for the captcha-input state.
            bundle.putInt("light_login_show_type", 0);
            bundle.putString("light_login_reminderString", mRemindString);
            lightLoginFragment.setArguments(bundle);
            lightLoginFragment.setPresenter(mPresenter);

            // commitNowAllowingStateLoss puts the fragment in synchronously and does not throw if
            // state was already saved. The fragment is therefore in place before onCreate returns,
            // in place of one the system restored into the area after a rotation.
            getSupportFragmentManager().beginTransaction().replace(R.id.login_area, lightLoginFragment).commitNowAllowingStateLoss();
        } else {
            // 图形验证码界面
            Bundle bundle = new Bundle();
            // 0 marks the captcha as the first screen; onShowImageCaptcha passes 1 when the
            // captcha is reached from the login fragment.
            bundle.putInt("function_type", 0);
            bundle.putString("lastMobile", mMobile);
            imageCaptchaFragment.setArguments(bundle);
            imageCaptchaFragment.setPresenter(mPresenter);

            getSupportFragmentManager().beginTransaction().replace(R.id.login_area, imageCaptchaFragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onImageCaptchaCloseUI(boolean isLoginReminder) {
        // Closing from the captcha always counts as a cancel; isLoginReminder does not change what
        // the listener hears.
        if(mLoginStateListener != null && !loginStateProcessed) {
            mLoginStateListener.onLoginCancel();
            loginStateProcessed = true;
        }
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    public void onShowMobileCaptchaInput() {
        Bundle bundle = new Bundle();
        bundle.putInt("light_login_show_type", 1);
        bundle.putString("light_login_reminderString", mRemindString);
        // Reuses the instance made in onCreate and gives it new arguments with show type 1 before
        // it is put back into the container.
        lightLoginFragment.setArguments(bundle);
        lightLoginFragment.setPresenter(mPresenter);

        // The four animations are enter, exit, pop-enter and pop-exit. The transaction adds
        // nothing to the back stack, so Back ends in onBackPressed and closes the screen.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.mobile_register_fragment_slide_in_right, R.anim.mobile_register_fragment_slide_out_left,
                        R.anim.mobile_register_fragment_slide_in_left, R.anim.mobile_register_fragment_slide_out_right)
                .replace(R.id.login_area, lightLoginFragment).commitNowAllowingStateLoss();
    }

    // 登陆的回调点
    @Override
    public void onCloseLoginUI(boolean isSuccess) {
        // 是否登录成功
        if(isSuccess) {
            // The listener gets null here, not any login data.
            if(mLoginStateListener != null && !loginStateProcessed) {
                mLoginStateListener.onLoginSuccess(null);
                loginStateProcessed = true;
            }
        } else {
            if(mLoginStateListener != null && !loginStateProcessed) {
                mLoginStateListener.onLoginCancel();
                loginStateProcessed = true;
            }
        }
        // finish comes before overridePendingTransition so that the stay and slide-down pair is
        // used as this screen's exit animation; every close path repeats this pair.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    public void onShowImageCaptcha(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("lastMobile", mobile);
        bundle.putInt("function_type", 1);
        imageCaptchaFragment.setArguments(bundle);
        imageCaptchaFragment.setPresenter(mPresenter);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.mobile_register_fragment_slide_in_right, R.anim.mobile_register_fragment_slide_out_left,
                        R.anim.mobile_register_fragment_slide_in_left, R.anim.mobile_register_fragment_slide_out_right)
                .replace(R.id.login_area, imageCaptchaFragment).commitNowAllowingStateLoss();
    }

    //点击返回键，
    @Override
    public void onBackPressed() {
        // Back counts as a cancel, unless an outcome has already been reported.
        if(mLoginStateListener != null && !loginStateProcessed) {
            mLoginStateListener.onLoginCancel();
            loginStateProcessed = true;
        }
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The registered receiver gets the result first; when it returns true, the presenter never
        // sees it.
        if (shareCallbackReceiver != null && shareCallbackReceiver.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        mPresenter.onActivityForResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareCallbackReceiver = null;
        // When the screen is being rebuilt after a configuration change, the listener is kept so
        // the new instance can still report to it.
        if(mLoginStateListener != null && !isChangingConfigurations()) {
            mLoginStateListener = null;
        }
        loginStateProcessed = false;
        // The listener is nulled above before the presenter is torn down, so no callback can reach
        // it afterwards; a screen made again after a configuration change keeps it.
        mPresenter.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        // The presenter may take over the launch; while it is still null before onCreate, or when
        // it returns false, the normal start runs.
        if (mPresenter == null || !mPresenter.startActivity(this, intent)) {
            super.startActivity(intent);
        }
    }

    @Override
    public void setReceiver(IOnActivityResultReceiver receiver) {
        // Replaces any earlier receiver; onDestroy clears it.
        this.shareCallbackReceiver = receiver;
    }
}
