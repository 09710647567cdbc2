/*
 * Second warning tip of the light binding flow: confirming calls the presenter to bind the mobile,
 * and the verify result is reported back through the finish listener. It acts as the presenter's
 * view, showing a loading dialog while the request runs and a success or failure toast when it
 * ends. The presenter is created once the view exists and is released when the fragment is
 * destroyed.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.jg;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.wellatro.account.R;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileBindVerifyResponse;
import com.wellatro.news.ui.settings.bindMobile.BindMobileUtils;
import com.wellatro.news.ui.settings.bindMobile.LightBindBaseTipFragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.LightMobileBindBaseTipFragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindMobileFinishListener;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyPresenter;
import com.wellatro.news.util.ResourceUtil;

/**
 * 第二个警告框界面，确认后请求绑定接口
 */
public class LightJGBindTip2Fragment extends LightMobileBindBaseTipFragment implements MobileBindVerifyContract.MobileBindVerifyView {

    /**
     * Created in onViewCreated and set back to null in onDestroy.
     */
    private MobileBindVerifyContract.IMobileBindVerifyPresenter mobileBindPresenter;

    public static LightBindBaseTipFragment create(BindMobileInfo bindmobileinfo,
                                                  String requestPosition,
                                                  LightMobileBindBaseTipFragment.OnBindMobileTipListener tipListener,
                                                  OnBindMobileFinishListener bindMobileFinishListener) {
        LightMobileBindBaseTipFragment fragment = new LightJGBindTip2Fragment();
        Bundle bundle = new Bundle();
        if (bindmobileinfo != null) {
            bundle.putSerializable("bind_mobile_info", bindmobileinfo);
        }
        bundle.putString("startbindfrom",requestPosition);
        fragment.setArguments(bundle);
        fragment.setOnBindMobileTipListener(tipListener);
        fragment.setOnBindMobileFinishListener(bindMobileFinishListener);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidgets();
        // Created after super.onViewCreated so requestPosition has already been read from the
        // arguments.
        mobileBindPresenter = new MobileBindVerifyPresenter(this,requestPosition);
    }

    private void setWidgets(){
        mBindTip1.setText(ResourceUtil.getString(R.string.confirm_abandon_old_account_1));
        String OtherAccName = getOtherAccount();
        mBindAccount.setText(ResourceUtil.getString(R.string.mobile_value_binding_account_name,OtherAccName));
        mBindTip2.setText(ResourceUtil.getString(R.string.confirm_abandon_old_account_2));
        mLeftButton.setText(ResourceUtil.getString(R.string.cancle_mobile_bind));
        mRightButton.setText(ResourceUtil.getString(R.string.bind_mobile));
    }

    @Override
    public void onClickRightButton() {
        // Sends the mobile number from the arguments, or an empty string when there was no bind
        // info.
        mobileBindPresenter.JGBindMobileVerify(getMobileNumber(),true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mobileBindPresenter != null) {
            // Releases the presenter so later responses no longer reach this destroyed view.
            mobileBindPresenter.destroy();
            mobileBindPresenter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBindMobileListener = null;
    }

    @Override
    public void bindMobileVerifyStart() {
        showLoadingDialog();
    }

    @Override
    public void bindMobileInvalidInput(String invalidtip) {

    }

    @Override
    public void bindMobileVerifyFinish(MobileBindVerifyResponse mobileBindVerifyResponse) {
        dismissLoadingDialog();
        // A null response only hides the dialog; no listener is called, so the screen stays open.
        if (mobileBindVerifyResponse == null) {
            return;
        }
        boolean success = false;
        // Only errcode 0 counts as success; any other code shows the failure toast and reports
        // false.
        if (mobileBindVerifyResponse.getErrcode() == 0) {
            success = true;
        }

        if (success) {
            BindMobileUtils.showBindMobileSuccessToast(mobileBindVerifyResponse);
        } else {
            BindMobileUtils.showBindMobileFailedToast(mobileBindVerifyResponse);
        }
        if (mBindMobileListener != null) {
            // The host activity then notifies the caller and finishes.
            mBindMobileListener.onBindMobileFinish(success);
        }
    }

    @Override
    public void bindMobileVerify246Error(MobileBindVerifyResponse mobileBindVerifyResponse) {
        // This error path always reports failure to the finish listener.
        BindMobileUtils.showBindMobileFailedToast(mobileBindVerifyResponse);
        if (mBindMobileListener != null) {
            mBindMobileListener.onBindMobileFinish(false);
        }
    }

    @Override
    public Context context() {
        // Returns the fragment's context, which is null once the fragment is detached.
        return getContext();
    }
}
