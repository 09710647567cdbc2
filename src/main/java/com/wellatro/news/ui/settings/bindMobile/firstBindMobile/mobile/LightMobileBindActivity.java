/*
 * Runs the phone-binding flow inside one container, swapping in a new fragment as each step
 * reports back through the listener interfaces this activity implements. Callers go through
 * LaunchBuilder.apply(). It drops taps that come less than 500 ms apart, stores the result
 * listener in a static field and passes the request position as an Intent extra. onCreate reads
 * that extra, submits a page report and shows step 1. Step-1 success leads to step 2. The
 * bind-other-account path leads to the tip fragment, whose two choices lead to step 2 or a fresh
 * step 1. onBindMobileFinish and the back key pass success or cancel to the static listener.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.account.R;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.LightMobileBindBaseTipFragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindMobileFinishListener;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.report.Report;

public class LightMobileBindActivity extends FragmentActivity
        implements LightMobileBindStep1Fragment.OnBindMobileStep1Listener, LightMobileBindBaseTipFragment.OnBindMobileTipListener,
        OnBindMobileFinishListener {

    /**
     * Static, so the debounce spans every LaunchBuilder and every launch. apply() only updates it
     * when a launch goes ahead.
     */
    private static long lastAuthTime = 0;
    /**
     * Static so the caller's listener reaches the activity without an Intent extra. apply() sets
     * it before starting the activity, and onDestroy clears it when the activity is finishing.
     */
    private static OnBindStateListener mBindStateListener;

    /**
     * Read from the launch Intent and handed to every fragment this activity creates. It stays
     * null if the extra is absent.
     */
    private String requestPosition;

    /**
     * 启动普通的绑定手机页面
     *
     * @param activity
     * @param requestPosition
     */
    public static void launchNormalBindMobile(Activity activity, @NonNull NormalLoginPosition requestPosition,
                                              OnBindStateListener bindListener) {
        // The position must be non-null, because apply() calls getPosition() on it.
        new LightMobileBindActivity.LaunchBuilder(activity, requestPosition)
                .bindListener(bindListener)
                .apply();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.light_login);
        Intent intent = getIntent();
        if (intent != null) {
            // requestPosition stays null when there is no Intent or the extra is missing, and the
            // fragments receive that null.
            requestPosition = intent.getStringExtra("request_position");
        }

        new Report.Builder(3001)
                .page(111)
                .extraParams("startbindfrom", requestPosition)
                .submit();

        // A tap outside the window does not finish the activity, so the listener is not skipped;
        // cancel is reported only through close or back.
        setFinishOnTouchOutside(false);

        // The activity acts as both the step-1 listener and the finish listener, so every outcome
        // of step 1 comes back here.
        Fragment fragment = LightMobileBindStep1Fragment.create(requestPosition, this, this);

        // Runs the transaction at once and does not throw if state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.login_area, fragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only on a real finish keeps the listener when the activity is destroyed and
        // recreated, for example on rotation.
        if (isFinishing()) {
            mBindStateListener = null;
        }
    }

    @Override
    public void onMobileStep1Success(BindMobileInfo bindMobileInfo) {
        // A null info or an empty number is ignored and step 1 stays on screen.
        if (bindMobileInfo == null || (TextUtils.isEmpty(bindMobileInfo.getMobileNumber()))) {
            return;
        }

        replaceFragment(LightMobileBindStep2Fragment.create(bindMobileInfo, this, requestPosition));
    }

    @Override
    public void onMobileStep1BindOtherAccount(BindMobileInfo bindMobileInfo) {
        replaceFragment(LightMobileBindTipFragment.create(bindMobileInfo, requestPosition, this, this));
    }

    @Override
    public void bindTipContinueBindNewMobile(BindMobileInfo bindMobileInfo) {
        // Continuing goes straight to step 2, carrying the info the tip fragment passes back.
        replaceFragment(LightMobileBindStep2Fragment.create(bindMobileInfo, this, requestPosition));
    }

    @Override
    public void bindTipGiveUpBindCurrentNewMobile() {
        // A new step-1 fragment replaces the tip, so the inputs and captcha start over.
        replaceFragment(LightMobileBindStep1Fragment.create(requestPosition, this, this));
    }

    @Override
    public void onBindMobileFinish(boolean isMobileBound) {
        // true reports success and false reports cancel; either way the activity then finishes
        // with a slide-out animation.
        if (isMobileBound) {
            if (mBindStateListener != null) {
                mBindStateListener.onBindSuccess();
            }
        } else {
            if (mBindStateListener != null) {
                mBindStateListener.onBindCancel();
            }
        }

        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // No transaction here adds to the back stack, so the default handling finishes the
        // activity, and only then is cancel reported.
        super.onBackPressed();

        if (mBindStateListener != null) {
            mBindStateListener.onBindCancel();
        }
    }

    /**
     * Swaps the single login_area container without a back-stack entry, so back closes the whole
     * flow rather than returning to an earlier step.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.login_area, fragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * 绑定手机页面启动器
     */
    public static class LaunchBuilder {

        /**
         * All three stay null when the constructor receives a null context.
         */
        private Context context;
        private NormalLoginPosition position;
        private OnBindStateListener listener;

        /**
         * 注意， position 不可以为 null
         *
         * @param context
         * @param requestPosition
         */
        public LaunchBuilder(Context context, @NonNull NormalLoginPosition requestPosition) {
            if (context == null) {
                return;
            }
            this.context = context;
            this.position = requestPosition;
        }

        public LaunchBuilder bindListener(OnBindStateListener bindListener) {
            this.listener = bindListener;
            return this;
        }

        public void apply() {
            // Only an Activity that is not finishing may launch the flow; any other Context,
            // including null, makes apply() do nothing.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            } else {
                return;
            }

            // 快速点击问题处理：判断上次登录和这次登录时间间隔如果小于0.5秒，则不处理本次的登录
            long currentTime = System.currentTimeMillis();
            // Example: the last accepted launch was at 1000 ms and this call is at 1400 ms, so 400
            // < 500 and it returns. lastAuthTime stays at 1000, so a call at 1500 ms proceeds.
            if (currentTime - lastAuthTime < 500) {
                return;
            }
            lastAuthTime = currentTime;

            // Set before startActivity so onCreate's flow can reach it. Each launch overwrites it,
            // so the last launch wins.
            mBindStateListener = listener;
            Intent phoneIntent = new Intent(context, LightMobileBindActivity.class);
            phoneIntent.putExtra("request_position", position.getPosition());
            context.startActivity(phoneIntent);
        }
    }
}
