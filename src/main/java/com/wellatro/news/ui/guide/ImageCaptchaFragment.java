/*
 * Fragment that shows an image captcha the user must type before a mobile verification code is
 * requested. On creation it reads the mobile number and function type from its arguments, binds
 * itself to the presenter, and loads a captcha image from the account API keyed by device id.
 * Confirming passes the typed value and the mobile number to the presenter. The presenter's
 * success or failure callback then either hands control back to the host activity or reloads the
 * captcha with an error hint. The host activity must implement OnImageCaptchaUI, and setPresenter
 * must run before the view is created.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.response.GetCaptchaResponse;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.SkinApiService;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.YdUtil;

public class ImageCaptchaFragment extends Fragment implements View.OnClickListener, LoginContract.View {
    private static final String TAG = ImageCaptchaFragment.class.getSimpleName();
    private Activity mContext;

    private String mMobile;

    private OnImageCaptchaUI mCallback;
    private LoginContract.Presenter mLoginPresent;

    private TextView mCloseImageCaptcha;
    private TextView mConfirmImageCaptcha;
    private TextView mImageCaptchaErrorReminder;
    private TextView mCaptchaLoadFailedReminder;

    private EditText mImageCaptchaValue;
    private View mImageCaptchaRefreshLayout;
    private View mCaptchaConfirmProgressBarLayout;

    private YdNetworkImageView mCaptchaImage;

    private ProgressBar mRefreshingCaptchaProgressBar;

    /**
     * With 1, a successful code request moves on to the mobile code input; with any other value
     * the dialog closes reporting success.
     */
    int mCurrentFunctionType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            mMobile = bundle.getString("lastMobile");
            mCurrentFunctionType = bundle.getInt("function_type");
        }

        mContext = getActivity();

        // mLoginPresent is dereferenced here, so setPresenter must have been called before the
        // view is created.
        mLoginPresent.setPresenterView(this);
        View rootView = inflater.inflate(R.layout.image_captcha_confirm_layout_fragment, container, false);
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {

        int selectColor = ApiServiceManager.get(SkinApiService.class).getPrimaryColor();

        mCloseImageCaptcha = (TextView) rootView.findViewById(R.id.cancel_image_captcha);
        mCloseImageCaptcha.setTextColor(selectColor);
        mCloseImageCaptcha.setOnClickListener(this);

        mConfirmImageCaptcha = (TextView) rootView.findViewById(R.id.confirm_image_captcha);
        mConfirmImageCaptcha.setTextColor(selectColor);
        mConfirmImageCaptcha.setOnClickListener(this);

        mImageCaptchaErrorReminder = (TextView) rootView.findViewById(R.id.image_captcha_error_reminder);
        mImageCaptchaErrorReminder.setVisibility(View.INVISIBLE);

        mImageCaptchaRefreshLayout = rootView.findViewById(R.id.image_captcha_refresh_layout);
        mImageCaptchaRefreshLayout.setOnClickListener(this);

        mCaptchaLoadFailedReminder = (TextView) rootView.findViewById(R.id.captcha_load_failed_reminder);
        mCaptchaImage = (YdNetworkImageView) rootView.findViewById(R.id.captcha_image);
        mRefreshingCaptchaProgressBar = (ProgressBar) rootView.findViewById(R.id.refreshing_captcha_progressBar);

        mImageCaptchaValue = (EditText) rootView.findViewById(R.id.image_captcha_value);
        mImageCaptchaValue.requestFocus();

        mCaptchaConfirmProgressBarLayout = rootView.findViewById(R.id.captcha_confirm_progressBar_layout);
        mCaptchaConfirmProgressBarLayout.setVisibility(View.GONE);

        // The refresh uses the progress bar, image and reminder fields, so every view must be
        // looked up before this call.
        refreshCaptchaImage();
        // The dialog starts with the confirm spinner hidden and the keyboard shown for the focused
        // input.
        showProgressEnableLoginButton(false);
        showSoftKeyboard();
    }

    private void refreshCaptchaImage() {
        // The refresh layout stays disabled until onFinish, so a tap cannot start a second request
        // while one is loading.
        mRefreshingCaptchaProgressBar.setVisibility(View.VISIBLE);
        mImageCaptchaRefreshLayout.setEnabled(false);

        ApiGenerator.createApi(AccountApi.class).getCaptcha(DeviceInfoUtil.getDeviceId())
                .compose(ApiDispatcher.<GetCaptchaResponse>applyObserveOnMainThreadWithDefaultRetry(this))
                .subscribe(new ApiListenerWrapper<GetCaptchaResponse>() {
                    @Override
                    public void onSuccess(GetCaptchaResponse response) {
                        mCaptchaImage.setImageUrl(response.image, 4, true);
                        mCaptchaImage.setVisibility(View.VISIBLE);
                        mCaptchaLoadFailedReminder.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Error 220 sends a new request at once instead of showing the failure
                        // text. Any other error hides the image and shows the load-failed
                        // reminder.
                        if(NetworkExceptionHelper.getErrorCode(e) == 220){
                            refreshCaptchaImage();
                        } else {
                            mCaptchaImage.setVisibility(View.GONE);
                            mCaptchaLoadFailedReminder.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mRefreshingCaptchaProgressBar.setVisibility(View.GONE);
                        mImageCaptchaRefreshLayout.setEnabled(true);
                    }
                });

    }

    private void hideSoftKeyboard() {
        View view = mContext.getWindow().peekDecorView();
        YdUtil.hideKeyboard(view);
    }

    private void showSoftKeyboard() {
        YdUtil.toggleKeyboard();
    }

    /**
     * Hides the keyboard, then tells the host, if still attached, that no mobile code was sent.
     */
    public void onCloseUI() {
        hideSoftKeyboard();
        if (mCallback != null) {
            mCallback.onImageCaptchaCloseUI(false);
        }
    }

    public void refreshInformation() {
        refreshCaptchaImage();
        // Called after a rejected code request: a new image is requested, the error hint is shown,
        // the spinner is hidden, and the input is cleared and shaken.
        mImageCaptchaErrorReminder.setVisibility(View.VISIBLE);
        mCaptchaConfirmProgressBarLayout.setVisibility(View.GONE);
        mImageCaptchaValue.setText(null);
        shakeEdtCaptcha();
    }

    private void shakeEdtCaptcha() {
        // Slides the input 20 pixels left and back. At 100 ms per pass, three reverse repeats give
        // four passes, about 400 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0f, -20.0f, 0, 0);
        OvershootInterpolator interpolator = new OvershootInterpolator();
        animation.setInterpolator(interpolator);
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        mImageCaptchaValue.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_image_captcha) {
            onCloseUI();
        } else if (id == R.id.confirm_image_captcha) {
            onConfirmImageCaptcha();
        } else if (id == R.id.image_captcha_refresh_layout) {
            refreshCaptchaImage();
        }
    }

    private void onConfirmImageCaptcha() {
        // An empty input only shows a prompt toast and sends nothing.
        if (TextUtils.isEmpty(mImageCaptchaValue.getText())) {
            CustomizedToastUtil.showPrompt("请先输入图片验证码", false);
            return;
        }

        showProgressEnableLoginButton(true);
        // The typed captcha and the mobile number from the arguments go to the presenter, which
        // answers through handleGetMobileCaptchaSuccess or handleGetMobileCaptchaFail.
        mLoginPresent.onGetMobileCaptcha(mImageCaptchaValue.getText().toString(), mMobile);
        mCaptchaConfirmProgressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mLoginPresent = presenter;
        mLoginPresent.setPresenterView(this);
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void loginStart() { }

    @Override
    public void showProgressEnableLoginButton(boolean bShow) {
        // Only toggles the confirm spinner's visibility.
        mCaptchaConfirmProgressBarLayout.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleLoginFinish() {
    }

    @Override
    public void handleLoginFailed(LoginResponse resp) {
        YdNormalLoginUtil.showLoginFailedToast(resp);
    }

    @Override
    public void handleGetMobileCaptchaSuccess(int reason, String reasonable) {
        showProgressEnableLoginButton(false);
        YdNormalLoginUtil.showResendCodeSuccessError(reason, reasonable);

        // Function type 1, with a host present, opens the mobile code input. Otherwise the host,
        // if any, is told to close with success true.
        if (mCurrentFunctionType == 1 && mCallback != null) {
            mCallback.onShowMobileCaptchaInput();
        } else {
            if (mCallback != null) {
                mCallback.onImageCaptchaCloseUI(true);
            }
        }
    }

    @Override
    public void handleGetMobileCaptchaFail(int reason, String reasonable, String imageCaptchaValue) {
        showProgressEnableLoginButton(false);

        // Reason 220 reloads the captcha and shakes the input without a toast; any other reason
        // shows the server message.
        if (reason == 220) {
            refreshInformation();
            return;
        }

        YdNormalLoginUtil.showResendCodeSuccessError(reason, reasonable);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host activity does not implement
        // OnImageCaptchaUI.
        mCallback = (OnImageCaptchaUI) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that later callbacks, which all check for null, do not reach a destroyed
        // host.
        mCallback = null;
    }

    /**
     * Implemented by the host activity. The flag in onImageCaptchaCloseUI is true when a mobile
     * code request succeeded and false when the user cancelled.
     */
    public interface OnImageCaptchaUI {
        void onImageCaptchaCloseUI(boolean bSendMobileCaptchaSuccess);

        void onShowMobileCaptchaInput();
    }
}
