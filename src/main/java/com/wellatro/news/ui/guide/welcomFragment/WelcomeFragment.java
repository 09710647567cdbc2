/*
 * Fallback welcome strategy shown while a guest account is created, driven by UserGuideActivity
 * through IWelComeStrategy callbacks. On failure it shows the error text plus settings and retry
 * buttons. A retry tap hides them and asks the activity to create the guest again, and on success
 * control goes back to the activity to launch home. mbLogin guards against overlapping retries,
 * and isDetach reports whether the fragment is attached.
 */
package com.wellatro.news.ui.guide.welcomFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.guide.IWelComeStrategy;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.guide.privacy.PrivacyUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ResourceUtil;

/**
 * 引导页
 */
public class WelcomeFragment extends HipuBaseFragment implements View.OnClickListener, IWelComeStrategy {
    private static final String TAG = WelcomeFragment.class.getSimpleName();
    private UserGuideActivity mActivity;
    private View mRootView;

    private TextView mErrorMsg;
    private Button mBtnSetting;
    private Button mBtnTryAgain;
    private ProgressBar mProgress;
    private View mTopView;

    /**
     * Set false by a failure report and true by a success report or by a started retry; it starts
     * false, so a tap before any report also starts a retry.
     */
    boolean mbLogin;
    boolean isDetach;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "uiWelcome";
        mRootView = inflater.inflate(R.layout.guide_welcome_layout, container, false);
        mTopView = mRootView.findViewById(R.id.top_layer);
        mTopView.setOnClickListener(this);
        // The host must be a UserGuideActivity, or this cast throws ClassCastException.
        mActivity = (UserGuideActivity) getActivity();
        mErrorMsg = (TextView) mRootView.findViewById(R.id.errorMsg);
        mProgress = (ProgressBar) mRootView.findViewById(R.id.progress);

        mBtnSetting = (Button) mRootView.findViewById(R.id.btnSet);
        mBtnSetting.setOnClickListener(this);
        // Buttons and error text start hidden. Both buttons are hidden again on each retry and
        // shown when a login state update reports failure.
        mBtnSetting.setVisibility(View.INVISIBLE);

        mBtnTryAgain = (Button) mRootView.findViewById(R.id.btnTryAgain);
        mBtnTryAgain.setOnClickListener(this);
        mBtnTryAgain.setVisibility(View.INVISIBLE);

        mErrorMsg.setVisibility(View.INVISIBLE);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("AdvertisementLog", "Welcome Fragment onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("AdvertisementLog", "Welcome Fragment onStop");
    }

    @Override
    public void showProgress(boolean bShow) {
        // Null until onCreateView has run, so early calls are ignored.
        if (mProgress == null)
            return;
        mProgress.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoginState(String error, boolean bLogin) {
        // Before onCreateView the call is dropped, and mbLogin stays as it was.
        if (mRootView == null)
            return;

        mbLogin = bLogin;

        // 按钮显示
        mBtnSetting.setVisibility(mbLogin ? View.INVISIBLE : View.VISIBLE);
        mBtnTryAgain.setVisibility(mbLogin ? View.INVISIBLE : View.VISIBLE);

        // 提示信息显示
        if (!mbLogin) {
            mErrorMsg.setText(error);
            mErrorMsg.setVisibility(View.VISIBLE);
            // Reports the error display once per failure report.
            ReportGuestFirstEnterOnlineUtils.showCreateGuestErrorInfo();
        } else {
            mErrorMsg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The settings button leaves the error state visible, so the user can retry after coming
        // back.
        if (view.getId() == R.id.btnSet) {
            ReportGuestFirstEnterOnlineUtils.clickCreateGuestErrorInfo();
            WelcomeUtils.setNetWork(getActivity());
            return;
        }

        if (view.getId() == R.id.top_layer || view.getId() == R.id.btnTryAgain) {
            if (mbLogin)
                return;

            ReportGuestFirstEnterOnlineUtils.clickCreateGuestErrorInfo();
            // Set before asking for a retry, so further taps are ignored until showLoginState
            // reports failure again.
            mbLogin = true;
            mBtnSetting.setVisibility(View.INVISIBLE);
            mBtnTryAgain.setVisibility(View.INVISIBLE);
            mErrorMsg.setVisibility(View.INVISIBLE);
            // Null once detached, and then the retry request is skipped.
            if (getActivity() != null) {
                ((UserGuideActivity) getActivity()).retryCreateGuest();
            }
            return;
        }
    }

    @Override
    public boolean fragmentDetachActivity() {
        return isDetach;
    }

    @Override
    public String tryManyTimesFailMsg() {
        return ResourceUtil.getString(R.string.guest_login_failed);
    }

    @Override
    public boolean canLaunchHomeScreen() {
        // Home launch only needs an account in GlobalDataCache; canShowSplashScreen also needs the
        // privacy prompt to be no longer required.
        return GlobalDataCache.getInstance().hasAccount();
    }

    @Override
    public boolean canShowSplashScreen() {
        return GlobalDataCache.getInstance().hasAccount() && !PrivacyUtil.needShowPrivacy();
    }

    @Override
    public void onDetach() {
        // Flagged before super so fragmentDetachActivity is already true during detach.
        isDetach = true;
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        isDetach = false;
        super.onAttach(context);
    }

    @Override
    public void onCreateAccountFailed(String errorMsg) {
        // Progress is hidden first, then the failure state with the message.
        showProgress(false);
        showLoginState(errorMsg, false);

    }

    @Override
    public void onCreateAccountSuccess() {
        // Success leaves the views alone; the activity decides on the launch.
        if (getActivity() != null) {
            ((UserGuideActivity) getActivity()).tryToLanchHomeActivity();
        }
    }
}
