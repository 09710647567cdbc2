/*
 * Drives the profile edit screen. Action ids from the view either open the nickname, introduction,
 * location, birthday or gender editors, or start avatar capture from the camera or the gallery,
 * and each editor launch is logged through reportLog. The avatar flow runs through the host
 * activity's result callback: a picked or captured image goes to the cropper, the cropped file is
 * moved to the saved avatar path and uploaded, and the upload callbacks toggle the view's progress
 * and show a prompt. The host activity must forward its activity results to onActivityForResult,
 * or none of the image steps after the first continue.
 */
package com.wellatro.news.ui.navibar.profile.editableprofile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.api.account.BaseUploadApi;
import com.wellatro.news.api.account.UploadAvatarApi;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.settings.IntroductionEditActivity;
import com.wellatro.news.ui.settings.NicknameEditActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ProviderUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;

public class EditProfilePresenter implements EditProfileContract.Presenter {
    private static final String TAG = "NaviProfilePresenter";

    /**
     * The three request codes are distinct so onActivityForResult can tell camera, crop and
     * gallery results apart. Making two of them equal would send a result to the wrong step.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 34567;
    private static final int REQUEST_CODE_CROP_IMAGE = 45678;
    private final Activity mActivity;
    /**
     * Page id attached to every report built in reportLog.
     */
    private final int mPage;
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 23456;
    /**
     * The upload callbacks dereference this, so setPresenterView must run before an avatar upload
     * starts.
     */
    private EditProfileContract.View mPresenterView;


    public EditProfilePresenter(Activity activity, int page) {
        mActivity = activity;
        mPage = page;
    }

    @Override
    public void start() {

    }

    @Override
    public void setPresenterView(EditProfileContract.View view) {
        mPresenterView = view;
    }

    @Override
    public void onEdit(String action_id) {
        // Ids not listed here match no case and do nothing.
        switch (action_id) {
            case "CameraEditProfileImg"://拍摄照片
                launchCameraEditProfileImg();
                break;
            case "PicEditProfileImg"://选择照片
                launchPicEditProfileImg();
                break;
            case "EditNickname"://编辑昵称
                onEditNickname();

                break;
            case "EditIntroduction"://编辑简介
                onEditIntroduction();

                break;
            case "EditCity"://编辑地区
                onEditCity();
                break;
            case "EditBirthDay"://编辑生日
                onEditBirthDay();

                break;
            case "EditGender"://编辑性别
                onEditGender();
                break;
        }
    }

    private void onEditNickname() {
        Intent i = new Intent(mActivity, NicknameEditActivity.class);
        mActivity.startActivity(i);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        // Nickname edits are logged twice, once through ReportProxy and once through the page
        // report.
        ReportProxy.logEvent(mActivity, "editNickname");
        reportLog("editNickname");
    }

    private void onEditIntroduction() {
        Intent i = new Intent(mActivity, IntroductionEditActivity.class);
        mActivity.startActivity(i);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        reportLog("editBriefintroduction");
    }


    private void onEditCity() {
        EditLocationActivity.launch(mActivity);
        reportLog("editLocation");
    }

    private void onEditBirthDay() {
        EditBirthDayActivity.launch(mActivity);
        reportLog("editBirthday");
    }

    private void onEditGender() {
        EditGenderActivity.launch(mActivity);
        reportLog("editSex");
    }

