/*
 * Runs the account deletion screen, which shows a title and content tip, a consent checkbox and a
 * delete button. The checkbox state sets the button's background and gates its click. A confirmed
 * click opens ClearAccountConfirmDialog, whose confirm callback shows a loading dialog and sends a
 * delete-account request through the generated AccountApi. On success the app's sign-off service
 * runs and the activity finishes; on failure a toast reports the error. The loading dialog is held
 * in one field that the show and dismiss helpers share.
 */
package com.wellatro.news.ui.settings.clearAccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.request.DeleteAccountRequest;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;

public class ClearAccountActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {

    private ClearAccountContentTip clearAccountContentTip;
    private TextView clearAccount;
    private CheckBox agreeClearAccountCheckBox;
    private TextView agreeClearAccountText;
    /**
     * The only reference to the loading spinner; it is null whenever none is showing, because
     * dismissLoadingDialog clears it.
     */
    private SimpleLoadingDialog mLoadingDialog;

    /**
     * Does nothing for a null context or for an Activity that is already finishing, so a call made
     * while the caller is closing starts nothing.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        final Intent intent = new Intent(context, ClearAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_account_layout);
        setToolbarTitleText(getString(R.string.clear_account_tip));
        initWidgets();
    }

    private void initWidgets() {
        clearAccount = (TextView) findViewById(R.id.clear_account);
        clearAccount.setOnClickListener(this);
        agreeClearAccountCheckBox = (CheckBox) findViewById(R.id.agree_clear_account);
        agreeClearAccountText = (TextView) findViewById(R.id.agree_clear_account_text);
        agreeClearAccountText.setOnClickListener(this);
        // The checkbox is reset before its listener is attached, so no callback fires here;
        // changeBg(false) is therefore called directly to give the button its unchecked
        // background.
        agreeClearAccountCheckBox.setChecked(false);
        changeBg(false);
        agreeClearAccountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeBg(isChecked);
            }
        });

        // Fills the shared tip view with this screen's title and content strings;
        // WemediaClearAccountActivity fills the same view with other strings.
        clearAccountContentTip = (ClearAccountContentTip) findViewById(R.id.clear_account_tip);
        clearAccountContentTip.setData(ResourceUtil.getString(R.string.clear_account_tip_title),
                ResourceUtil.getString(R.string.clear_account_tip_content));
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.clear_account) {
            showConfirmClearAccountTip();
        } else if (i == R.id.agree_clear_account_text) {
            // Tapping the label toggles the checkbox, which fires the change listener and so also
            // updates the button background.
            agreeClearAccountCheckBox.setChecked(!agreeClearAccountCheckBox.isChecked());
        }
    }

    /**
     * Only swaps the button's background drawable between the checked and unchecked variants; the
     * button stays clickable either way, and showConfirmClearAccountTip does the real gating.
     */
    private void changeBg(boolean select) {
        if (select) {
            clearAccount.setBackgroundResource(R.drawable.selector_solid_radius12_skin_secondary_third_red);
        } else {
            clearAccount.setBackgroundResource(R.drawable.shape_solid_radius12_skin_third_red);
        }
    }

    /**
     * Dismisses any spinner already shown before creating a new one, so a second call never leaves
     * an earlier dialog on screen without a reference.
     */
    private void showLoadingDialog() {
        dismissLoadingDialog();
        mLoadingDialog = new SimpleLoadingDialog(this, R.style.SimpleLoadingDialog);
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void showConfirmClearAccountTip() {
        // While the checkbox is unchecked, a click on the delete button does nothing at all.
        if (agreeClearAccountCheckBox.isChecked()) {
            ClearAccountConfirmDialog clearAccountConfirmDialog = new ClearAccountConfirmDialog(this);
            clearAccountConfirmDialog.setListener(new ClearAccountConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // The confirm dialog does not close itself on a tap, so each callback
                    // dismisses it.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showLoadingDialog();

                    // The second argument is the negation of the debug-build flag, so release
                    // builds pass true and debug builds pass false.
                    ApiGenerator.createApi(AccountApi.class)
                            .deleteAccount(new DeleteAccountRequest(), !CommonModule.isDebugBuild())
                            .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                            .subscribe(new ApiListenerWrapper<EmptyBean>() {
                                @Override
                                public void onSuccess(EmptyBean bean) {
                                    // 执行退出登录操作
                                    ApiServiceManager.get(AppApiService.class).doSignOff(ClearAccountActivity.this);
                                    // The activity finishes only after the sign-off call; a failed
                                    // request leaves the screen open so the user can try again.
                                    finish();
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    // An ApiException's own message is shown to the user; any
                                    // other throwable gets the generic retry prompt.
                                    if (e instanceof ApiException) {
                                        CustomizedToastUtil.showEditInfoErrorToast(e.getMessage());
                                    } else {
                                        CustomizedToastUtil.showPrompt(R.string.operation_fail_retry, false);
                                    }
                                }

                                // Hides the spinner that onConfirm showed before sending the
                                // request.
                                @Override
                                public void onFinish() {
                                    dismissLoadingDialog();
                                }
                            });
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            clearAccountConfirmDialog.show();
        }
    }
}
