/*
 * Shows the active account's editable profile fields as a column of EditProfileLineView rows and
 * routes taps on them to an EditProfilePresenter by edit-type name. onCreate builds the rows,
 * fills them from the cached account, creates the presenter with this page's id and registers with
 * EventBus; onDestroy unregisters. A new avatar is chosen through a gallery/camera/cancel dialog,
 * and the camera path first goes through a runtime permission check. When an
 * AccountInformationChangeEvent arrives, such as the one the location screen posts after a saved
 * change, the rows are refilled from the account and a coin toast may follow. Activity results are
 * forwarded to the presenter.
 */
package com.wellatro.news.ui.navibar.profile.editableprofile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.ui.AccountInformationChangeEvent;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.widgets.dialog.SimpleSelectorDialog;
import com.wellatro.news.util.CustomizedToastUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfilePageActivity extends HipuBaseAppCompatActivity implements View.OnClickListener, EditProfileContract.View {

    /**
     * Links the checkPermission call to the annotated success and failure callbacks below, so all
     * three must use the same code.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 4010;
    LinearLayout mRootContainer;
    private EditProfileContract.Presenter mEditPresenter;

    private EditProfileLineView mEditProfileView;
    private EditProfileLineView mEditNickNameView;
    private EditProfileLineView mEditGenderView;
    private EditProfileLineView mEditBirthDayView;
    private EditProfileLineView mEditCityView;
    private EditProfileLineView mEditIntroductionView;
    private View mProgressBarLayout;

    @Override
    public int getPageEnumId() {
        // The same id is passed to the presenter in onCreate.
        return 35;
    }

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, EditProfilePageActivity.class);
        // From an Activity that is already finishing, nothing is started. Any other context starts
        // the page directly.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            activity.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_profile_layout);

        setToolbarTitleText(getString(R.string.edit_profile_toolbar_name));

        // initWidgets must come first, because updateValue writes into the rows it looks up.
        initWidgets();
        updateValue();

        mEditPresenter = new EditProfilePresenter(this, getPageEnumId());
        mEditPresenter.setPresenterView(this);

        // Paired with the unregister call in onDestroy. Events posted while this page exists reach
        // onEventMainThread even when another screen is in front.
        EventBus.getDefault().register(this);
    }

    public void initWidgets() {

        mRootContainer = (LinearLayout) findViewById(R.id.rootContainer);
        mEditProfileView = (EditProfileLineView) findViewById(R.id.edit_profile);
        mEditNickNameView = (EditProfileLineView) findViewById(R.id.edit_nickname);
        mEditGenderView = (EditProfileLineView) findViewById(R.id.edit_gender);
        mEditBirthDayView = (EditProfileLineView) findViewById(R.id.edit_birthday);
        mEditCityView = (EditProfileLineView) findViewById(R.id.edit_city);
        mEditIntroductionView = (EditProfileLineView) findViewById(R.id.edit_introductiom);
        mProgressBarLayout = findViewById(R.id.progressBar_layout);
        showProgress(false);

        // The avatar and gender rows hide their dividers, while the other rows keep the visible
        // divider set in init. Each chain ends with setOnClickListener, which returns nothing.
        mEditProfileView.setName(R.string.edit_profile_image).
                showDivider(false).
                setOnClickListener(this);
        mEditNickNameView.setName(R.string.edit_profile_nickname).
                setOnClickListener(this);
        mEditGenderView.setName(R.string.edit_profile_gender).
                showDivider(false).
                setOnClickListener(this);
        mEditBirthDayView.setName(R.string.edit_profile_birthday).
                setOnClickListener(this);
        mEditCityView.setName(R.string.edit_profile_city).
                setOnClickListener(this);
        mEditIntroductionView.setName(R.string.edit_profile_introduction).
                setOnClickListener(this);
    }

    private void updateValue() {

        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();

        // The avatar row uses setProfileImage instead of a text value. An empty field leaves its
        // row's value blank through setEditValue.
        mEditProfileView.setProfileImage();
        mEditNickNameView.setEditValue(account.nickname);
        mEditGenderView.setEditValue(account.gender);
        mEditBirthDayView.setEditValue(account.birthday);
        mEditCityView.setEditValue(account.location);
        mEditIntroductionView.setEditValue(account.introduction);
    }

    @Override
    public void onClick(View view) {
        // Each row's id selects the edit-type string passed to the presenter, except the avatar
        // row, which opens a chooser instead. Any other id does nothing.
        int id = view.getId();
        switch (id) {
            case R.id.edit_profile:
                onChangeProfile();
                break;

            case R.id.edit_nickname:
                mEditPresenter.onEdit("EditNickname");
                break;

            case R.id.edit_gender:
                mEditPresenter.onEdit("EditGender");
                break;

            case R.id.edit_birthday:
                mEditPresenter.onEdit("EditBirthDay");
                break;

            case R.id.edit_city:
                mEditPresenter.onEdit("EditCity");
                break;

            case R.id.edit_introductiom:
                mEditPresenter.onEdit("EditIntroduction");
                break;
        }
    }

    private void onChangeProfile() {

        mEditPresenter.reportLog("editHeadportrait");

        SimpleSelectorDialog.Builder builder = new SimpleSelectorDialog.Builder();
        // The three labels here are matched back by text in onChoiceSelected.
        builder.setChoiceList(getString(R.string.device_gallery), getString(R.string.device_camera), getString(R.string.cancel));
        builder.setSimpleListener(new SimpleSelectorDialog.SimpleListener() {
            @Override
            public void onChoiceSelected(Dialog dialog, String choice) {
                if (choice == null)
                    return;

                // The chosen label is compared with the same string resources used to build the
                // list. Picking cancel matches neither branch and only dismisses the dialog.
                if (choice.equals(getString(R.string.device_gallery))) {
                    mEditPresenter.onEdit("PicEditProfileImg");
                } else if (choice.equals(getString(R.string.device_camera))){
                    requestLaunchCameraPermission();
                }
                dialog.dismiss();
            }
        });
        builder.createDialog(this).show();
    }

    @Override
    @PermissionSuccess(requestCode = REQUEST_CAMERA_PERMISSION_CODE)
    public void onRequestPermissionSuccess() {
        mEditPresenter.onEdit("CameraEditProfileImg");
    }

    @PermissionFail(requestCode = REQUEST_CAMERA_PERMISSION_CODE)
    public void onRequestPermissionFailed() {
        // mPermissionDlg is inherited from the base activity and is shown when the camera
        // permission is refused.
        mPermissionDlg.show();
    }

    private void requestLaunchCameraPermission() {
        checkPermission(REQUEST_CAMERA_PERMISSION_CODE, Manifest.permission.CAMERA,
                R.string.request_camera_msg, mPermissionListener);
    }

    /**
     * Passed to checkPermission. Both callbacks only show a prompt and start nothing.
     */
    private final BaseActivity.IPermissionRequestListener mPermissionListener = new BaseActivity.IPermissionRequestListener() {
        @Override
        public void onUserAllowedGrant() {
            CustomizedToastUtil.showPrompt(R.string.user_need_turn_on_camera_permission, false);
        }

        @Override
        public void onUserDeniedGrant() {
            CustomizedToastUtil.showPrompt(R.string.request_camera_msg, false);
        }
    };

    @Override
    protected void onBack(View view) {
        super.onBack(view);
        // Finishes the page after the base class handles the back action.
        finish();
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
        mProgressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field is typed as the contract interface, and onActivityForResult exists only on
        // EditProfilePresenter, hence the check and cast.
        if (mEditPresenter instanceof EditProfilePresenter) {
            ((EditProfilePresenter) mEditPresenter).onActivityForResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent msg) {
        // Only AccountInformationChangeEvent is handled. The coin toast appears only when the
        // event asks for it and the coin count is above zero, so a count of 0 shows nothing.
        if (msg instanceof AccountInformationChangeEvent) {
            updateValue();
            AccountInformationChangeEvent event = (AccountInformationChangeEvent) msg;
            if (event.ShowCoinToast() && event.getCoinNum() > 0) {
                CustomizedToastUtil.showEditUserInfoCoinToast(event.getCoinNum());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the page is destroyed, ending the registration made in
        // onCreate.
        EventBus.getDefault().unregister(this);
    }
}
