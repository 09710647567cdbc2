/*
 * Runs the first step of changing the bound mobile number: it collects the old number, the new
 * number and an image captcha, then asks a presenter to send an SMS code. onCreateView injects two
 * presenters, and they report back through the view callbacks implemented here: the
 * refreshImageCaptcha pair and the getMobileCaptcha group. Text watchers recompute the Next button
 * state on each edit. Next stores the three inputs in fields, and on success those fields are
 * packed into a ChangeBindMobileInfo for the listener. The listener must be set through create or
 * the setter before the success callback runs, or the result is dropped.
 */
package com.wellatro.news.ui.settings.bindMobile.changeBindMobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.settings.bindMobile.Bean.ChangeBindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.Bean.ImageCaptchaResponse;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileCaptchaResponse;
import com.wellatro.news.ui.settings.bindMobile.BindMobileUtils;
import com.wellatro.news.ui.settings.bindMobile.module.DaggerImageAndMobileCaptchaComponent;
import com.wellatro.news.ui.settings.bindMobile.module.ImageCaptchaModule;
import com.wellatro.news.ui.settings.bindMobile.module.MobileCaptchaModule;
import com.wellatro.news.ui.settings.bindMobile.presenter.ImageCaptchaContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.YdUtil;

import javax.inject.Inject;

/**
 * 修改手机第一步界面
 */

public class ChangeBindMobileStep1Fragment extends BaseFragment implements View.OnClickListener, ImageCaptchaContract.ImageCaptchaView, MobileCaptChaContract.MobileCaptchaView {
    /**
     * Receives the collected info once the SMS captcha request succeeds. It is nulled in
     * onDestroy, so later presenter callbacks skip the hand-off.
     */
    private OnChangeBindMobileStep1Listener onChangeBindMobileStep1Listener;
    private static final String TAG = ChangeBindMobileStep1Fragment.class.getSimpleName();

    private TextView mTip;
    private View mOldBindMobileLayout;
    private View mNewBindMobileLayout;
    private View mCaptchaLayout;

    private EditText mOldBindMobileEdt;
    private EditText mNewBindMobileEdt;
    private EditText mCaptchaEdit;

    private View mOldClearBindMobile;
    private View mNewClearBindMobile;

    private ImageView mImgCaptchaRefresh;
    private YdNetworkImageView mCaptchaImage;
    private TextView mTvCaptchaRefresh;
    private TextView mCaptchaLoadFailedReminder;
    private View mProgressBarLayout;

    private Button mNextButton;

    /**
     * Holds the three input rows in the order old, new, captcha. The array goes to
     * changeUserInputBackground together with the focused row, so only that row gets the focused
     * look.
     */
    private final View[] userInputLayout = new View[3];

    /**
     * These values are captured in bindNextStep and reused by the success callback and by the
     * bind-other-account confirmation. Both therefore use exactly what was submitted, even if the
     * fields were edited while the request ran.
     */
    private String mOldMobileValue;
    private String mNewMobileValue;
    private String mImageCaptchaValue;

    /**
     * Set by the members injector during onCreateView and null before then. Anything that calls
     * refreshCaptchaImage must run after injection.
     */
    @Inject
    ImageCaptchaContract.IImageCaptchaPresenter imageCaptchaPresenter;

    @Inject
    MobileCaptChaContract.IMobileCaptchaPresenter getMobileCaptchaPresenter;

    public void setOnChangeBindMobileStep1Listener(OnChangeBindMobileStep1Listener onChangeBindMobileStep1) {
        this.onChangeBindMobileStep1Listener = onChangeBindMobileStep1;
    }

