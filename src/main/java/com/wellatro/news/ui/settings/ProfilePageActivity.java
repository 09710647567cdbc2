/*
 * Profile screen for the active account. It shows the avatar, the nickname, a shortened
 * introduction and the Sina Weibo binding state, and it routes taps to editing, avatar choice,
 * sign-off, history and messages. Profile fields are loaded in onCreate and reloaded when an
 * AccountInformationChangeEvent arrives on the EventBus, which is registered in onCreate and
 * unregistered in onDestroy; binding state is re-read on every onResume. Edits and activity
 * results go to an EditProfilePresenter. Binding Weibo goes through BindWeiboAction, whose static
 * flag allows one bind at a time. After a successful bind, a share post is sent to Weibo.
 */
package com.wellatro.news.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.HipuConstants;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.AccountInformationChangeEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.LoginFinishListenerWrapper;
import com.wellatro.news.ui.message.presentation.ui.MessageListActivity;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.navibar.profile.editableprofile.EditProfileContract;
import com.wellatro.news.ui.navibar.profile.editableprofile.EditProfilePresenter;
import com.wellatro.news.ui.settings.history.HistoryActivity;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.ui.widgets.dialog.SimpleSelectorDialog;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.YdShareDataType;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.sharedata.SinaWeiboShareData;
import com.wellatro.share2.utils.YdShareUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class ProfilePageActivity extends HipuBaseAppCompatActivity
        implements SwipableVerticalLinearLayout.OnSwipingListener, EditProfileContract.View {
    /**
     * Ties checkPermission to the PermissionSuccess and PermissionFail callbacks below, which are
     * matched by this code.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 4010;
    private TextView mTxtBindSina;
    private TextView mTxtNickName;
    private TextView mIntroductionTv;
    private ImageView mImgProfile;
    /**
     * Mirrors whether token type 0 is present. It is set by updateBindSinaStatus and read by
     * onBindSina to choose between binding and unbinding.
     */
    private boolean mbWeiboBinded;
    private TextView mTxtPushCount;
    private boolean mbTencentBinded;
    private Button mBtnSignOff;
    private View mProgressBarLayout;
    private EditProfileContract.Presenter mEditPresenter;
    /**
     * Passed to checkPermission for the camera. It shows the turn-on prompt when the user allows
     * and the request message when the user denies.
     */
    private final BaseActivity.IPermissionRequestListener mPermissionListener
            = new BaseActivity.IPermissionRequestListener() {
        @Override
        public void onUserAllowedGrant() {
            CustomizedToastUtil.showPrompt(R.string.user_need_turn_on_camera_permission, false);
        }

        @Override
        public void onUserDeniedGrant() {
            CustomizedToastUtil.showPrompt(R.string.request_camera_msg, false);
        }
    };

    /**
     * Does nothing for a null context or a finishing activity. A context that is not an Activity
     * gets FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside one.
     * hideExtraOption is always true here, so screens opened this way hide the optional items.
     */
    public static void launch(@NonNull Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ProfilePageActivity.class);
        intent.putExtra("hideExtraOption", true);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_page_layout);

        mTxtBindSina = (TextView) findViewById(R.id.bindSina);
        mTxtNickName = (TextView) findViewById(R.id.nickname);
        mIntroductionTv = (TextView) findViewById(R.id.introduction);
        mImgProfile = (ImageView) findViewById(R.id.profile_img);
        mBtnSignOff = (Button) findViewById(R.id.btnSignOff);
        mProgressBarLayout = findViewById(R.id.progressBar_layout);
        showProgress(false);

        // hideExtraOption defaults to false, so other launchers keep the optional items visible.
        if (getIntent().getBooleanExtra("hideExtraOption", false)) {
            findViewById(R.id.optionalItems).setVisibility(View.GONE);
        }

        // In the ZIXUN build the sign-off button is hidden, both here and again below.
        if (HipuConstants.ZIXUN_VERSION) {
            mBtnSignOff.setVisibility(View.GONE);
        } else {
            mBtnSignOff.setVisibility(View.VISIBLE);
        }
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), getPageName());

        if (HipuConstants.ZIXUN_VERSION) {
            mBtnSignOff.setVisibility(View.GONE);
        }

        // The Weibo binding section is made visible in every build.
        findViewById(R.id.bind_title).setVisibility(View.VISIBLE);
        findViewById(R.id.weibo_bind_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.bind_divider).setVisibility(View.VISIBLE);

        initValues();

        // Registration lets onEventMainThread receive events; onDestroy unregisters so the bus
        // does not keep this activity.
        EventBus.getDefault().register(this);

        // The presenter gets this activity as its view and page id 35.
        mEditPresenter = new EditProfilePresenter(this, getPageEnumId());
        mEditPresenter.setPresenterView(this);
    }

    @Override
    public int getPageEnumId() {
        // The same id is sent with the bind report in sendSinaWeiboAfterBind.
        return 35;
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePushNewsCount();
        // Binding state is re-read on each resume, so changes made on other screens show when the
        // user returns.
        updateBindSinaStatus();
    }

    private void initValues() {
        updateProfileImage();
        updateNickName();
        updateIntroduction();
    }

    private void updateBindSinaStatus() {
        // third party token type 0 is Sina Weibo
        if (GlobalDataCache.getInstance().getActiveAccount().getThirdPartyToken(0) != null) {
            // When bound, the label offers to cancel the bind in a muted color; when unbound it
            // offers to bind in link color.
            mTxtBindSina.setText(R.string.profile_cancel_bind);
            mTxtBindSina.setTextColor(getResources().getColor(R.color.content_other_text));
            mbWeiboBinded = true;
        } else {
            mTxtBindSina.setText(R.string.profile_bind);
            mTxtBindSina.setTextColor(getResources().getColor(R.color.link_text));
            mbWeiboBinded = false;
        }
    }

    private void updateProfileImage() {
        AccountUtils.setProfileImage(mImgProfile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        // Other IBaseEvent types are ignored, and binding state is not refreshed here.
        if (event instanceof AccountInformationChangeEvent) {
            updateProfileImage();
            updateNickName();
            updateIntroduction();
        }
    }

    private void updatePushNewsCount() {
      
    }

    private void updateNickName() {
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        mTxtNickName.setText(acc.nickname);
    }

    private void updateIntroduction() {
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        String introduction = acc.introduction;
        // An introduction longer than 10 characters is cut to its first 10 plus "...", so a
        // 14-character text shows as 13 characters. Null or short text is shown unchanged.
        if (!TextUtils.isEmpty(acc.introduction) && acc.introduction.length() > 10) {
            introduction = acc.introduction.substring(0, 10) + "...";
        }
        mIntroductionTv.setText(introduction);
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a slide-out-right exit with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    public void onBindSina(View v) {
        if (mbWeiboBinded) {
            unbindSina();
        } else {
            bindSinaWeibo();
        }
    }

    private void unbindSina() {
        // When Weibo is the primary account, unbinding does nothing and shows no dialog.
        if (HipuAccountUtil.isWeiboPrimaryAccount() ) {
            return;
        }
        new SimpleDialog.SimpleDialogBuilder().setMessage(getString(R.string.unbind_dialog_message, getString(R.string.bind_sina_weibo)))
                .setLeftBtnStr(getString(R.string.cancel)).setRightBtnStr(getString(R.string.ok))
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        // Confirming removes token 0, saves the account, then refreshes the label
                        // and mbWeiboBinded.
                        HipuAccount hipuAcc = GlobalDataCache.getInstance().getActiveAccount();
                        hipuAcc.removeThirdPartyToken(0);
                        hipuAcc.saveAccount();
                        dialog.dismiss();
                        updateBindSinaStatus();
                    }
                }).createDialog(this).show();
    }

    @Override
    public void setPresenter(EditProfileContract.Presenter presenter) {

    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void showProgress(boolean show) {
        // onCreate calls this with false so the overlay starts hidden.
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void bindSinaWeibo() {
        // A new action is made for each tap, but its flag is static, so repeated taps during a
        // bind are ignored.
        BindWeiboAction bindAction = new BindWeiboAction(this);
        bindAction.run();
    }

    private static class BindWeiboAction {
        /**
         * Shared by every BindWeiboAction and every activity instance; it is cleared in
         * onLoginComplete, in onDestroy, or when the activity is gone.
         */
        private static final AtomicBoolean sUnderWay = new AtomicBoolean();
        /**
         * A weak reference, so a queued task does not keep a destroyed activity alive.
         */
        private final WeakReference<ProfilePageActivity> mActivityRef;

        BindWeiboAction(ProfilePageActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        /**
         * A new bind is queued only when none is under way. The work runs on a background thread,
         * and the flag stays set until the bind flow completes.
         */
        public void run() {
            // compareAndSet lets only the caller that changes the flag from false to true queue
            // work; every other call returns at once.
            if (sUnderWay.compareAndSet(false, true)) {
                ThreadUtils.exec(new Runnable() {
                    @Override
                    public void run() {
                        ProfilePageActivity activity = mActivityRef.get();
                        // If the activity is already gone, the task only clears the flag.
                        if (activity != null) {
                            activity.bindSina();
                        } else {
                            sUnderWay.set(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Called from the BindWeiboAction task, so the progress overlay is shown through runOnUiThread
     * instead of directly.
     */
    private void bindSina() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(true);
            }
        });

        HipuAccount hipuAcc = GlobalDataCache.getInstance().getActiveAccount();
        // The bind doubles as a login only outside the ZIXUN build and only for a guest account.
        final boolean shouldLogin = !HipuConstants.ZIXUN_VERSION && hipuAcc.isGuestAccount();
        ApiServiceManager
                .get(AccountApiService.class)
                .bindSinaWeibo(this, shouldLogin, new LoginFinishListenerWrapper() {
                    @Override
                    public void onLoginSuccess(AccountChangeInfo accountChangeInfo) {
                        // After a guest login, the account change is announced and the result is
                        // set to RESULT_OK with accountChanged set to true for the caller.
                        if (shouldLogin) {
                            ApiServiceManager.get(AccountApiService.class).notifyAccountChange(accountChangeInfo);
                            Intent data = new Intent();
                            data.putExtra("accountChanged", true);
                            setResult(RESULT_OK, data);
                        }

                        // Sets the global bound flag, refreshes the label, then posts the share.
                        YdShareUtil.isWeiboBinded = true;
                        updateBindSinaStatus();
                        sendSinaWeiboAfterBind();
                    }

                    @Override
                    public void onLoginFail(int errorCode, String errorMessage) {
                        CustomizedToastUtil.showPrompt(R.string.bind_weibo_failed, false);
                    }

                    // Hides the progress shown at the start of bindSina and ends the bind.
                    @Override
                    public void onLoginComplete() {
                        showProgress(false);
                        // Clearing the flag ends the bind, so a later tap can start a new one.
                        BindWeiboAction.sUnderWay.set(false);
                    }
                });
    }

    public void onEditNickname(View v) {
        mEditPresenter.onEdit("EditNickname");
    }

    public void onEditIntroduction(View v) {
        mEditPresenter.onEdit("EditIntroduction");
    }

    public void onSignOff(View v) {
        new AlertDialog.Builder(this).setTitle(R.string.signoff).setMessage(R.string.signoff_confirm)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.signoff, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doSignOff();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * User Hit Sign-Off button
     */
    private void doSignOff() {
        // The activity finishes once sign-off has been handed to the app service.
        ApiServiceManager.get(AppApiService.class).doSignOff(this);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded only when the presenter is an EditProfilePresenter.
        if (mEditPresenter instanceof EditProfilePresenter) {
            ((EditProfilePresenter) mEditPresenter).onActivityForResult(requestCode, resultCode, data);
        }
    }


    private void sendSinaWeiboAfterBind() {
        String content = ResourceUtil.getString(R.string.share_app_message);
        YdShareConfiguration configuration = YdShare.getInstance().getConfiguration();
        // Shares only while Weibo is bound. The summary is the app message followed by the
        // download URL, and the image comes from the share configuration. It then logs the event
        // and reports with 83 and this page's id.
        if (HipuAccountUtil.isSinaWeiboBind()) {
            YdShare.getInstance().share(this, new SinaWeiboShareData.Builder(HipuAccountUtil.getSinaWeiboToken(), YdShareDataType.DEFAULT)
                            .summary(content + configuration.getDownloadUrl())
                            .imageUrl(configuration.getShareImageUrl())
                            .build(),
                    YdSocialMedia.SINA_WEIBO, new DefaultShareListener(this, null, YdSocialMedia.SINA_WEIBO, false, null));
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "sendSinaWeiboAfterBind");
            YdReportHelper.reportBindUser(83, getPageEnumId(), "sendSinaWeiboAfterBind");
        }
    }

    @Override
    public void showPreviousItem() {
        // Swiping to the previous item acts like back.
        onBack(null);
    }

    @Override
    public void showNextItem() {
        //nothing here.
    }

    @Override
    public void onDoubleClicked() {
        //nothing here.
    }

    public void onChangeAvatar(View v) {
        SimpleSelectorDialog.Builder builder = new SimpleSelectorDialog.Builder();
        builder.setChoiceList(getString(R.string.device_gallery),
                getString(R.string.device_camera),
                getString(R.string.cancel));
        builder.setSimpleListener(new SimpleSelectorDialog.SimpleListener() {
            @Override
            public void onChoiceSelected(Dialog dialog, String choice) {
                // Choices are matched by their display text. A null choice returns without
                // dismissing; cancel matches neither branch and only dismisses.
                if (choice == null) {
                    return;
                }
                if (choice.equals(getString(R.string.device_gallery))) {
                    mEditPresenter.onEdit("PicEditProfileImg");
                } else if (choice.equals(getString(R.string.device_camera))) {
                    // The camera edit starts only later, in onRequestPermissionSuccess.
                    requestLaunchCameraPermission();
                }
                dialog.dismiss();
            }
        });
        builder.createDialog(this).show();
    }

    public void onReadingHistory(View view) {
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    public void onMessageCenter(View view) {
        Intent intent = new Intent(this, MessageListActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    @Override
    @PermissionSuccess(requestCode = REQUEST_CAMERA_PERMISSION_CODE)
    public void onRequestPermissionSuccess() {
        mEditPresenter.onEdit("CameraEditProfileImg");
    }

    @PermissionFail(requestCode = REQUEST_CAMERA_PERMISSION_CODE)
    public void onRequestPermissionFailed() {
        // mPermissionDlg is inherited from the base activity.
        mPermissionDlg.show();
    }

    private void requestLaunchCameraPermission() {
        checkPermission(REQUEST_CAMERA_PERMISSION_CODE, Manifest.permission.CAMERA, R.string.request_camera_msg, mPermissionListener);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the bind flag so an unfinished bind does not block binds on later profile
        // screens.
        BindWeiboAction.sUnderWay.set(false);
        super.onDestroy();
    }
}
