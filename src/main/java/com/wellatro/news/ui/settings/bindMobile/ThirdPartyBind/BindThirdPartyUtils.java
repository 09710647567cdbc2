/*
 * Shows the WeChat authorization and rebind confirmation dialogs, and drives the rebind through
 * one static BindThirdPresenter shared by every call. After the user confirms, the code attaches a
 * fresh view from getWechatBindView and calls bindWechat with false. That view turns success or
 * failure into calls on the caller's OnBindStateListener. On bind1314Error, a second dialog shows
 * the presenter's message and, if the user confirms, repeats bindWechat with true.
 */
package com.wellatro.news.ui.settings.bindMobile.ThirdPartyBind;

import android.app.Dialog;
import android.content.Context;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.BindMobileUtils;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.news.ui.settings.bindMobile.presenter.BindThirdPartyContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.BindThirdPresenter;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;

import java.lang.ref.WeakReference;

/**
 * Util class for third-party (wechat) bind
 */
public class BindThirdPartyUtils {

    /**
     * Public string keys for passing third-party authorization data; nothing in this class reads
     * them.
     */
    public static final String KEY_THIRD_PARTY_INFO = "third_party_info";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_EXPIRES = "expires_in";
    public static final String KEY_OPEN_ID = "openid";
    public static final String KEY_UNIONID = "unionid";


    /**
     * Because this presenter is static, one instance serves every dialog in the process. It is
     * built with no view and the unknown position, so each bind here sets a new view through
     * setBindView right before calling bindWechat.
     */
    private static final BindThirdPresenter presenter = new BindThirdPresenter(null,
            NormalLoginPosition.UNKNOW.getPosition(), null);

