/*
 * Step of the phone-change flow that collects a new 11-character number and the text of an image
 * captcha, then submits them through NewMobileStep1Presenter.next. The captcha image is requested
 * from the presenter, and onQueryCaptchaImageResult takes the outcome. A spinning refresh icon
 * marks a request in flight and blocks duplicate requests. goNextStep hands the number and captcha
 * text to the hosting WeMediaChangeMobileActivity and moves it to the confirmation step.
 */
package com.wellatro.news.ui.settings.wemedialogin.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import com.wellatro.account.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.settings.wemedialogin.activity.WeMediaChangeMobileActivity;
import com.wellatro.news.ui.settings.wemedialogin.presenter.NewMobileStep1Presenter;

public class NewMobileStep1Fragment extends BaseFragment implements View.OnClickListener {

    public static final String KEY_OLD_PHONE = "old_phone";

    private NewMobileStep1Presenter presenter;

    private EditText vPhoneNum;
    private EditText vCaptcha;
    private View vClear;
    private View vNext;
    private View vProgress;
    private YdNetworkImageView vCaptchaImage;
    private View vCaptchaFailTip;
    private View vReloadCaptcha;
    private View vReloadCaptchaImage;

    private Animation animRotate;

    /**
     * Passes the old number through the arguments Bundle, which the framework keeps when the
     * fragment is recreated.
     */
    public static NewMobileStep1Fragment create(String oldPhone) {
        NewMobileStep1Fragment fragment = new NewMobileStep1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_OLD_PHONE, oldPhone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_mobile_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters. The presenter must exist before initView, whose updateLoginProgressState
        // call reaches presenter.isInLoginProgress. The first captcha request needs animRotate,
        // which initView loads last.
        presenter = new NewMobileStep1Presenter(this);
        initView(view);
        refreshCaptchaImage();
    }

    private void initView(View view) {
        vPhoneNum = (EditText) view.findViewById(R.id.login_mobile);
        vCaptcha = (EditText) view.findViewById(R.id.edit_captcha);
        vClear = view.findViewById(R.id.clear);
        vNext = view.findViewById(R.id.next);
        vProgress = view.findViewById(R.id.progressBar_layout);
        vCaptchaImage = (YdNetworkImageView) view.findViewById(R.id.captcha_image);
        vCaptchaFailTip = view.findViewById(R.id.captcha_load_failed_tip);
        vReloadCaptcha = view.findViewById(R.id.reload_captcha);
        vReloadCaptchaImage = view.findViewById(R.id.img_captcha_refresh);
        vClear.setVisibility(View.INVISIBLE);
        updateLoginProgressState(false);
        vClear.setOnClickListener(this);
        vNext.setOnClickListener(this);
        vCaptchaImage.setOnClickListener(this);
        vCaptchaFailTip.setOnClickListener(this);
        vReloadCaptcha.setOnClickListener(this);
        vReloadCaptchaImage.setOnClickListener(this);
        vPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                boolean empty = TextUtils.isEmpty(content);
                vClear.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                updateLoginState();
            }
        });

        vCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginState();
            }
        });

        // Infinite repeat keeps the icon spinning until onQueryCaptchaImageResult clears it, so
        // the animation also serves as the in-flight flag tested in refreshCaptchaImage.
        animRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_cw_360);
        animRotate.setFillAfter(false);
        animRotate.setDuration(500);
        animRotate.setInterpolator(new LinearInterpolator());
        animRotate.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.clear) {
            vPhoneNum.setText(null);
        } else if (i == R.id.next) {
            // Inputs lock only if the presenter accepts the submission.
            boolean success = presenter.next(vPhoneNum.getText().toString(), vCaptcha.getText().toString(), false);
            if (success) {
                updateLoginProgressState(true);
            }
        } else if (i == R.id.captcha_image || i == R.id.captcha_load_failed_tip ||
                i == R.id.reload_captcha || i == R.id.img_captcha_refresh) {
            // Any of the four captcha views starts a refresh; taps while a request is pending are
            // ignored by the guard in refreshCaptchaImage.
            refreshCaptchaImage();
        }
    }

    /**
     * The host must be WeMediaChangeMobileActivity, or the cast throws. Both values are set before
     * moveTo because the next step is built from the activity's stored fields at that moment.
     */
    public void goNextStep() {
        WeMediaChangeMobileActivity activity = (WeMediaChangeMobileActivity) getActivity();
        activity.setNewPhone(vPhoneNum.getText().toString());
        activity.setImageCaptcha(vCaptcha.getText().toString());
        activity.moveTo(WeMediaChangeMobileActivity.STATE_NEW_STEP2);
    }

    public void onQueryCaptchaImageResult(boolean aborted, int errorCode, String imagePath) {
        // Cleared first, even on abort, so the busy flag always drops and the retry for code 220
        // can get past the guard in refreshCaptchaImage.
        vReloadCaptchaImage.clearAnimation();
        // An aborted query leaves the image and the failure tip as they were.
        if (aborted) {
            return;
        }
        if (errorCode == 0) {
            vCaptchaImage.setImageUrl(imagePath, 4, true);
            vCaptchaImage.setVisibility(View.VISIBLE);
            vCaptchaFailTip.setVisibility(View.GONE);
        } else if (errorCode == 220) {
            // 需要重新加载验证码图片
            refreshCaptchaImage();
        } else {
            // Any other error code hides the image and shows the failure tip, which can be tapped
            // to retry.
            vCaptchaImage.setVisibility(View.GONE);
            vCaptchaFailTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early while the refresh icon still has an animation, so at most one captcha request
     * runs at a time.
     */
    private void refreshCaptchaImage() {
        if (vReloadCaptchaImage.getAnimation() != null) {
            return;
        }
        vReloadCaptchaImage.startAnimation(animRotate);
        presenter.queryCaptchaImage();
    }

    /**
     * Locks every input except the captcha text field while a submission is pending. Unlocking
     * does not simply enable Next; it reruns the validity check.
     */
    public void updateLoginProgressState(boolean loginProgress) {
        vPhoneNum.setEnabled(!loginProgress);
        vClear.setEnabled(!loginProgress);
        vCaptchaImage.setEnabled(!loginProgress);
        vCaptchaFailTip.setEnabled(!loginProgress);
        vReloadCaptcha.setEnabled(!loginProgress);
        vReloadCaptchaImage.setEnabled(!loginProgress);
        vProgress.setVisibility(loginProgress ? View.VISIBLE : View.INVISIBLE);
        if (loginProgress) {
            vNext.setEnabled(false);
        } else {
            updateLoginState();
        }
    }

    private void updateLoginState() {
        if (presenter.isInLoginProgress()) {
            return;
        }
        String phoneNum = vPhoneNum.getText().toString();
        String captcha = vCaptcha.getText().toString();
        // Next needs exactly 11 characters in the number and non-empty captcha text; with a
        // 10-character number it stays disabled.
        vNext.setEnabled(!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11 && !TextUtils.isEmpty(captcha));
    }
}