    /**
     * The argument Bundle is empty, and the listener is kept only in a field. A fragment recreated
     * by the system therefore comes back without a listener.
     */
    public static ChangeBindMobileStep1Fragment create(OnChangeBindMobileStep1Listener onChangeBindMobileStep1Listener) {
        ChangeBindMobileStep1Fragment changeBindMobileStep1Fragment = new ChangeBindMobileStep1Fragment();
        Bundle args = new Bundle();
        changeBindMobileStep1Fragment.setArguments(args);
        changeBindMobileStep1Fragment.setOnChangeBindMobileStep1Listener(onChangeBindMobileStep1Listener);
        return changeBindMobileStep1Fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come before initWidget, because initWidget calls refreshCaptchaImage,
        // which uses the injected image presenter. Both modules receive this fragment as the view
        // their presenters call back; the mobile module also gets null as its second argument.
        DaggerImageAndMobileCaptchaComponent.builder()
                .imageCaptchaModule(new ImageCaptchaModule(this))
                .mobileCaptchaModule(new MobileCaptchaModule(this, null))
                .build().inject(this);
        View rootView = inflater.inflate(R.layout.change_bind_mobile_step1, container, false);
        initWidget(rootView);
        return rootView;
    }

    private void initWidget(View rootView) {
        mOldBindMobileLayout = rootView.findViewById(R.id.old_bind_mobile_layout);
        mOldBindMobileEdt = (EditText) rootView.findViewById(R.id.old_edt_bind_mobile);
        mOldClearBindMobile = rootView.findViewById(R.id.old_clear_bind_mobile);
        mOldClearBindMobile.setOnClickListener(this);

        mNewBindMobileLayout = rootView.findViewById(R.id.new_bind_mobile_layout);
        mNewBindMobileEdt = (EditText) rootView.findViewById(R.id.new_edt_bind_mobile);
        mNewClearBindMobile = rootView.findViewById(R.id.new_clear_bind_mobile);
        mNewClearBindMobile.setOnClickListener(this);

        mCaptchaLayout = rootView.findViewById(R.id.captcha_layout);
        mCaptchaImage = (YdNetworkImageView) rootView.findViewById(R.id.captcha_image);
        mCaptchaLoadFailedReminder = (TextView) rootView.findViewById(R.id.captcha_load_failed_reminder);
        mTvCaptchaRefresh = (TextView) rootView.findViewById(R.id.tv_captcha_refresh);
        mTvCaptchaRefresh.setOnClickListener(this);
        mCaptchaEdit = (EditText) rootView.findViewById(R.id.edit_captcha);

        mImgCaptchaRefresh = (ImageView) rootView.findViewById(R.id.img_captcha_refresh);
        mImgCaptchaRefresh.setOnClickListener(this);

        // Requests the first captcha image as soon as its views exist. This triggers
        // refreshImageCaptchaStart and later refreshImageCaptchaFinish.
        refreshCaptchaImage();

        userInputLayout[0] = mOldBindMobileLayout;
        userInputLayout[1] = mNewBindMobileLayout;
        userInputLayout[2] = mCaptchaLayout;

        mNextButton = (Button) rootView.findViewById(R.id.btnNext);
        mNextButton.setOnClickListener(this);
        mProgressBarLayout = rootView.findViewById(R.id.progressBar_layout);
        // The progress overlay starts hidden. It is shown only between getMobileCaptchaStart and
        // the finish or bind-other-account callback.
        showProgress(false);
        hideSoftKeyboard();
        mTip = (TextView) rootView.findViewById(R.id.tip_info);
        initUI();
    }