    /**
     * Asks the user to authorize WeChat. A null context shows nothing. The left button only
     * dismisses the dialog, and the right button dismisses it and then runs the callback's
     * onConfirmBindMobile, if a callback was given.
     */
    public static void showWechatAuthorDialog(Context context, final BindMobileUtils.OnConfirmBindMobile bindMobile) {
        if (context == null) {
            return;
        }

        final SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        SimpleDialog dialog = builder.setTitle(ResourceUtil.getString(R.string.author_wechat_title))
                .setMessage(ResourceUtil.getString(R.string.author_wechat_summary))
                .setLeftBtnStr(ResourceUtil.getString(R.string.cancel_wechat_bind))
                .setRightBtnStr(ResourceUtil.getString(R.string.do_wechat_author)).setMaxLines(Integer.MAX_VALUE)
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        if (bindMobile != null) {
                            bindMobile.onConfirmBindMobile();
                        }
                    }
                })
                .createDialog(context);

        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Confirms replacing the WeChat bind, showing the current account's nickname read from
     * AccountApiService when the dialog is built. A null context or token returns without a dialog
     * and without calling the listener.
     */
    public static void showChangeWechatBindDialog(Context context, final HipuAccount.ThirdPartyToken thirdPartyToken,
                                                  final OnBindStateListener bindStateListener) {
        if (context == null) {
            return;
        }

        if (thirdPartyToken == null) {
            return;
        }
        final SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        SimpleDialog dialog = builder.setTitle(ResourceUtil.getString(R.string.change_bind_wechat_title))
                .setMessage(ResourceUtil.getString(R.string.change_bind_wechat_summary,
                        ApiServiceManager.get(AccountApiService.class).getAccount().nickname))
                .setLeftBtnStr(ResourceUtil.getString(R.string.cancel_wechat_bind))
                .setRightBtnStr(ResourceUtil.getString(R.string.do_wechat_bind)).setMaxLines(Integer.MAX_VALUE)
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Unlike the authorization dialog, cancelling here tells the caller
                        // through onBindCancel.
                        if (bindStateListener != null) {
                            bindStateListener.onBindCancel();
                        }
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // Attaches a new view so that results reach this call's context and
                        // listener. The literal 2 is used both as the view's bind type and as the
                        // bindWechat argument.
                        presenter.setBindView(getWechatBindView(2, context,
                                bindStateListener));
                        // The first attempt passes false; only the bind1314Error retry dialog
                        // passes true.
                        presenter.bindWechat(false, 2, thirdPartyToken);
                    }
                })
                .createDialog(context);

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Builds a view for the shared presenter that ignores progress and start events and turns
     * results into listener calls. The context may be gone by the time a result arrives.
     */
    private static BindThirdPartyContract.BindView getWechatBindView(
            @BindThirdPresenter.WECHAT_BIND_TYPE final int bindType, final Context context,
            final OnBindStateListener bindStateListener) {

        class BindViewImp implements BindThirdPartyContract.BindView {

            /**
             * Held weakly so that this view, handed to a static presenter, does not keep the
             * context in memory by itself; context() returns null once the context is collected.
             */
            WeakReference<Context> contextWeakRef;

            BindViewImp(Context c) {
                contextWeakRef = new WeakReference<>(c);
            }

            @Override
            public Context context() {
                return contextWeakRef.get();
            }

            @Override
            public void showProgress(boolean show) {
                //nothing to do
            }

            @Override
            public void bindStart() {
                //nothing to do
            }

            @Override
            public void bindSuccess() {
                if (bindStateListener != null) {
                    bindStateListener.onBindSuccess();
                }

                // A finished bind destroys the presenter here and in bindFailed, but not in
                // bind1314Error, which goes on to a retry.
                presenter.destroy();
            }

            @Override
            public void bind1314Error(int errorCode, String message, HipuAccount.ThirdPartyToken thirdPartyToken) {
                // Shows the retry dialog only while the context is still reachable; otherwise the
                // error is dropped and the listener hears nothing.
                if (contextWeakRef.get() != null) {
                    showChangeBindWechat1314ErrorDialog(contextWeakRef.get(), message, thirdPartyToken, bindType,
                            bindStateListener);
                }
            }

            @Override
            public void bindFailed(int errorCode, String message) {
                // Shows the presenter's message as a toast, then reports the failure to the caller
                // as a cancel.
                CustomizedToastUtil.showPrompt(message, false);
                if (bindStateListener != null) {
                    bindStateListener.onBindCancel();
                }

                presenter.destroy();
            }
        }
        return new BindViewImp(context);


    }

    /**
     * Second-stage dialog for bind1314Error, with the presenter's message filling both the title
     * and the summary. Cancel only dismisses without calling the listener, and confirm retries
     * bindWechat with true and the same bind type and token.
     */
    private static void showChangeBindWechat1314ErrorDialog(Context context, String message,
                                                            final HipuAccount.ThirdPartyToken thirdPartyToken,
                                                            final int bindType,
                                                            final OnBindStateListener bindStateListener) {
        if (context == null) {
            return;
        }

        if (thirdPartyToken == null) {
            return;
        }
        final SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        SimpleDialog dialog = builder
                .setTitle(ResourceUtil.getString(R.string.wechat_bind_other_account_title_2, message))
                .setMessage(ResourceUtil.getString(R.string.wechat_bind_other_account_summary, message))
                .setLeftBtnStr(ResourceUtil.getString(R.string.cancel_wechat_bind))
                .setRightBtnStr(ResourceUtil.getString(R.string.do_wechat_bind)).setMaxLines(Integer.MAX_VALUE)
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // Keeps the original bind type and listener so that the retry reports to
                        // the same caller.
                        presenter.setBindView(getWechatBindView(bindType, context, bindStateListener));
                        presenter.bindWechat(true, bindType, thirdPartyToken);
                    }
                })
                .createDialog(context);

        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * No-op OnBindStateListener, so a subclass can override only the callback it needs.
     */
    public static class OnBindStateListenerWrapper implements OnBindStateListener{

        @Override
        public void onBindSuccess() {
            //wrapper,, nothing to do
        }

        @Override
        public void onBindCancel() {
            //wrapper,, nothing to do
        }
    }
}
