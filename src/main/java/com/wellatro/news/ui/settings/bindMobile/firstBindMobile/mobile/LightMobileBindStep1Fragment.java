/*
 * Step one of phone binding: takes a phone number and an image-captcha answer, asks a presenter to
 * send an SMS code, and passes the outcome to the host through OnBindMobileStep1Listener.
 * onViewCreated fixes the order of setup. It reads the arguments first because MobileCaptchaModule
 * needs requestPosition. It then injects both presenters with this fragment as their view, binds
 * the widgets, and only then requests the first captcha image, whose callback touches those
 * widgets. The presenters answer through the view methods. A successful send builds a
 * BindMobileInfo for step 2, and a number already bound elsewhere builds one that carries the
 * other account's name for the tip step.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.Bean.ImageCaptchaResponse;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileCaptchaResponse;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindMobileFinishListener;
import com.wellatro.news.ui.settings.bindMobile.module.DaggerImageAndMobileCaptchaComponent;
import com.wellatro.news.ui.settings.bindMobile.module.ImageCaptchaModule;
import com.wellatro.news.ui.settings.bindMobile.module.MobileCaptchaModule;
import com.wellatro.news.ui.settings.bindMobile.presenter.ImageCaptchaContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;

import javax.inject.Inject;

public class LightMobileBindStep1Fragment extends BaseFragment
        implements View.OnClickListener,
        ImageCaptchaContract.ImageCaptchaView,
        MobileCaptChaContract.MobileCaptchaView {

    /**
     * Cleared in onDetach. When it is null, closing finishes the activity directly instead of
     * reporting a cancel.
     */
    private OnBindMobileFinishListener mBindMobileListener;
    private OnBindMobileStep1Listener mBindMobileStep1Listener;

    /**
     * Both are captured when the send is requested, so BindMobileInfo carries the values that were
     * sent, not later edits.
     */
    private String mImageCaptchaValue;
    private String mMobileNumber;

    /**
     * Package-visible so the members injector can assign it. It is null until onViewCreated
     * injects it, which is why its callers check for null.
     */
    @Inject
    ImageCaptchaContract.IImageCaptchaPresenter imageCaptchaPresenter;
    @Inject
    MobileCaptChaContract.IMobileCaptchaPresenter mobileCaptchaPresenter;

    private View mCloseButton;
    private View mClearMobile;
    private TextView mErrorDescribe;
    private TextView mImageCaptchaLoadFailedReminder;      //验证码加载失败提示文字
    private TextView mTxtImgCaptchaRefresh;      //验证码刷新文字
    private EditText mMobileEditText;
    private View mGetMobileCaptcha;
    private ViewGroup mImageCaptchaLayout;
    private View mProgressBarLayout;
    private YdNetworkImageView mCaptchaImage;
    private EditText mImageCaptchaEdit;
    private ViewGroup mMobileLayout;

    /**
     * Index 0 holds the mobile layout and index 1 the captcha layout; the pair is handed to
     * YdNormalLoginUtil so it can restyle the focused one against the other.
     */
    private final View[] userInputLayout = new View[2];

    private String requestPosition;

    public void setOnBindMobileFinishListener(OnBindMobileFinishListener bindMobileListener) {
        this.mBindMobileListener = bindMobileListener;
    }

    /**
     * Only the position goes into the arguments; the two listeners are held in fields set here.
     */
    public static LightMobileBindStep1Fragment create(String requestPosition, OnBindMobileStep1Listener listener, OnBindMobileFinishListener bindMobileFinishListener) {
        LightMobileBindStep1Fragment fragment = new LightMobileBindStep1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("request_position", requestPosition);
        fragment.setArguments(bundle);
        fragment.setOnBindMobileStep1Listener(listener);
        fragment.setOnBindMobileFinishListener(bindMobileFinishListener);

        return fragment;
    }

    public void setOnBindMobileStep1Listener(OnBindMobileStep1Listener mBindMobileStep1Listener) {
        this.mBindMobileStep1Listener = mBindMobileStep1Listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.light_mobile_bind_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must come before the component is built, because MobileCaptchaModule receives
        // requestPosition.
        initDatas();
        DaggerImageAndMobileCaptchaComponent.builder()
                .imageCaptchaModule(new ImageCaptchaModule(this))
                .mobileCaptchaModule(new MobileCaptchaModule(this, requestPosition)).build().inject(this);

        initWidgets(view);
        // Loads the first captcha as soon as the screen opens.
        refreshCaptchaImage();
    }

    private void initDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            requestPosition = bundle.getString("request_position");
        }
    }

    private void initWidgets(View rootView) {
        mCloseButton = rootView.findViewById(R.id.ImageClose);
        mCloseButton.setOnClickListener(this);

        mMobileLayout = (ViewGroup) rootView.findViewById(R.id.mobile_layout);
        mMobileEditText = (EditText) rootView.findViewById(R.id.mobile_edit);

        mClearMobile = rootView.findViewById(R.id.clear_mobile);
        mClearMobile.setOnClickListener(this);

        mImageCaptchaLayout = (ViewGroup) rootView.findViewById(R.id.captcha_layout);
        mImageCaptchaEdit = (EditText) rootView.findViewById(R.id.edit_captcha);

        mImageCaptchaLoadFailedReminder = (TextView) rootView.findViewById(R.id.captcha_load_failed_reminder);

        mCaptchaImage = (YdNetworkImageView) rootView.findViewById(R.id.captcha_image);
        mTxtImgCaptchaRefresh = (TextView) rootView.findViewById(R.id.tv_captcha_refresh);
        mTxtImgCaptchaRefresh.setOnClickListener(this);

        userInputLayout[0] = mMobileLayout;
        userInputLayout[1] = mImageCaptchaLayout;

        mGetMobileCaptcha = rootView.findViewById(R.id.get_mobile_captcha);
        mGetMobileCaptcha.setOnClickListener(this);

        mProgressBarLayout = rootView.findViewById(R.id.progressBar_layout);
        mErrorDescribe = (TextView) rootView.findViewById(R.id.errorDescribe);
        mErrorDescribe.setVisibility(View.INVISIBLE);

        initUI();
    }

    private void initUI() {
        showProgress(false);

        hideSoftKeyboard();

        // Matches the clear button to whatever text the field already holds.
        YdNormalLoginUtil.updateClearButton(mMobileEditText.getText().length(), mClearMobile);

        mMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This sees the old length and afterTextChanged sees the new one, so the later
                // call leaves the button matching the final text.
                YdNormalLoginUtil.updateClearButton(s.length(), mClearMobile);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                YdNormalLoginUtil.updateClearButton(s.length(), mClearMobile);
            }
        });

        mMobileEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only gaining focus restyles; losing focus leaves the backgrounds alone.
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mMobileLayout, false);
                }
            }
        });

        mImageCaptchaEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    YdNormalLoginUtil.changeUserInputBackground(userInputLayout, mImageCaptchaLayout, false);
                }
            }
        });
    }

    private void showProgress(boolean show) {
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void hideSoftKeyboard() {
        // Assumes the host context is an Activity, which holds for the FragmentActivity shown
        // here.
        YdUtil.hideKeyboard(((Activity) getContext()).getWindow().peekDecorView());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ImageClose) {
            onClose();
        } else if (id == R.id.clear_mobile) {
            clearMobile();
        } else if (id == R.id.tv_captcha_refresh) {
            refreshCaptchaImage();
        } else if (id == R.id.get_mobile_captcha) {
            getMobileCaptcha();
        }
    }

    private void onClose() {
        // With a listener, closing reports an unbound result (false), so the host notifies its
        // caller and finishes. Without one, the activity finishes with the same animation but no
        // cancel reaches anyone.
        if (mBindMobileListener != null) {
            mBindMobileListener.onBindMobileFinish(false);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
            }
        }
    }

    private void clearMobile() {
        // Clears the cached number too, so a later result cannot pair with the erased text.
        mMobileEditText.setText(null);
        mMobileNumber = null;
    }

    private void refreshCaptchaImage() {
        if (imageCaptchaPresenter != null) {
            imageCaptchaPresenter.OnRefreshImageCaptcha();
        }
    }

    private void getMobileCaptcha() {
        // Raw field text is sent with no checks here; a rejected value comes back through
        // getMobileCaptchaInvalidInput.
        mImageCaptchaValue = mImageCaptchaEdit.getText().toString();
        mMobileNumber = mMobileEditText.getText().toString();

        if (mobileCaptchaPresenter != null) {
            mobileCaptchaPresenter.getMobileCaptcha(mMobileNumber, mImageCaptchaValue, false);
        }
    }

    /**
     * Nothing is shown while the image loads.
     */
    @Override
    public void refreshImageCaptchaStart() {

    }

    @Override
    public void refreshImageCaptchaFinish(ImageCaptchaResponse response) {
        // A null response leaves the current image or reminder as it was.
        if (response == null) {
            return;
        }

        // errcode 0 shows the image and hides the failure text; any other code does the reverse.
        if (response.getErrcode() == 0) {  //图片验证码加载成功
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
        return getContext();
    }

    @Override
    public void getMobileCaptchaStart() {
        // Reports the send attempt together with the request position before the spinner appears.
        new Report.Builder(3272)
                .page(111)
                .extraParams("startbindfrom", requestPosition)
                .submit();

        showProgress(true);
    }

    @Override
    public void getMobileCaptchaFinish(MobileCaptchaResponse response) {
        // Hidden before the null check, so even a null response stops the spinner.
        showProgress(false);

        if (response == null) {
            return;
        }

        // For example, errcode 0 passes the message to YdNormalLoginUtil, while a nonzero code
        // puts the message into the error text view and stays on this step.
        final boolean success = response.getErrcode() == 0;
        if (success) {
            YdNormalLoginUtil.showResendCodeSuccessError(response.getErrcode(), response.getMessage());
        } else {
            showErrorHint(response.getMessage());
        }

        // Advancing needs both success and a listener; the host then also requires a non-empty
        // number.
        if (success && mBindMobileStep1Listener != null) {
            BindMobileInfo bindMobileInfo = new BindMobileInfo.Builder()
                    .imageCaptcha(mImageCaptchaValue)
                    .mobileNumber(mMobileNumber)
                    .userConfirm(response.isUserConfirm())
                    .build();
            mBindMobileStep1Listener.onMobileStep1Success(bindMobileInfo);
        }
    }

    @Override
    public void getMobileCaptchaBindOtherAccount(MobileCaptchaResponse response) {
        showProgress(false);

        // The message serves as the other account's name, so an empty one ends here with the
        // spinner hidden and no navigation.
        if (response == null || (TextUtils.isEmpty(response.getMessage()))) {
            return;
        }

        if (mBindMobileStep1Listener != null) {
            // userConfirm is false on this path whatever the response holds.
            BindMobileInfo bindMobileInfo = new BindMobileInfo.Builder()
                    .imageCaptcha(mImageCaptchaValue)
                    .mobileNumber(mMobileNumber)
                    .userConfirm(false)
                    .otherBindAccName(response.getMessage())
                    .build();

            mBindMobileStep1Listener.onMobileStep1BindOtherAccount(bindMobileInfo);
        }
    }

    @Override
    public void getMobileCaptchaInvalidInput(String input) {
        showErrorHint(input);
    }

    private void showErrorHint(String hint) {
        // INVISIBLE keeps the error line's space in the layout, so the fields do not shift as the
        // hint comes and goes.
        if (TextUtils.isEmpty(hint)) {
            mErrorDescribe.setVisibility(View.INVISIBLE);
        } else {
            mErrorDescribe.setVisibility(View.VISIBLE);
            mErrorDescribe.setText(hint);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Only the finish listener is dropped; the step-1 listener stays set.
        mBindMobileListener = null;
    }


    /**
     * Implemented by the host activity, which swaps in the next fragment on either callback.
     */
    public interface OnBindMobileStep1Listener {
        void onMobileStep1Success(BindMobileInfo bindMobileInfo);

        void onMobileStep1BindOtherAccount(BindMobileInfo bindMobileInfo);
    }
}