    private void initUI() {
        mTip.setText(getResources().getText(R.string.tip_change));
        mOldBindMobileLayout.setVisibility(View.VISIBLE);

        mOldBindMobileEdt.setHint(R.string.old_mobile_hint);
        mNewBindMobileEdt.setHint(R.string.new_mobile_hint);

        YdNormalLoginUtil.updateClearButton(mNewBindMobileEdt.getText().length(), mNewClearBindMobile);
        YdNormalLoginUtil.updateClearButton(mNewBindMobileEdt.getText().length(), mNewClearBindMobile);
        YdNormalLoginUtil.updateClearButton(mOldBindMobileEdt.getText().length(), mOldClearBindMobile);

        // On each edit of the old number, the Next state is re-evaluated and the clear button is
        // updated from the current text length.
        mOldBindMobileEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeNextButton();
                YdNormalLoginUtil.updateClearButton(mOldBindMobileEdt.getText().length(), mOldClearBindMobile);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeNextButton();
                YdNormalLoginUtil.updateClearButton(mOldBindMobileEdt.getText().length(), mOldClearBindMobile);
            }
        });
        mCaptchaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeNextButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeNextButton();
            }
        });

        // Passing null as the focused row gives all three rows the unfocused background at
        // startup.
        YdNormalLoginUtil.changeUserInputBackground(userInputLayout, null);
        // Here the clear button uses s.length(). In beforeTextChanged that is the length before
        // the edit, so afterTextChanged is what leaves the button matching the final text.
        mNewBindMobileEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeNextButton();
                YdNormalLoginUtil.updateClearButton(s.length(), mNewClearBindMobile);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeNextButton();
                YdNormalLoginUtil.updateClearButton(s.length(), mNewClearBindMobile);
            }
        });
        // Each focus listener reacts only when its field gains focus and highlights that field's
        // row. Losing focus is handled when another field gains it.
        mOldBindMobileEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mOldBindMobileLayout);
                }
            }
        });
        mNewBindMobileEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mNewBindMobileLayout);
                }
            }
        });
        mCaptchaEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mCaptchaLayout);
                }
            }
        });

        YdNormalLoginUtil.clearEditTextFocus(mOldBindMobileLayout, mOldBindMobileEdt);
        YdNormalLoginUtil.clearEditTextFocus(mNewBindMobileLayout, mNewBindMobileEdt);

        // Sets the initial Next state. With all fields empty, isBtnClickable is false.
        changeNextButton();
    }

    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "PointlessBooleanExpression"})
    private void changeNextButton() {

        String oldNumber = mOldBindMobileEdt.getText().toString();
        String newNumber = mNewBindMobileEdt.getText().toString();
        int captchaLen = mCaptchaEdit.getText().length();
        Button mNextButton = this.mNextButton;
        boolean isBtnClickable = YdNormalLoginUtil.isPhoneNumberValid(oldNumber) && YdNormalLoginUtil.isPhoneNumberValid(newNumber) && (captchaLen != 0);
        YdNormalLoginUtil.changeButtonBg(mNextButton, isBtnClickable);
    }

    private void showProgress(boolean show) {
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The two refresh views share one branch, so tapping either the
        // text or the icon reloads the image.
        int id = v.getId();
        if (id == R.id.btnNext) {
            bindNextStep();
        } else if (id == R.id.tv_captcha_refresh ||
                id == R.id.img_captcha_refresh) {
            //刷新验证码图片
            refreshCaptchaImage();
        } else if (id == R.id.old_clear_bind_mobile) {
            // Clearing the text also fires the old-number watcher, which updates Next and the
            // clear button for length 0. The stored value is reset too.
            mOldBindMobileEdt.setText(null);
            mOldMobileValue = null;
        } else if (id == R.id.new_clear_bind_mobile) {
            mNewBindMobileEdt.setText(null);
            mNewMobileValue = null;
        }
    }

    private void refreshCaptchaImage() {
        imageCaptchaPresenter.OnRefreshImageCaptcha();
    }

    /**
     * Captures the current inputs before the request so the callbacks can reuse them. The first
     * request always passes false as the final flag; only the bind-other-account confirmation
     * resends with true.
     */
    private void bindNextStep() {
        mOldMobileValue = mOldBindMobileEdt.getText().toString();
        mNewMobileValue = mNewBindMobileEdt.getText().toString();
        mImageCaptchaValue = mCaptchaEdit.getText().toString();
        getMobileCaptchaPresenter.getMobileCaptcha(mOldMobileValue, mNewMobileValue, mImageCaptchaValue, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener here keeps callbacks that arrive after destruction from reaching
        // the host.
        if (onChangeBindMobileStep1Listener != null) {
            onChangeBindMobileStep1Listener = null;
        }
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {
        // Casts the context to the host Activity and passes its decor view, through peekDecorView,
        // to the keyboard helper.
        YdUtil.hideKeyboard(((Activity) getContext()).getWindow().peekDecorView());
    }

    @Override
    public void refreshImageCaptchaFinish(ImageCaptchaResponse imageCaptchaResponse) {
        // The spinner is stopped before the null check, so a null response still ends the
        // animation from refreshImageCaptchaStart.
        mImgCaptchaRefresh.clearAnimation();
        if (imageCaptchaResponse == null) {
            return;
        }
        // Error code 0 shows the new image from its URL and hides the failure text. Any other code
        // hides the image and shows the reminder instead.
        if (imageCaptchaResponse.getErrcode() == 0) {
            mCaptchaImage.setImageUrl(imageCaptchaResponse.getUrl(), 4, true);
            mCaptchaImage.setVisibility(View.VISIBLE);
            mCaptchaLoadFailedReminder.setVisibility(View.GONE);
        } else {
            mCaptchaImage.setVisibility(View.GONE);
            mCaptchaLoadFailedReminder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void refreshImageCaptchaStart() {
        // Clearing first restarts the spin cleanly on repeated taps. A repeat count of -1 is
        // Animation.INFINITE, so the icon turns once every 500 ms until refreshImageCaptchaFinish
        // clears it.
        mImgCaptchaRefresh.clearAnimation();
        Animation am = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_cw_360);
        am.setFillAfter(false);
        am.setDuration(500);
        am.setInterpolator(new LinearInterpolator());
        am.setRepeatCount(-1);
        mImgCaptchaRefresh.startAnimation(am);
    }

    @Override
    public void getMobileCaptchaStart() {
        showProgress(true);
        hideSoftKeyboard();
    }

    @Override
    public void getMobileCaptchaFinish(MobileCaptchaResponse mobileCaptchaResponse) {
        // The overlay is hidden before the null check, so a null response still dismisses the
        // progress.
        showProgress(false);
        if (mobileCaptchaResponse == null) {
            return;
        }
        boolean isSuccess = mobileCaptchaResponse.getErrcode() == 0;
        // The helper is called for every non-null response, success or error, with its code and
        // message.
        YdNormalLoginUtil.showResendCodeSuccessError(mobileCaptchaResponse.getErrcode(), mobileCaptchaResponse.getMessage());

        // Only error code 0 with a listener present advances the flow. userConfirm comes from the
        // response, not from a dialog on this screen.
        if (isSuccess && onChangeBindMobileStep1Listener != null) {
            ChangeBindMobileInfo mChangeBindMobileInfo = new ChangeBindMobileInfo.Builder()
                    .newMobileNumber(mNewMobileValue)
                    .oldMobileNumber(mOldMobileValue)
                    .imageCaptcha(mImageCaptchaValue)
                    .userConfirm(mobileCaptchaResponse.isUserConfirm())
                    .build();
            onChangeBindMobileStep1Listener.onChangeBindMobileStep1Success(mChangeBindMobileInfo);
        }
    }

    @Override
    public void getMobileCaptchaBindOtherAccount(MobileCaptchaResponse mobileCaptchaResponse) {
        showProgress(false);
        if (mobileCaptchaResponse == null) {
            return;
        }
        if (TextUtils.isEmpty(mobileCaptchaResponse.getMessage())) {
            return;
        }
        BindMobileUtils.showDefaultTipDialog(getContext(), mobileCaptchaResponse.getMessage(), new BindMobileUtils.OnConfirmBindMobile() {
            @Override
            public void onConfirmBindMobile() {
                if (getMobileCaptchaPresenter != null) {
                    getMobileCaptchaPresenter.getMobileCaptcha(mOldMobileValue, mNewMobileValue, mImageCaptchaValue, true);
                }
            }
        });

    }

    @Override
    public void getMobileCaptchaInvalidInput(String message) {
        // Shows the presenter's validation message as a prompt. The progress overlay is left
        // unchanged.
        CustomizedToastUtil.showPrompt(message, false);
    }

    /**
     * Implemented by the host to receive the step-one data and move on to the next step.
     */
    public interface OnChangeBindMobileStep1Listener {
        void onChangeBindMobileStep1Success(ChangeBindMobileInfo changeBindMobileInfo);
    }
}
