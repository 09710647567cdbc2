/*
 * Collects a mobile number and an image captcha for the first binding step and asks the server,
 * through injected presenters, to send an SMS code. onCreateView reads the real-name flag and has
 * Dagger fill the two presenter fields, with this fragment as their view. It then builds the
 * widgets, which requests a captcha image straight away. Text watchers keep the next button in
 * step with the inputs, and pressing it snapshots the number and captcha into fields that later
 * presenter callbacks reuse. A successful SMS request becomes a BindMobileInfo handed to the
 * registered listener, which moves on to step two.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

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
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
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

public class MobileBindStep1Fragment extends BaseFragment implements  View.OnClickListener,
        ImageCaptchaContract.ImageCaptchaView,
        MobileCaptChaContract.MobileCaptchaView{

    /**
     * Argument key for the real-name flag, written by create and read in onCreateView.
     */
    public static final String NEED_REAL_NAME = "need_real_name";
    private View mBindMobileLayout;
    private EditText mBindMobileEdt;
    private View mClearBindMobile;

    private View mProgressBarLayout;

    private View mCaptchaLayout;
    private YdNetworkImageView mCaptchaImage;
    private TextView mImageCaptchaLoadFailedReminder;
    private TextView mTxtImgCaptchaRefresh;
    private EditText mCaptchaEdit;
    private ImageView mImgCaptchaRefresh;

    /**
     * Holds the phone layout at index 0 and the captcha layout at index 1, passed as a group to
     * changeUserInputBackground.
     */
    private final View[] userInputLayout = new View[2];
    private Button mNextButton;
    private TextView mTip;
    private OnBindMobileStep1Listener mBindMobileStep1Listener;// 用于返回用户输入的参数

    /**
     * Both values are captured when next is pressed and reused to build BindMobileInfo and for the
     * confirmed resend, so edits made afterwards are not seen until next is pressed again.
     */
    private String mImageCaptchaValue;
    private String mMobileNumber;
    private boolean mNeedRealName;
    private static final String TAG = MobileBindStep1Fragment.class.getSimpleName();

    /**
     * Written through MobileBindStep1Fragment_MembersInjector in onCreateView, which is why these
     * fields are package-private; every use is null-checked.
     */
    @Inject
    ImageCaptchaContract.IImageCaptchaPresenter getImageCaptchaPresenter;
    @Inject
    MobileCaptChaContract.IMobileCaptchaPresenter getMobileCaptchaPresenter;

    /**
     * The flag goes through the fragment arguments so it is still there when the fragment is
     * recreated.
     */
    public static MobileBindStep1Fragment create(boolean needRealName) {
        MobileBindStep1Fragment fragment = new MobileBindStep1Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(NEED_REAL_NAME, needRealName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setGetBindMobileListener(OnBindMobileStep1Listener listener) {
        // Only the reference is kept; onDestroy drops it.
        mBindMobileStep1Listener = listener;
    }

    /**
     * 结果回调接口
     */
    public interface OnBindMobileStep1Listener {
        void onBindMobileStep1Success(BindMobileInfo infoParam);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNeedRealName = bundle.getBoolean(NEED_REAL_NAME);
        }
        // Injection runs before inflation, so the presenters exist when initWidget requests the
        // first captcha image.
        DaggerImageAndMobileCaptchaComponent.builder()
                .imageCaptchaModule(new ImageCaptchaModule(this))
                .mobileCaptchaModule(new MobileCaptchaModule(this,null))
                .build().inject(this);
        View rootView = inflater.inflate(R.layout.mobile_bind_step1, container, false);
        initWidget(rootView);
        return rootView;
    }

    private void initWidget(View rootView) {
        mBindMobileLayout = rootView.findViewById(R.id.new_bind_mobile_layout);
        mBindMobileEdt = (EditText) rootView.findViewById(R.id.new_edt_bind_mobile);
        mClearBindMobile = rootView.findViewById(R.id.new_clear_bind_mobile);
        mClearBindMobile.setOnClickListener(this);

        mCaptchaLayout = rootView.findViewById(R.id.captcha_layout);
        mCaptchaImage = (YdNetworkImageView) rootView.findViewById(R.id.captcha_image);
        mImageCaptchaLoadFailedReminder = (TextView) rootView.findViewById(R.id.captcha_load_failed_reminder);
        mTxtImgCaptchaRefresh = (TextView) rootView.findViewById(R.id.tv_captcha_refresh);
        mTxtImgCaptchaRefresh.setOnClickListener(this);
        mCaptchaEdit = (EditText) rootView.findViewById(R.id.edit_captcha);
        mImgCaptchaRefresh = (ImageView) rootView.findViewById(R.id.img_captcha_refresh);
        mImgCaptchaRefresh.setOnClickListener(this);
        // mImgCaptchaRefresh is assigned above this request because refreshImageCaptchaStart
        // animates it.
        refreshCaptchaImage();// 启动的时候,刷新图片
        userInputLayout[0] = mBindMobileLayout;
        userInputLayout[1] = mCaptchaLayout;

        mNextButton = (Button) rootView.findViewById(R.id.btnNext);
        mNextButton.setOnClickListener(this);

        mProgressBarLayout = rootView.findViewById(R.id.progressBar_layout);
        // Progress starts hidden; it is shown only while an SMS request is running.
        showProgress(false);

        hideSoftKeyboard();
        mTip = (TextView) rootView.findViewById(R.id.tip_info);
        initUI();
    }

    private void showProgress(boolean show) {
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void hideSoftKeyboard() {
        // Casts the host context to Activity; peekDecorView returns null if the window has no
        // decor view yet.
        View view = ((Activity) getContext()).getWindow().peekDecorView();
        YdUtil.hideKeyboard(view);
    }

    private void initUI() {
        mTip.setText(mNeedRealName ? getResources().getText(R.string.tip_need_real_name) :getResources().getText(R.string.tip_bind));
        mBindMobileEdt.setHint(R.string.old_mobile_hint);
        // Sets the clear button for the starting text length before any watcher is attached.
        YdNormalLoginUtil.updateClearButton(mBindMobileEdt.getText().length(), mClearBindMobile);

        // Each watcher calls changeNextButton both before and after a change; the after call sees
        // the final text, so it decides the button state.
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

        // Called with null first; the focus listeners below pass the layout whose field has just
        // gained focus.
        YdNormalLoginUtil.changeUserInputBackground(userInputLayout, null);
        mBindMobileEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changeNextButton();
                YdNormalLoginUtil.updateClearButton(s.length(), mClearBindMobile);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeNextButton();
                YdNormalLoginUtil.updateClearButton(s.length(), mClearBindMobile);
            }
        });

        mBindMobileEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mBindMobileLayout);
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

        YdNormalLoginUtil.clearEditTextFocus(mBindMobileLayout, mBindMobileEdt);
        // Sets the initial button state from the current inputs.
        changeNextButton();
    }

    /**
     * Enabled only when isPhoneNumberValid accepts the number and the captcha has at least one
     * character; for example, a valid number with an empty captcha gives false.
     */
    private void changeNextButton() {
        String newNumber = mBindMobileEdt.getText().toString();
        int captchaLen = mCaptchaEdit.getText().length();
        boolean enable = true;
        if (!YdNormalLoginUtil.isPhoneNumberValid(newNumber) || (captchaLen == 0)) {
            enable = false;
        }
        YdNormalLoginUtil.changeButtonBg(mNextButton, enable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both refresh controls request a new captcha image.
        if (id == R.id.tv_captcha_refresh || id == R.id.img_captcha_refresh) {
            refreshCaptchaImage();
        } else if (id == R.id.btnNext) {
            bindNextStep();
        } else if (id == R.id.new_clear_bind_mobile) {
            mBindMobileEdt.setText(null);
            // Also resets the captured number; the next press of next captures it again.
            mMobileNumber = null;
        }
    }

    private void refreshCaptchaImage() {
        // The presenter reports back through refreshImageCaptchaStart and
        // refreshImageCaptchaFinish.
        if (getImageCaptchaPresenter != null) {
            getImageCaptchaPresenter.OnRefreshImageCaptcha();
        }
    }

    private void bindNextStep() {
        // Sends false as the last argument; the confirm path in getMobileCaptchaBindOtherAccount
        // resends these same captured values with true.
        mImageCaptchaValue = mCaptchaEdit.getText().toString();
        mMobileNumber = mBindMobileEdt.getText().toString();
        if (getMobileCaptchaPresenter != null) {
            getMobileCaptchaPresenter.getMobileCaptcha(mMobileNumber, mImageCaptchaValue, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the spinner, hides the keyboard and progress, drops the listener and destroys both
        // presenters.
        mImgCaptchaRefresh.clearAnimation();
        hideSoftKeyboard();
        showProgress(false);
        if (mBindMobileStep1Listener != null) {
            mBindMobileStep1Listener = null;
        }

        if(getMobileCaptchaPresenter != null){
            getMobileCaptchaPresenter.destroy();
        }

        if(getImageCaptchaPresenter != null){
            getImageCaptchaPresenter.destroy();
        }
    }

    @Override
    public void refreshImageCaptchaStart() {
        // Clearing first keeps repeated refreshes from stacking animations; the rotation turns
        // once every 500 ms and repeats until refreshImageCaptchaFinish clears it.
        mImgCaptchaRefresh.clearAnimation();
        Animation anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_cw_360);
        anim1.setFillAfter(false);
        anim1.setDuration(500);
        anim1.setInterpolator(new LinearInterpolator());
        anim1.setRepeatCount(Animation.INFINITE);
        mImgCaptchaRefresh.startAnimation(anim1);
    }

    @Override
    public void refreshImageCaptchaFinish(ImageCaptchaResponse response) {
        mImgCaptchaRefresh.clearAnimation();
        // A null response stops the spinner but leaves the image and the failure text as they
        // were.
        if (response == null) {
            return;
        }
        // Errcode 0 shows the image loaded from the returned URL; any other code hides the image
        // and shows the load-failed text.
        if (response.getErrcode() == 0) {
            mCaptchaImage.setImageUrl(response.getUrl(), 4, true);
            mCaptchaImage.setVisibility(View.VISIBLE);
            mImageCaptchaLoadFailedReminder.setVisibility(View.GONE);
        } else {
            mCaptchaImage.setVisibility(View.GONE);
            mImageCaptchaLoadFailedReminder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context context() {
        // Gives the presenters the fragment's context, which is null while the fragment is
        // detached.
        return getContext();
    }

    @Override
    public void getMobileCaptchaStart() {
        // Stays visible until one of the result callbacks hides it.
        showProgress(true);
        hideSoftKeyboard();
    }

    @Override
    public void getMobileCaptchaFinish(MobileCaptchaResponse response) {
        showProgress(false);
        if (response == null) {
            return;
        }
        // Runs for every non-null response, whatever its errcode, before the success check.
        YdNormalLoginUtil.showResendCodeSuccessError(response.getErrcode(), response.getMessage());
        // Only errcode 0 advances; the BindMobileInfo combines the values captured in bindNextStep
        // with the server's userConfirm flag.
        if (response.getErrcode() == 0) {
            if (mBindMobileStep1Listener != null) {
                final BindMobileInfo bindMobileInfo = new BindMobileInfo.Builder()
                        .imageCaptcha(mImageCaptchaValue)
                        .mobileNumber(mMobileNumber)
                        .userConfirm(response.isUserConfirm())
                        .build();
                mBindMobileStep1Listener.onBindMobileStep1Success(bindMobileInfo);
            }
        }
    }

    @Override
    public void getMobileCaptchaBindOtherAccount(MobileCaptchaResponse response) {
        showProgress(false);
        // Without a message no dialog is shown, so the flow stops with progress hidden.
        if (response == null || TextUtils.isEmpty(response.getMessage())) {
            return;
        }
        // Confirming resends the captured number and captcha with true as the last argument.
        BindMobileUtils.showDefaultTipDialog(getContext(), response.getMessage(), new BindMobileUtils.OnConfirmBindMobile() {
            @Override
            public void onConfirmBindMobile() {
                if (getMobileCaptchaPresenter != null) {
                    getMobileCaptchaPresenter.getMobileCaptcha(mMobileNumber, mImageCaptchaValue, true);
                }
            }
        });
    }

    @Override
    public void getMobileCaptchaInvalidInput(String hint) {
        // Shows the presenter's hint as a prompt and leaves progress and the inputs unchanged.
        CustomizedToastUtil.showPrompt(hint, false);
    }
}
