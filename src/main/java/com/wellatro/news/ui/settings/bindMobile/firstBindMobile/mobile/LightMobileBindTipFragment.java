/*
 * Tip page for a number that is already bound to another account. It names that account and offers
 * to change the number or to drop the old account. The right button requests an SMS code with
 * confirmation forced to true. On errcode 0 it builds a BindMobileInfo with the same number and
 * image captcha and hands it to the tip listener to go on to code entry. The captcha presenter is
 * built directly in onViewCreated and destroyed in onDestroy.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileCaptchaResponse;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.LightMobileBindBaseTipFragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindMobileFinishListener;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptchaPresenter;
import com.wellatro.news.util.ResourceUtil;

public class LightMobileBindTipFragment extends LightMobileBindBaseTipFragment implements MobileCaptChaContract.MobileCaptchaView {
    private MobileCaptChaContract.IMobileCaptchaPresenter mobileCaptchaPresenter;

    /**
     * Unlike the step-two factory, it stores the whole BindMobileInfo as one serializable value
     * and stores requestPosition even when the info is null.
     */
    public static LightMobileBindBaseTipFragment create(BindMobileInfo bindMobileInfo, String requestPosition, OnBindMobileTipListener bindMobileTipListener, OnBindMobileFinishListener bindMobileFinishListener) {
        LightMobileBindBaseTipFragment fragment = new LightMobileBindTipFragment();
        Bundle bundle = new Bundle();
        if (bindMobileInfo != null) {
            bundle.putSerializable("bind_mobile_info", bindMobileInfo);
        }
        bundle.putString("startbindfrom", requestPosition);
        fragment.setArguments(bundle);
        fragment.setOnBindMobileTipListener(bindMobileTipListener);
        fragment.setOnBindMobileFinishListener(bindMobileFinishListener);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidgets();

        // Built after super.onViewCreated, which comes before it reads the inherited
        // requestPosition; until then right-button clicks do nothing.
        mobileCaptchaPresenter = new MobileCaptchaPresenter(this, requestPosition);
    }

    private void setWidgets() {
        mBindTip1.setText(ResourceUtil.getString(R.string.mobile_value_binding_account_tip));

        // The same account name fills both the account line and the abandon-account tip.
        String OtherAccName = getOtherAccount();
        mBindAccount.setText(ResourceUtil.getString(R.string.mobile_value_binding_account_name, OtherAccName));
        mBindTip2.setText(ResourceUtil.getString(R.string.confirm_abandon_old_account, OtherAccName));

        mLeftButton.setText(ResourceUtil.getString(R.string.change_bind_mobile));
        mRightButton.setText(ResourceUtil.getString(R.string.unbind_account));
    }

    @Override
    public void onClickRightButton() {
        if (mobileCaptchaPresenter != null) {
            // Passes true as userConfirm, since tapping this button is the user's confirmation.
            mobileCaptchaPresenter.getMobileCaptcha(getMobileNumber(), getImageCaptcha(), true);
        }
    }

    @Override
    public void getMobileCaptchaStart() {
        showLoadingDialog();
    }

    @Override
    public void getMobileCaptchaFinish(MobileCaptchaResponse mobileCaptchaResponse) {
        dismissLoadingDialog();
        if (mobileCaptchaResponse == null) {
            return;
        }

        // Shows the helper's message for any errcode, not only for failures.
        YdNormalLoginUtil.showResendCodeSuccessError(mobileCaptchaResponse.getErrcode(), mobileCaptchaResponse.getMessage());
        if (mobileCaptchaResponse.getErrcode() == 0) {
            if (mBindMobileTipListener != null) {
                // Carries the number and image captcha forward with userConfirm true, so the next
                // step resends with confirmation.
                BindMobileInfo bindMobileInfo = new BindMobileInfo.Builder().imageCaptcha(getImageCaptcha()).mobileNumber(getMobileNumber()).userConfirm(true).build();
                mBindMobileTipListener.bindTipContinueBindNewMobile(bindMobileInfo);
            }
        }
    }

    @Override
    public void getMobileCaptchaBindOtherAccount(MobileCaptchaResponse mobileCaptchaResponse) {

    }

    @Override
    public void getMobileCaptchaInvalidInput(String remindInfo) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mobileCaptchaPresenter != null) {
            // Destroyed and set to null, so later clicks skip the request.
            mobileCaptchaPresenter.destroy();
            mobileCaptchaPresenter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the inherited finish listener on detach, so it is not kept after the fragment
        // leaves its host.
        mBindMobileListener = null;
    }

}
