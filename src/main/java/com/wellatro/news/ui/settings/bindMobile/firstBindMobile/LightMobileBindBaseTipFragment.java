/*
 * Base for the light phone-binding tip screens: it inflates a shared tip layout, reads the bind
 * info and request position from the fragment arguments once the view exists, and routes button
 * and close events to two optional listeners. The left button hands off to the tip listener when
 * one is set and otherwise closes. Closing reports failure to the finish listener or, when there
 * is none, finishes the host activity with a slide-out animation. Subclasses read the other
 * account name, mobile number and image captcha through null-guarded getters.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.account.R;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.LightBindBaseTipFragment;

/**
 * 轻绑手机提示界面基类
 * 继承{@link LightBindBaseTipFragment}
 */
public abstract class LightMobileBindBaseTipFragment extends LightBindBaseTipFragment {

    protected OnBindMobileFinishListener mBindMobileListener;

    /**
     * Filled from the "startbindfrom" argument; stays null when the fragment has no arguments.
     */
    protected String requestPosition;
    /**
     * 绑定流程tips之间的事件监听
     */
    protected OnBindMobileTipListener mBindMobileTipListener;
    protected BindMobileInfo bindMobileInfo;

    public void setOnBindMobileFinishListener(OnBindMobileFinishListener onBindMobileFinishListener) {
        this.mBindMobileListener = onBindMobileFinishListener;
    }

    public void setOnBindMobileTipListener(OnBindMobileTipListener onBindMobileTipListener) {
        this.mBindMobileTipListener = onBindMobileTipListener;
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
        // Arguments are read only here, after the view is created, so bindMobileInfo and
        // requestPosition are still null during onCreateView.
        initData();
    }

    private void initData() {
        Bundle argument = getArguments();
        if (argument != null) {
            bindMobileInfo = (BindMobileInfo) argument.getSerializable("bind_mobile_info");
            requestPosition = argument.getString("startbindfrom");
        }
    }

    @Override
    public void onClickLeftButton() {
        // With a tip listener the host decides where giving up leads; without one the flow ends as
        // a cancel.
        if (mBindMobileTipListener != null) {
            mBindMobileTipListener.bindTipGiveUpBindCurrentNewMobile();
        } else {
            onClose();
        }
    }

    @Override
    public void onClose() {
        // A false result lets the listener treat closing as a cancel; only when no listener is set
        // does the fragment finish the activity itself.
        if (mBindMobileListener != null) {
            mBindMobileListener.onBindMobileFinish(false);
        } else if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        }
    }

    protected String getOtherAccount() {
        // Returns an empty string instead of null when no bind info was passed, so callers can
        // format it into text safely.
        if (bindMobileInfo == null) {
            return "";
        }
        return bindMobileInfo.getOtherBindAccName();
    }

    protected String getMobileNumber() {
        if (bindMobileInfo == null) {
            return "";
        }
        return bindMobileInfo.getMobileNumber();
    }

    protected String getImageCaptcha() {
        if (bindMobileInfo == null) {
            return "";
        }
        return bindMobileInfo.getImageCaptcha();
    }


    /**
     * Moves between tip screens: continue carries the current bind info forward, give-up steps
     * back or leaves this flow.
     */
    public interface OnBindMobileTipListener{

        void bindTipContinueBindNewMobile(BindMobileInfo bindMobileInfo);

        void bindTipGiveUpBindCurrentNewMobile();
    }

}
