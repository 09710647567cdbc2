/*
 * Settings screen that shows whether a Sina Weibo account is linked to the current account and
 * lets the user link or unlink it. A tap on the row goes one of three ways: refuse with a toast
 * when Weibo is the primary account, ask to unlink when it is bound, or start a bind. A bind runs
 * through BindWeiboAction, which allows one bind at a time through a static flag and reaches the
 * screen only through a weak reference before calling doBind. doBind starts the Weibo login, and
 * its callbacks update the account, set the activity result, optionally post a share, and repaint
 * the label through updateStatus. The static flag is cleared when the login reports a result, when
 * the screen has gone away before the bind starts, or in onDestroy.
 */
package com.wellatro.news.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.LoginFinishListenerWrapper;
import com.wellatro.news.ui.guide.WeiboAccountUtil;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.YdShareDataType;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.api.ShareApiService;
import com.wellatro.share2.sharedata.SinaWeiboShareData;
import com.wellatro.share2.utils.YdShareUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class BindSocialActivity extends HipuBaseAppCompatActivity {
    private SwipableVerticalLinearLayout mContainer;
    private View mBindSina;
    private TextView mTxvSinaStatus;
    /**
     * Set only when the launching intent carries purpose "creditsLogin"; sendSinaWeiboAfterBind
     * reads it after a successful bind to decide whether to post.
     */
    private boolean mShouldSendAfterBind;
    /**
     * Replaced on every doBind call; the success callback checks it for null before touching the
     * account.
     */
    private WeiboAccountUtil mWeiboAccountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_social);

        setToolbarTitleText(getString(R.string.bind_social_account));

        // The constant-first equals also handles a missing extra, which leaves the flag false.
        String purpose = getIntent().getStringExtra("purpose");
        if ("creditsLogin".equals(purpose)) {
            mShouldSendAfterBind = true;
        }

        mContainer = (SwipableVerticalLinearLayout) findViewById(R.id.bind_container);
        mContainer.setOnSwipingListener(new SwipableVerticalLinearLayout.OnSwipingListener() {
            // A swipe toward the previous item behaves like the back button.
            public void showPreviousItem() {
                onBack(null);
            }

            @Override
            public void showNextItem() {

            }

            @Override
            public void onDoubleClicked() {

            }
        });

        mBindSina = findViewById(R.id.bind_sina_weibo);
        mBindSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bound and primary gives only a toast, bound and not primary opens the unlink
                // dialog, and unbound starts a bind.
                if (isSinaWeiboBind()) {
                    if (HipuAccountUtil.isWeiboPrimaryAccount()) {
                        CustomizedToastUtil.showPrompt(R.string.cannot_unBind_weibo, false);
                    } else {
                        unbindSinaWeibo();
                    }
                } else {
                    bindSinaWeibo();
                }
            }
        });

        mTxvSinaStatus = (TextView) findViewById(R.id.txv_sina_status);

        // Paints the label once on entry; each bind or unbind outcome calls this again.
        updateStatus();
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // The flag is static and shared by every instance, so clearing it here keeps a bind that
        // never reported back from blocking binds on a later instance of this screen.
        BindWeiboAction.sUnderWay.set(false);
        super.onDestroy();
    }

    /**
     * Update the status of sina weibo
     */
    private void updateStatus() {
        // When bound, the label is gray for a primary Weibo account, since unlinking is refused,
        // and link-colored otherwise. When unbound, it shows the click-to-bind text in link color.
        if (isSinaWeiboBind()) {
            mTxvSinaStatus.setText(getString(R.string.bind_unbound));

            if (HipuAccountUtil.isWeiboPrimaryAccount()) {
                mTxvSinaStatus.setTextColor(getResources().getColor(R.color.text_gray));
            } else {
                mTxvSinaStatus.setTextColor(getResources().getColor(R.color.link_text));
            }
        } else {
            mTxvSinaStatus.setText(getString(R.string.bind_click_bind));
            mTxvSinaStatus.setTextColor(getResources().getColor(R.color.link_text));
        }
    }

    private static boolean isSinaWeiboBind() {
        // Third-party slot 0 is the same slot that unbindSinaWeibo clears with
        // removeThirdPartyToken(0).
        return ApiServiceManager.get(AccountApiService.class).getAccount().isThirdPartyBinded(0);
    }

    private void bindSinaWeibo() {
        BindWeiboAction action = new BindWeiboAction(this);
        action.run();
    }

    private static class BindWeiboAction {
        private final WeakReference<BindSocialActivity> mActivityRef;
        // set while a bind is in progress
        private static final AtomicBoolean sUnderWay = new AtomicBoolean();

        BindWeiboAction(BindSocialActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        public void run() {
            // Only the first caller flips false to true. A second tap while a bind is under way
            // returns silently.
            if (!sUnderWay.compareAndSet(false, true)) return;
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    // If the screen is gone or finishing, no login callback will ever run, so the
                    // flag must be cleared here or every later bind would be ignored.
                    BindSocialActivity activity = mActivityRef.get();
                    if (activity == null || activity.isFinishing()) {
                        sUnderWay.set(false);
                        return;
                    }
                    activity.doBind();
                    // Cleared when the Weibo login reports its result or the screen is destroyed.
                }
            });
        }
    }

    public void doBind() {
        HipuAccount hipuAcc = ApiServiceManager.get(AccountApiService.class).getAccount();
        // True only when this is not the ZiXun build and the current account is a guest. It picks
        // the login mode below and whether the success path replaces the account.
        final boolean loginNeeded = !AppInfoUtil.isZiXunVersion()
                && hipuAcc.isGuestAccount();
        mWeiboAccountUtil = new WeiboAccountUtil(this);
        mWeiboAccountUtil.setListener(new LoginFinishListenerWrapper() {

            @Override
            public void onLoginSuccess(AccountChangeInfo info) {
                // The flag is cleared before the null check, so a later bind is allowed even when
                // the rest of this callback is skipped.
                BindWeiboAction.sUnderWay.set(false);
                if (mWeiboAccountUtil != null) {
                    // When a guest logged in through Weibo, the account itself changed. The change
                    // is broadcast and the caller receives RESULT_OK with accountChanged=true.
                    if (loginNeeded) {
                        ApiServiceManager.get(AccountApiService.class).notifyAccountChange(info);
                        Intent data = new Intent();
                        data.putExtra("accountChanged", true);
                        setResult(RESULT_OK, data);
                    }
                    YdShareUtil.isWeiboBinded = true;
                    // Posts only when the screen was opened for "creditsLogin"; otherwise this
                    // returns at once.
                    sendSinaWeiboAfterBind();
                    CustomizedToastUtil.showPrompt(R.string.bind_success, true);
                    updateStatus();
                }
            }

            @Override
            public void onLoginFail(int errtype, String errMsg) {
                BindWeiboAction.sUnderWay.set(false);
                CustomizedToastUtil.showPrompt(R.string.bind_weibo_failed, false);
                updateStatus();
            }
        });

        // Mode 0 is passed when loginNeeded is true and mode 1 otherwise.
        if (loginNeeded) {
            mWeiboAccountUtil.weiboLogin(0);
        } else {
            mWeiboAccountUtil.weiboLogin(1);
        }
    }


    private void unbindSinaWeibo() {
        // Repeats the click handler's guard, so a primary Weibo account is never unlinked even if
        // this is reached another way.
        if (HipuAccountUtil.isWeiboPrimaryAccount())
            return;
        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        builder.setMessage(getString(R.string.unbind_dialog_message,
                getString(R.string.bind_sina_weibo)))
                .setLeftBtnStr(getString(R.string.cancel))
                .setRightBtnStr(getString(R.string.ok))
                .setSimpleListener(new SimpleDialog.SimpleListener() {

                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {

                        // Confirming clears slot 0's token and saves the account locally; the
                        // label is then repainted to the unbound state.
                        HipuAccount hipuAcc = ApiServiceManager.get(AccountApiService.class).getAccount();
                        hipuAcc.removeThirdPartyToken(0);
                        hipuAcc.saveAccount();
                        dialog.dismiss();
                        updateStatus();
                    }
                })
                .createDialog(this).show();
    }

    private void sendSinaWeiboAfterBind() {

        if (!mShouldSendAfterBind) {
            return;
        }

        String content = ResourceUtil.getString(R.string.share_app_message);
        YdShareConfiguration configuration = YdShare.getInstance().getConfiguration();

        // Checks the binding again through HipuAccountUtil, whose token is also the one used to
        // build the post.
        if (HipuAccountUtil.isSinaWeiboBind()) {
            // The post text is the share message with the download URL appended, and the image
            // comes from the share configuration.
            SinaWeiboShareData shareData = new SinaWeiboShareData.Builder(HipuAccountUtil.getSinaWeiboToken(), YdShareDataType.DEFAULT)
                    .summary(content + configuration.getDownloadUrl())
                    .imageUrl(configuration.getShareImageUrl())
                    .build();
            ApiServiceManager.get(ShareApiService.class).share(BindSocialActivity.this, shareData, null, YdSocialMedia.SINA_WEIBO, false);
            ReportProxy.logEvent(this, "sendSinaWeiboAfterBind");
            // After the share call, the same action name is sent both as a ReportProxy event and
            // as a report with id 83 tagged with this page's id.
            new Report.Builder(83).page(getPageEnumId()).actionId("sendSinaWeiboAfterBind").submit();
        }
    }
}
