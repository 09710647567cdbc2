/*
 * Shows a tip screen built from a BindThirdPartyInfo carried in its arguments, writing the other
 * bound account name into the base class's text fields and labelling two buttons. Close and the
 * left button both call the close handler with false; the right button asks the presenter to bind
 * again with true and the token from the info. While the view exists it is the presenter's
 * BindView: a started bind shows the loading dialog, success closes with true, and either error
 * type dismisses the dialog and shows a toast.
 */
package com.wellatro.news.ui.settings.bindMobile.ThirdPartyBind;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.wellatro.account.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.settings.bindMobile.Bean.ThirdPartyPartyBind.BindThirdPartyInfo;
import com.wellatro.news.ui.settings.bindMobile.LightBindBaseTipFragment;
import com.wellatro.news.ui.settings.bindMobile.OnCloseUI;
import com.wellatro.news.ui.settings.bindMobile.presenter.BindThirdPartyContract;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;

public class LightThirdPartyBindTipFragment extends LightBindBaseTipFragment implements BindThirdPartyContract.BindView {

    private BindThirdPartyInfo bindThirdPartyInfo;
    private BindThirdPartyContract.IBindThirdPartyPresenter bindWechatPresenter;
    private OnCloseUI closeUI;


    /**
     * Stores the info under third_party_info so onViewCreated can read it back; putSerializable
     * means BindThirdPartyInfo must be Serializable.
     */
    public static LightThirdPartyBindTipFragment create(BindThirdPartyInfo bindThirdPartyInfo) {
        LightThirdPartyBindTipFragment fragment = new LightThirdPartyBindTipFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("third_party_info", bindThirdPartyInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPresenter(BindThirdPartyContract.IBindThirdPartyPresenter presenter) {
        bindWechatPresenter = presenter;
    }

    public void setOnCloseUI(OnCloseUI closeUI) {
        this.closeUI = closeUI;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here rather than in onCreateView, so the presenter must be set before the
        // view is created to receive callbacks.
        if (bindWechatPresenter != null) {
            bindWechatPresenter.setBindView(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or key leaves the info null, which getOtherAccount and
            // getThirdPartyToken both tolerate.
            bindThirdPartyInfo = (BindThirdPartyInfo) bundle.getSerializable("third_party_info");
        }
        // Must run after the info is read, since the texts include the other account name.
        setWidgets();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so no presenter callback reaches this view while it
        // is torn down.
        if (bindWechatPresenter != null) {
            bindWechatPresenter.setBindView(null);
        }
        super.onDestroyView();
    }

    private void setWidgets() {
        mBindTip1.setText(ResourceUtil.getString(R.string.wechat_bind_other_account_title_1));
        String OtherAccName = getOtherAccount();
        // The same name fills both the account label and the summary text.
        String string = ResourceUtil.getString(R.string.mobile_value_binding_account_name, OtherAccName);
        mBindAccount.setText(string);
        mBindTip2.setText(ResourceUtil.getString(R.string.wechat_bind_other_account_summary, OtherAccName));

        mLeftButton.setText(ResourceUtil.getString(R.string.profile_cancel_bind));
        mRightButton.setText(ResourceUtil.getString(R.string.unbind_account));
    }

    @Override
    public void onClose() {
        if (closeUI != null) {
            closeUI.onCloseUI(false);
        }
    }

    @Override
    public void onClickLeftButton() {
        if (closeUI != null) {
            closeUI.onCloseUI(false);
        }
    }

    @Override
    public void onClickRightButton() {
        if (bindWechatPresenter != null) {
            // Passes true and the saved token, unlike the first attempt in step 1 with false and
            // no token; with no presenter set the tap does nothing.
            bindWechatPresenter.bindWechat(true, 1, getThirdPartyToken());
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void bindStart() {
        showLoadingDialog();
    }

    @Override
    public void bindSuccess() {
        dismissLoadingDialog();
        if (closeUI != null) {
            // true marks a finished bind for the host, while the close and left-button paths pass
            // false.
            closeUI.onCloseUI(true);
        }
    }

    @Override
    public void bind1314Error(int errorCode, String originAccountName, HipuAccount.ThirdPartyToken thirdPartyToken) {
        dismissLoadingDialog();
        // Uses the origin account name as the toast text, since this callback carries no message.
        CustomizedToastUtil.showPrompt(originAccountName, false);
    }

    @Override
    public void bindFailed(int errorCode, String errorMsg) {
        dismissLoadingDialog();
        CustomizedToastUtil.showPrompt(errorMsg, false);
    }

    protected String getOtherAccount() {
        if (bindThirdPartyInfo == null) {
            // Without info, the texts are formatted with an empty name instead of failing.
            return "";
        }
        return bindThirdPartyInfo.getOtherBindAccName();
    }

    protected HipuAccount.ThirdPartyToken getThirdPartyToken() {
        return bindThirdPartyInfo == null ? null : bindThirdPartyInfo.getThirdPartyToken();
    }
}
