/*
 * Hosts the two-step flow for changing the bound mobile number in one container. Step 1 is added
 * on create with no back stack entry; once it reports a new number and image captcha, step 2
 * replaces it on the back stack, so system back and toolbar back both pop from step 2 to step 1.
 * Leaving step 1 by back, or step 2 finishing, ends in onBindMobileStep2Finish, which reports
 * success or cancel to the static bind-state listener, finishes and plays the slide-out animation.
 * The listener is cleared on destroy.
 */
package com.wellatro.news.ui.settings.bindMobile.changeBindMobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.account.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.settings.bindMobile.Bean.ChangeBindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;

public class ChangeBindMobileActivity extends HipuBaseAppCompatActivity implements
        ChangeBindMobileStep1Fragment.OnChangeBindMobileStep1Listener,
        ChangeBindMobileStep2Fragment.OnBindMobileStep2FinishListener{
    private static OnBindStateListener mBindStateListener;

    private static final String CHANGE_MOBILE = "更换手机号";

    public static void launch(Activity activity) {
        // A missing or finishing activity cannot start another, so the call is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, ChangeBindMobileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_fragment_activity_layout);
        setToolbarTitleText(CHANGE_MOBILE);
        ChangeBindMobileStep1Fragment changeBindMobileStep1Fragment = ChangeBindMobileStep1Fragment.create(this);
        // Committed at once so step 1 is in place right after create; as it is not on the back
        // stack, the back stack count is 0 while it shows.
        getSupportFragmentManager().beginTransaction().add(R.id.container , changeBindMobileStep1Fragment).commitNowAllowingStateLoss();
    }

    @Override
    public int getPageEnumId() {
        return 111;
    }

    @Override
    public void onBackPressed() {
        // From step 2 back returns to step 1, as the toolbar back does.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        realOnBackPressed();
    }

    /**
     * A system back on step 1 reports cancel and finishes the activity.
     */
    private void realOnBackPressed() {
        super.onBackPressed();
        // Reports cancel through the same path step 2 uses, which also plays the slide-out
        // animation.
        onBindMobileStep2Finish(false);
    }

    @Override
    protected void onBack(View v) {
        // Same rule as onBackPressed: pop to step 1 while step 2 shows; otherwise onBackPressed
        // runs and, with an empty stack, reaches realOnBackPressed.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            this.onBackPressed();
        }
    }

    @Override
    public void onBindMobileStep2Finish(boolean success) {
        if (success){
            if (mBindStateListener != null){
                mBindStateListener.onBindSuccess();
            }
        }else {
            if (mBindStateListener != null){
                mBindStateListener.onBindCancel();
            }
        }
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onChangeBindMobileStep1Success(ChangeBindMobileInfo changeBindMobileInfo) {
        // Both the new number and the image captcha must be non-empty; otherwise the screen stays
        // on step 1 without any message.
        if (changeBindMobileInfo == null || TextUtils.isEmpty(changeBindMobileInfo.getNewMobileNumber())
                || TextUtils.isEmpty(changeBindMobileInfo.getImageCaptcha())){
            return ;
        }
        ChangeBindMobileStep2Fragment changeBindMobileStep2Fragment = ChangeBindMobileStep2Fragment.create(changeBindMobileInfo, this);
        // A commit after the activity saved its state throws IllegalStateException; it is
        // swallowed here, leaving step 1 on screen.
        try {
            // Added to the back stack so a back press pops it and step 1 returns with the reverse
            // pair of animations.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.mobile_register_fragment_slide_in_right, R.anim.mobile_register_fragment_slide_out_left, R.anim.mobile_register_fragment_slide_in_left, R.anim.mobile_register_fragment_slide_out_right)
                    .replace(R.id.container, changeBindMobileStep2Fragment)
                    .addToBackStack(null).commit();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is static, so clearing it here keeps a destroyed activity from holding or
        // calling the listener later.
        mBindStateListener = null;
    }

}
