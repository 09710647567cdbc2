/*
 * A screen for verifying the account's current phone number by SMS code before it is changed.
 * Typing into either field re-checks whether Next may be enabled. Get-code and Next clicks go to
 * OldMobileVerifyPresenter; if the presenter sends a request, the button is greyed with a
 * countdown, or the inputs are locked behind a progress overlay. The presenter calls back into
 * updateLoginProgressState, goNextStep and onGetCaptchaFailed. It must clear its in-progress flag
 * before those calls, because updateLoginState does nothing while the flag is set.
 */
package com.wellatro.news.ui.settings.wemedialogin.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.settings.wemedialogin.activity.WeMediaChangeMobileActivity;
import com.wellatro.news.ui.settings.wemedialogin.presenter.OldMobileVerifyPresenter;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * 旧手机号验证
 */

public class OldMobileVerifyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created per view in onViewCreated; updateLoginState reads it on every text change, so it
     * must exist before the watchers fire.
     */
    private OldMobileVerifyPresenter presenter;

    // View
    private EditText vPhoneNum;
    private EditText vCaptcha;
    private View vClear;
    private TextView vGetCaptcha;
    private View vNext;
    private View vProgress;
    /**
     * Bound to the get-code view; started after a code request is sent, cancelled when that
     * request fails, and cancelled in onDestroyView so it stops ticking against a destroyed view.
     */
    private CountDownTimer countDownTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_mobile_verify, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter is built before initView because the watchers registered there call
        // updateLoginState, which queries the presenter.
        presenter = new OldMobileVerifyPresenter(this);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is assigned only at the end of initView, so it can still be null here.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    private void initView(View view) {
        vPhoneNum = (EditText) view.findViewById(R.id.login_mobile);
        vCaptcha = (EditText) view.findViewById(R.id.captcha);
        vClear = view.findViewById(R.id.clear);
        vGetCaptcha = (TextView) view.findViewById(R.id.get_captcha);
        vNext = view.findViewById(R.id.next);
        vProgress = view.findViewById(R.id.progressBar_layout);

        // Start state: clear hidden, get-code enabled, Next disabled until the input checks pass,
        // progress hidden.
        vClear.setVisibility(View.INVISIBLE);
        updateGetCaptchaState(true);
        vNext.setEnabled(false);
        vProgress.setVisibility(View.INVISIBLE);

        vGetCaptcha.setOnClickListener(this);
        vClear.setOnClickListener(this);
        vNext.setOnClickListener(this);

        vPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                boolean noNumber = TextUtils.isEmpty(number);
                // The clear button is shown only while the number field has text.
                vClear.setVisibility(noNumber ? View.INVISIBLE : View.VISIBLE);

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

        countDownTimer = YdNormalLoginUtil.getCountDownTimer(vGetCaptcha);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear) {
            // Emptying the field fires afterTextChanged, which hides the clear button and disables
            // Next.
            vPhoneNum.setText(null);
        } else if (id == R.id.get_captcha) {
            // The presenter returns true only when it actually sent the request. It returns false
            // while verification is in flight or the number is invalid, and then the button is
            // left enabled.
            if (presenter.getMobileCaptcha(vPhoneNum.getText().toString())) {
                updateGetCaptchaState(false);
                countDownTimer.start();
            }
        } else if (id == R.id.next) {
            // True means the verify request was sent; the inputs stay locked until the presenter
            // calls updateLoginProgressState(false).
            if (presenter.next(vPhoneNum.getText().toString(), vCaptcha.getText().toString())) {
                updateLoginProgressState(true);
            }
        }
    }

    /**
     * Called by the presenter after verification succeeds. The cast requires the host to be
     * WeMediaChangeMobileActivity. The number is passed as typed, with any spaces and without the
     * "86" prefix the presenter adds, and the activity moves to page index 1.
     */
    public void goNextStep() {
        WeMediaChangeMobileActivity activity = (WeMediaChangeMobileActivity) getActivity();
        activity.setOldPhone(vPhoneNum.getText().toString());
        activity.moveTo(1);
    }

    /**
     * Called when the code request fails: stops the countdown and restores the enabled get-code
     * button.
     */
    public void onGetCaptchaFailed() {
        countDownTimer.cancel();
        updateGetCaptchaState(true);
    }

    /**
     * True disables Next, both inputs and the clear button and shows the overlay. False re-enables
     * the inputs and lets updateLoginState decide whether Next is enabled.
     */
    public void updateLoginProgressState(boolean inLoginProgress) {
        if (inLoginProgress) {
            vNext.setEnabled(false);
            vPhoneNum.setEnabled(false);
            vClear.setEnabled(false);
            vCaptcha.setEnabled(false);
            vProgress.setVisibility(View.VISIBLE);
        } else {
            updateLoginState();
            vPhoneNum.setEnabled(true);
            vClear.setEnabled(true);
            vCaptcha.setEnabled(true);
            vProgress.setVisibility(View.INVISIBLE);
        }
    }

    private void updateLoginState() {
        // While a request is in flight Next keeps the state set by updateLoginProgressState.
        if (presenter.isInLoginProgress()) {
            return;
        }

        String number = vPhoneNum.getText().toString();
        String captcha = vCaptcha.getText().toString();

        // The length check counts raw characters, spaces included. For example, "13800138000" (11
        // characters) with any code enables Next, while "138 0013 8000" (13 characters) leaves it
        // disabled.
        if (TextUtils.isEmpty(number) || number.length() != 11 ||
                TextUtils.isEmpty(captcha)) {
            vNext.setEnabled(false);
        } else {
            vNext.setEnabled(true);
        }
    }

    /**
     * Always resets the text to the get-code hint. When enabled, the text colour follows night
     * mode; when disabled, it is grey.
     */
    private void updateGetCaptchaState(boolean enabled) {
        vGetCaptcha.setEnabled(enabled);
        vGetCaptcha.setText(R.string.fast_login_get_mobile_captcha_hint);
        if (enabled) {
            if (NightModeConfig.getInstance().getNightMode()) {
                vGetCaptcha.setTextColor(getResources().getColor(R.color.login_txt_color_nt));
            } else {
                vGetCaptcha.setTextColor(getResources().getColor(R.color.login_txt_color));
            }
        } else {
            vGetCaptcha.setTextColor(getResources().getColor(R.color.text_grey));
            vGetCaptcha.setEnabled(false);
        }
    }
}
