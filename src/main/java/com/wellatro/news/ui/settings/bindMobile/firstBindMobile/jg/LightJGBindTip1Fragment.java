/*
 * First warning tip of the light binding flow: it shows the account the mobile is already bound to
 * and offers to change the mobile or unbind that account. The right button passes the bind info to
 * the tip listener so the host can show the second tip, and the left button uses the base class's
 * give-up or close handling.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.jg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.account.R;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.LightBindBaseTipFragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.LightMobileBindBaseTipFragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindMobileFinishListener;
import com.wellatro.news.util.ResourceUtil;

/**
 * 布置第一个警告Tip界面布局
 */
public class LightJGBindTip1Fragment extends LightMobileBindBaseTipFragment{

    /**
     * Bind info is stored only when non-null, so the base getters then return empty strings and
     * the name shows blank.
     */
    public static LightBindBaseTipFragment create(BindMobileInfo bindmobileinfo,String requestPosition, LightMobileBindBaseTipFragment.OnBindMobileTipListener tipListener, OnBindMobileFinishListener bindMobileFinishListener){
        LightMobileBindBaseTipFragment fragment = new LightJGBindTip1Fragment();
        Bundle bundle = new Bundle();
        if(bindmobileinfo!=null){
            bundle.putSerializable("bind_mobile_info",bindmobileinfo);
        }
        bundle.putString("startbindfrom",requestPosition);
        fragment.setArguments(bundle);
        // Listeners are set on the instance rather than in the bundle, so a fragment recreated by
        // the system has none of them.
        fragment.setOnBindMobileTipListener(tipListener);
        fragment.setOnBindMobileFinishListener(bindMobileFinishListener);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.light_mobile_bind_tip, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidgets();
    }

    @Override
    public void onClickRightButton() {
        // Without a tip listener the right button does nothing.
        if (mBindMobileTipListener != null) {
            mBindMobileTipListener.bindTipContinueBindNewMobile(bindMobileInfo);
        }
    }

    private void setWidgets() {
        // The other account's name is formatted into both the account line and the abandon
        // warning.
        mBindTip1.setText(ResourceUtil.getString(R.string.mobile_value_binding_account_tip));
        String OtherAccName = getOtherAccount();
        mBindAccount.setText(ResourceUtil.getString(R.string.mobile_value_binding_account_name,OtherAccName));
        mBindTip2.setText(ResourceUtil.getString(R.string.confirm_abandon_old_account,OtherAccName));
        mLeftButton.setText(ResourceUtil.getString(R.string.change_bind_mobile));
        mRightButton.setText(ResourceUtil.getString(R.string.unbind_account));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, a close can neither reach the finish listener nor find an activity, so
        // it has no effect.
        mBindMobileListener = null;
    }
}
