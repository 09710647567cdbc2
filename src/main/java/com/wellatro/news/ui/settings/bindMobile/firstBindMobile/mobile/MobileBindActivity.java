/*
 * Runs the two-step mobile binding flow, in which step one collects the number and step two
 * finishes the bind. The launchers store an optional static OnBindStateListener and start the
 * activity, and onCreate shows the step-one fragment. When step one reports a number, the activity
 * swaps in the step-two fragment on the back stack. Back navigation pops step two first; with step
 * one showing, the activity either leaves at once or, when started with the deeplink flag, first
 * asks through QuitLoginDialog. Every exit goes through onBindMobileFinish, which tells the
 * listener success or cancel and finishes with a slide-out animation.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import com.wellatro.account.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.richmanrace.QuitLoginDialog;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindMobileFinishListener;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.report.Report;

/**
 * 绑定手机，第一步  ->填写老的手机号码页面 第二步 ->输入短信验证码页面
 */
public class MobileBindActivity extends HipuBaseAppCompatActivity
        implements MobileBindStep1Fragment.OnBindMobileStep1Listener, OnBindMobileFinishListener {
    /**
     * Code from the "vcode" extra: launchWithListener sends an empty string, and launch sends
     * none, which leaves it null.
     */
    public String mVcode;
    private boolean mNeedRealName;//是否需要实名认证
    private boolean mByRichmanRaceDeeplink;// 是否是通过富豪赛 deeplink 进入

    private static final String BINDING_MOBILE = "绑定手机号";

    /**
     * Static so the launchers can set it before any instance exists; it is shared by all instances
     * and cleared in onDestroy.
     */
    private static OnBindStateListener mBindStateListener;

    /**
     * Starts the flow without touching mBindStateListener, so callbacks go to whatever listener is
     * still stored, if any; it does nothing for a null or finishing activity.
     */
    public static void launch(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, MobileBindActivity.class);
        activity.startActivity(intent);
    }

    public static void launchWithListener(Activity activity, boolean needRealName, OnBindStateListener listener) {
        launchWithVcode(activity, "", needRealName, listener);
    }

    public static void launchWithVcode(Activity activity, String vcode, boolean needRealName, OnBindStateListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Set only after the activity check passes, so a null or finishing caller leaves any
        // previous listener in place.
        mBindStateListener = listener;
        Intent intent = new Intent(activity, MobileBindActivity.class);
        intent.putExtra("vcode", vcode);
        intent.putExtra("need_real_name_when_publish_something", needRealName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_fragment_activity_layout);

        Intent intent = getIntent();
        // Defaults to false when there is no intent; the value is only handed to the step-one
        // fragment and is not stored in mNeedRealName.
        boolean needRealName = false;
        if (intent != null) {
            needRealName = intent.getBooleanExtra("need_real_name_when_publish_something", false);
            mVcode = intent.getStringExtra("vcode");
            // Defaults to false when the extra is absent; only a true value turns on the quit
            // confirmation in onBackPressed.
            mByRichmanRaceDeeplink = intent.getBooleanExtra("bind_mobile_by_richman_race_deeplink", false);
        }
        setToolbarTitleText(BINDING_MOBILE);

        MobileBindStep1Fragment fragmentStep1 = MobileBindStep1Fragment.create(needRealName);
        fragmentStep1.setGetBindMobileListener(this);
        // Added without a back stack entry, so a back stack count of zero means step one is
        // showing; this commit runs synchronously even if state was already saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentStep1).commitNowAllowingStateLoss();
    }

    @Override
    public int getPageEnumId() {
        // Page id attached to the quit-dialog reports in onBackPressed.
        return 111;
    }

    @Override
    public void onBackPressed() {
        // From step 2 back returns to step 1, as the toolbar back does.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        // Only deeplink entries get a confirmation; other entries leave at once through
        // realOnBackPressed.
        if (mByRichmanRaceDeeplink) {
            // A full-screen dimming view is added as the top child of the decor view and tagged so
            // the dialog callback can find and remove it.
            if (decorView instanceof ViewGroup) {
                ViewGroup decor = (ViewGroup) decorView;
                View mask = new View(this);

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mask.setBackgroundColor(getResources().getColor(R.color.black_cc000000));
                mask.setTag("quit_login_dlg_tag");
                decor.addView(mask, decor.getChildCount(), lp);
            }

            new QuitLoginDialog(this, true, new QuitLoginDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(boolean quit) {
                    // The mask is removed for both choices before either one is acted on.
                    if (decorView instanceof ViewManager) {
                        ViewManager decor = (ViewManager) decorView;
                        View cover = decorView.findViewWithTag("quit_login_dlg_tag");
                        if (cover != null) {
                            decor.removeView(cover);
                        }
                    }
                    // Quitting leaves the page and reports card 1012; staying keeps the page open
                    // and reports card 1011.
                    if (quit) {
                        realOnBackPressed();
                        new Report.Builder(1904)
                                .page(getPageEnumId())
                                .card(1012)
                                .submit();
                    } else {
                        new Report.Builder(1904)
                                .page(getPageEnumId())
                                .card(1011)
                                .submit();
                    }
                }
            }).show();
        } else {
            realOnBackPressed();
        }
    }

    /**
     * Runs the platform back handling, then reports a cancel to the listener and finishes with the
     * slide-out transition.
     */
    private void realOnBackPressed() {
        super.onBackPressed();
        onBindMobileFinish(false);
    }

    @Override
    protected void onBack(View v) {
        // Toolbar back: pops step two if it is showing, otherwise uses the same confirmation logic
        // as the system back key.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBindMobileFinish(boolean success) {
        // Single exit point of the flow; both branches skip the callback when no listener is
        // stored.
        if (success) {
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
    public void onBindMobileStep1Success(BindMobileInfo bindMobileInfoParam) {
        // A result without a mobile number does not advance the flow.
        if (bindMobileInfoParam == null || TextUtils.isEmpty(bindMobileInfoParam.getMobileNumber())) {
            return;
        }
        MobileBindStep2Fragment mobileBindStep2Fragment = MobileBindStep2Fragment.create(bindMobileInfoParam);
        // The activity becomes step two's finish listener, so a completed bind ends in
        // onBindMobileFinish(true).
        mobileBindStep2Fragment.setOnRegisterInfoListener(this);
        // commit throws IllegalStateException when called after the activity has saved its state;
        // the exception is swallowed, so step two is simply not shown.
        try {
            // replace plus addToBackStack lets a pop restore step one, and the two pop animations
            // slide it back in from the left.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.mobile_register_fragment_slide_in_right,
                            R.anim.mobile_register_fragment_slide_out_left,
                            R.anim.mobile_register_fragment_slide_in_left,
                            R.anim.mobile_register_fragment_slide_out_right)
                    .replace(R.id.container, mobileBindStep2Fragment)
                    .addToBackStack(null).commit();
        } catch (IllegalStateException e) {
            //No Need To Handle
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive this screen; a later launch() that
        // passes no listener then sends no callbacks.
        mBindStateListener = null;
    }
}
