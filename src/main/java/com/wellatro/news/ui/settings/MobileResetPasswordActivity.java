package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * Resets the password of a mobile account in two steps: step one asks for the number and sends a
 * verification code, step two takes the code and the new password.
 */
public class MobileResetPasswordActivity extends HipuBaseAppCompatActivity
        implements MobileResetPasswdStep1Fragment.OnGetUserMobile, MobileResetPasswdStep2Fragment.OnChangePasswordListener {

    private static final String EXTRA_MOBILE = "mobile";

    /**
     * Opens step one with the number already typed in.
     */
    public static void launch(Activity activity, String mobile) {
        Intent intent = new Intent(activity, MobileResetPasswordActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_fragment_activity_layout);
        if (savedInstanceState != null) {
            return;
        }
        MobileResetPasswdStep1Fragment step1 = new MobileResetPasswdStep1Fragment();
        Bundle args = new Bundle();
        String mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        // The login screen hands the number on with its 86 prefix; step one takes the 11 digits.
        if (mobile != null && mobile.length() == 13 && mobile.startsWith(YdNormalLoginUtil.MOBILE_PREFIX)) {
            mobile = mobile.substring(YdNormalLoginUtil.MOBILE_PREFIX.length());
        }
        args.putString(MobileResetPasswdStep1Fragment.KEY_MOBILE, mobile);
        step1.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, step1).commitNowAllowingStateLoss();
    }

    /**
     * With the code sent, step two replaces step one; back returns to step one.
     */
    @Override
    public void onGetUserMobile(boolean success, String mobile) {
        if (!success || isFinishing()) {
            return;
        }
        MobileResetPasswdStep2Fragment step2 = new MobileResetPasswdStep2Fragment();
        Bundle args = new Bundle();
        args.putString(MobileResetPasswdStep2Fragment.KEY_MOBILE, mobile);
        step2.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, step2)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The bar's arrow goes back as the back key does: from step two to step one, from step one out.
     */
    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onChangePassword(boolean succ, String userName) {
        if (succ) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
