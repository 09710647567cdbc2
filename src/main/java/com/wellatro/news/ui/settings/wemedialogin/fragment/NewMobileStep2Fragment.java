/*
 * Last step of the phone-change flow: the user types the SMS code for the new number and submits
 * it through NewMobileStep2Presenter. The old phone, new phone and image captcha arrive as
 * arguments built by create. A resend countdown starts as soon as the view exists, and goDone
 * finishes the host activity, closing the whole flow.
 */
package com.wellatro.news.ui.settings.wemedialogin.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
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
import com.wellatro.news.ui.settings.wemedialogin.presenter.NewMobileStep2Presenter;

public class NewMobileStep2Fragment extends BaseFragment implements View.OnClickListener {

    public static final String KEY_OLD_PHONE = "old_phone";
    public static final String KEY_NEW_PHONE = "new_phone";
    public static final String KEY_IMAGE_CAPTCHA = "image_captcha";

    private NewMobileStep2Presenter presenter;

    private EditText vCaptcha;
    private TextView vResend;
    private View vDone;
    private View vProgress;

    private CountDownTimer countDownTimer;

    /**
     * Any of the three values can be null if the activity never set it; they are stored as given.
     */
    public static NewMobileStep2Fragment create(String oldPhone, String newPhone, String imageCaptcha) {
        NewMobileStep2Fragment fragment = new NewMobileStep2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_OLD_PHONE, oldPhone);
        bundle.putString(KEY_NEW_PHONE, newPhone);
        bundle.putString(KEY_IMAGE_CAPTCHA, imageCaptcha);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_mobile_step2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created before initView, which reads getNewPhone and, through updateLoginProgressState,
        // isInLoginProgress.
        presenter = new NewMobileStep2Presenter(this);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled here because the timer was built around vResend, a view in the hierarchy being
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initView(View view) {
        vCaptcha = (EditText) view.findViewById(R.id.captcha);
        vResend = (TextView) view.findViewById(R.id.resendcode);
        vDone = view.findViewById(R.id.done);
        vProgress = view.findViewById(R.id.progressBar_layout);
        countDownTimer = YdNormalLoginUtil.getCountDownTimer(vResend);
        // Counting starts on entry, before any resend tap.
        countDownTimer.start();
        updateLoginProgressState(false);
        vResend.setOnClickListener(this);
        vDone.setOnClickListener(this);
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
        TextView vTip = (TextView) view.findViewById(R.id.tip);
        vTip.setText(Html.fromHtml(getString(R.string.verify_code_been_sent_to)));
        String newPhone = presenter.getNewPhone();
        // When the presenter has no new phone, the number line keeps its layout text; otherwise it
        // shows the number with a +86 prefix.
        if (!TextUtils.isEmpty(newPhone)) {
            TextView vPhoneNum = (TextView) view.findViewById(R.id.phone);
            vPhoneNum.setText("+86 " + newPhone);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.resendcode) {
            // The countdown restarts on every tap without waiting for the request's result.
            presenter.queryCaptcha();
            countDownTimer.start();
        } else if (i == R.id.done) {
            boolean success = presenter.done(vCaptcha.getText().toString());
            if (success) {
                updateLoginProgressState(true);
            }
        }
    }

    /**
     * Finishing the activity closes the whole flow instead of returning to an earlier step.
     */
    public void goDone() {
        getActivity().finish();
    }

    public void updateLoginProgressState(boolean loginProgress) {
        vProgress.setVisibility(loginProgress ? View.VISIBLE : View.INVISIBLE);
        if (loginProgress) {
            vDone.setEnabled(false);
        } else {
            updateLoginState();
        }
    }

    /**
     * Skipped while the presenter reports a submission in progress. Done then needs only non-empty
     * code text; the length is not checked.
     */
    private void updateLoginState() {
        if (presenter.isInLoginProgress()) {
            return;
        }
        String captcha = vCaptcha.getText().toString();
        vDone.setEnabled(!TextUtils.isEmpty(captcha));
    }
}