    private void launchPicEditProfileImg() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The result comes back through onActivityForResult with this code, where the picked Uri
        // is passed to the cropper.
        mActivity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PICTURE);
    }

    private String getSavedAvaterPath() {
        return getBaseCachePath() + "/" + "avatar.jpg";
    }

    private void launchCameraEditProfileImg() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        // The camera writes the full photo to this fixed cache file, replacing any earlier
        // capture, and the camera branch of onActivityForResult reads the same path back.
        File takeImageFile = new File(getCacheImagePath());
        Uri mCurrentPhotoPath;
        // Up to API 23 a plain file Uri is handed to the camera. Newer versions need a content Uri
        // from the FileProvider plus read and write grants, so that the camera app may write into
        // the cache file.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            mCurrentPhotoPath = Uri.fromFile(takeImageFile);
        } else {
            mCurrentPhotoPath = FileProvider.getUriForFile(mActivity, ProviderUtil.getFileProviderName(mActivity, "ImagePickerProvider"), takeImageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoPath);

        mActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);

    }

    private String getCacheImagePath() {
        return getBaseCachePath() + "/" + "avatar_cache.jpg";
    }

    /**
     * Uses the external cache when external storage is mounted or is not removable, and the
     * internal cache otherwise. If the chosen directory is null, getPath throws
     * NullPointerException and an empty string is returned.
     */
    private String getBaseCachePath() {
        try {
            File cacheFile =
                    Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                            || !Environment.isExternalStorageRemovable() ? mActivity.getExternalCacheDir()
                            : mActivity.getCacheDir();
            return cacheFile.getPath();
        } catch (NullPointerException e) {
            return "";
        }

    }

    /**
     * Opens the cropper for a square 1:1 image whose output is screen width on both sides. The
     * size_threshold extra is passed as the long 524288 (1024 * 512). The cropped file goes into
     * AccountUtils' cache folder, and its path comes back in the file_name extra of the crop
     * result.
     */
    private void startImageCrop(Uri uri) {
        Intent intent = new Intent(mActivity, CropImage.class);
        intent.putExtra("image_uri", uri);
        intent.putExtra("scale", true);

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", DensityUtil.getScreenWidth());
        intent.putExtra("outputY", DensityUtil.getScreenWidth());

        intent.putExtra("file_name", true);
        intent.putExtra("size_threshold", 1024L * 512L);
        intent.putExtra("target_folder", AccountUtils.getBaseCachePath());


        mActivity.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Each branch checks its own request code together with RESULT_OK, so cancelled or unrelated
     * results are ignored. Gallery and camera results both lead to startImageCrop, and only the
     * crop result leads to an upload.
     */
    public void onActivityForResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_PICTURE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            startImageCrop(uri);
        }


        if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
            final String path = data.getStringExtra("file_name");

            // An empty or missing path from the cropper ends the flow without uploading.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The upload is posted to the UI thread with a 10 ms delay rather than run inside this
            // callback.
            ThreadUtils.postDelayed2UI(new Runnable() {
                @Override
                public void run() {
                    uploadAvatar(path);
                }
            }, 10);

        }

        if (requestCode == REQUEST_CODE_TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            // The camera result's intent data is not read. The photo is taken from the same cache
            // path that was given as EXTRA_OUTPUT.
            Uri uri = Uri.fromFile(new File(getCacheImagePath()));
            startImageCrop(uri);
        }
    }

    /**
     * Moves the cropped file onto AccountUtils' saved avatar path and uploads from there. A
     * missing file or a failed rename ends the flow without any prompt.
     */
    private void uploadAvatar(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        String saveAvaterPath = AccountUtils.getSavedAvaterPath();
        boolean isDone = file.renameTo(new File(saveAvaterPath));
        if (!isDone)
            // 重命名失败
            return;
        uploadAvatar();
    }

    /**
     * Reads whatever file sits at the saved avatar path, so it relies on the rename above having
     * put the cropped image there. dispatch sends the request, and the listener callbacks below
     * update the view.
     */
    private void uploadAvatar() {
        String path = AccountUtils.getSavedAvaterPath();
        File file = new File(path);

        new UploadAvatarApi(path, file.getName(), file.length(), new BaseUploadApi.OnUploadListener() {

            @Override
            public String onStart(BaseUploadApi obj, Uri uri) {
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        mPresenterView.showProgress(true);
                    }
                });
                return uri.toString();
            }

            @Override
            public void onProgress(String id, int p) {

            }

            @Override
            public void onSuccess(BaseUploadApi obj, String id, String data) {
                // The response data goes to AccountUtils before the view is updated, and the
                // prompt tells the user the new image awaits approval.
                AccountUtils.copyProfileImageAndUpdataInfo(data);

                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        mPresenterView.showProgress(false);
                        CustomizedToastUtil.showPrompt(
                                R.string.profile_image_wait_for_approval, true);
                    }
                });
            }

            @Override
            public void onFailure(BaseUploadApi obj, String id, int rc, final String reason) {
                // A reason supplied with the failure is shown as is; otherwise a generic failure
                // message appears. In both cases the progress indicator is hidden afterwards.
                if (!TextUtils.isEmpty(reason)) {
                    CustomizedToastUtil.showPrompt(reason, false);
                } else {
                    CustomizedToastUtil.showPrompt(R.string.operation_fail, false);
                }
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        mPresenterView.showProgress(false);
                    }
                });
            }
        }).dispatch();
    }

    @Override
    public void reportLog(String actionId) {
        // Every report uses event code 801 with this presenter's page, and an action id is added
        // only when it is non-null.
        Report.Builder builder = new Report.Builder(801).page(mPage);
        if (actionId != null) {
            builder.actionId(actionId);
        }
        builder.submit();
    }
}
