/*
 * Runs a three-step phone-number change flow inside one container, showing one fragment at a time:
 * check the current number, enter a new number with an image captcha, then confirm with an SMS
 * code. The activity holds the old phone, new phone and image captcha as state shared between
 * steps. Steps write these values through the setters and call moveTo to advance, and moveTo
 * copies the stored values into the next fragment's arguments. The flow always starts at the
 * old-number step.
 */
package com.wellatro.news.ui.settings.wemedialogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatro.account.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.settings.wemedialogin.fragment.NewMobileStep1Fragment;
import com.wellatro.news.ui.settings.wemedialogin.fragment.NewMobileStep2Fragment;
import com.wellatro.news.ui.settings.wemedialogin.fragment.OldMobileVerifyFragment;

public class WeMediaChangeMobileActivity extends HipuBaseAppCompatActivity {

    /**
     * Step codes accepted by moveTo; any other value leaves the current fragment where it is.
     */
    public static final int STATE_OLD_MOBILE = 0;
    public static final int STATE_NEW_STEP1 = 1;
    public static final int STATE_NEW_STEP2 = 2;

    /**
     * Filled in by the setters and read only when moveTo builds a later step, so a value must be
     * set before moving to the step that needs it; unset values are passed on as null.
     */
    private String oldPhone;
    private String newPhone;
    private String imageCaptcha;

    public static void launch(Context context) {
        Intent i = new Intent(context, WeMediaChangeMobileActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wemedia_change_mobile);
        moveTo(STATE_OLD_MOBILE);
    }

    @Override
    protected void onBack(View v) {
        onBackPressed();
    }

    public void moveTo(int step) {
        Fragment fragment = null;
        switch (step) {
            case STATE_OLD_MOBILE:
                fragment = new OldMobileVerifyFragment();
                setToolbarTitleText("更换手机号");
                break;
            case STATE_NEW_STEP1:
                fragment = NewMobileStep1Fragment.create(oldPhone);
                setToolbarTitleText("更换手机号");
                break;
            case STATE_NEW_STEP2:
                fragment = NewMobileStep2Fragment.create(oldPhone, newPhone, imageCaptcha);
                setToolbarTitleText("绑定手机号");
                break;
            default:
                break;
        }

        if (fragment != null) {
            // Replacing keeps a single step on screen, and nothing is added to the back stack, so
            // back leaves the whole flow rather than an earlier step. Allowing state loss stops a
            // step change that arrives after state has been saved from throwing.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setImageCaptcha(String imageCaptcha) {
        this.imageCaptcha = imageCaptcha;
    }

}
