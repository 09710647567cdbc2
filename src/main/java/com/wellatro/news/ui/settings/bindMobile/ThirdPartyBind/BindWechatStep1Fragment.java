/*
 * Shows the first step of binding WeChat: a close button, a bind button and a progress layout.
 * Tapping bind asks the injected presenter to bind with no token, and results come back through
 * the BindView methods this fragment implements once it registers itself in onCreateView. Each
 * result callback hides the progress layout and passes the outcome to the host's
 * BindWechatStep1Listener; on the bind1314Error path it packs the code, origin account name and
 * token into a BindThirdPartyInfo. The presenter, listener and close handler must be set before
 * the view is created, and the presenter link is cleared when the view is destroyed.
 */
package com.wellatro.news.ui.settings.bindMobile.ThirdPartyBind;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.account.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.ui.settings.bindMobile.Bean.ThirdPartyPartyBind.BindThirdPartyInfo;
import com.wellatro.news.ui.settings.bindMobile.OnCloseUI;
import com.wellatro.news.ui.settings.bindMobile.presenter.BindThirdPartyContract;

/**
 * 是否要绑定微信
 */
public class BindWechatStep1Fragment extends BaseFragment implements View.OnClickListener, BindThirdPartyContract.BindView {

    /**
     * Null until onViewCreated finds it, which is why showProgress checks it before use.
     */
    private View mProgressBarLayout;
    private BindThirdPartyContract.IBindThirdPartyPresenter bindWechatPresenter;
    /**
     * Receives the bind outcome; every callback skips it when unset.
     */
    private BindWechatStep1Listener bindWechatStep1Listener;
    private OnCloseUI closeUI;

    public BindWechatStep1Fragment() {
    }

    /**
     * Arguments go through setArguments so the framework keeps them if it re-creates the fragment.
     */
    public static BindWechatStep1Fragment newInstance(Bundle extra) {
        BindWechatStep1Fragment bindWechatStep1Fragment = new BindWechatStep1Fragment();
        bindWechatStep1Fragment.setArguments(extra);
        return bindWechatStep1Fragment;
    }

    public void setOnBindWechatStep1Listener(BindWechatStep1Listener listener) {
        this.bindWechatStep1Listener = listener;
    }

    public void setPresenter(BindThirdPartyContract.IBindThirdPartyPresenter presenter) {
        bindWechatPresenter = presenter;
    }

    public void setOnCloseUI(OnCloseUI closeUI) {
        this.closeUI = closeUI;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration only happens if setPresenter was already called; a presenter set after this
        // point never receives this view.
        if (bindWechatPresenter != null) {
            bindWechatPresenter.setBindView(this);
        }
        return inflater.inflate(R.layout.we_chat_bind_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.bind_wechat_close).setOnClickListener(this);
        view.findViewById(R.id.bind_we_chat).setOnClickListener(this);
        mProgressBarLayout = view.findViewById(R.id.progressBar_layout);
        // Starts with the progress layout hidden until bindStart shows it.
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_wechat_close) {
            if (closeUI != null) {
                closeUI.onCloseUI(false);
            }
        } else if (v.getId() == R.id.bind_we_chat) {
            // Passes false and no token, unlike the retry in LightThirdPartyBindTipFragment, which
            // passes true with the token saved from an earlier bind1314Error.
            bindWechatPresenter.bindWechat(false, 1, null);
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void showProgress(boolean show) {
        if (mProgressBarLayout != null) {
            mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindStart() {
        showProgress(true);
    }

    @Override
    public void bindSuccess() {
        showProgress(false);
        if (bindWechatStep1Listener != null) {
            bindWechatStep1Listener.onBindSuccess();
        }
    }

    @Override
    public void bind1314Error(int errorCode, String originAccountName, HipuAccount.ThirdPartyToken thirdPartyToken) {
        showProgress(false);
        if (bindWechatStep1Listener != null) {
            BindThirdPartyInfo bindThirdPartyInfo = new BindThirdPartyInfo();
            bindThirdPartyInfo.setErrcode(errorCode);
            bindThirdPartyInfo.setOtherBindAccName(originAccountName);
            bindThirdPartyInfo.setThirdPartyToken(thirdPartyToken);
            bindWechatStep1Listener.onBindOtherAccount(bindThirdPartyInfo);
        }
    }

    @Override
    public void bindFailed(int errorCode, String errorMsg) {
        showProgress(false);
        if (bindWechatStep1Listener != null) {
            bindWechatStep1Listener.onBindFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters this fragment so no presenter callback reaches a destroyed view.
        bindWechatPresenter.setBindView(null);
    }

    /**
     * Implemented by the host to react to success, to a failure with its code and message, or to
     * the bind1314Error case.
     */
    public interface BindWechatStep1Listener{
        void onBindSuccess();

        void onBindFail(int errorCode, String errorMsg);

        void onBindOtherAccount(BindThirdPartyInfo info);
    }

}
