/*
 * Presents an app-upgrade prompt as a full-screen popup over the host activity, with a dimming
 * mask view added to the activity's decor view. The popup moves from an info panel to a spinning
 * progress panel when the download starts, then to a success panel once the downloader reports the
 * file path. That panel's install button hands the file to the package installer. Confirm clicks
 * go to the caller's listener, while download callbacks from the update utility drive the panels.
 * dismiss closes the popup, removes the mask and finishes the host activity.
 */
package com.wellatro.news.ui.widgets;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;

import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.news.R;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.CheckAvailableUpdateUtil;
import com.wellatro.news.util.DensityUtil;

import java.io.File;

public class UpgradePopUpWindow implements CheckAvailableUpdateUtil.OnDownloadUiListener {
    /**
     * One cycle turns 720 degrees in 2000 ms, so the spinner makes one turn per second.
     */
    private static final int ROTATION_ANIMATION_DURATION = 2000;
    private static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_PROCESS = 2;
    private static final int MSG_PAUSE = 3;
    private static final int QUERY_INTERVAL = 1000;
    private final View mView;
    private final ViewGroup mParent;
    private final OnConfirmButtonClickListener mListener;
    private final DownloadManager mDownloadManager;
    private final Activity mActivity;
    private View mConfirmButton;
    private View mBeforeUpdate;
    private View mUpdateGoing;
    private View mUpdateInstall;
    private View mUpdateFinish;
    private View mUpdatingProgress;
    private View mMask;
    private Animation mAnimation;
    private PopupWindow mPopupWindow;
    private String mFilePath = "";
    private long mDownLoadId;

    public UpgradePopUpWindow(final Activity activity, OnConfirmButtonClickListener listener) {
        mActivity = activity;
        // The decor view is both the parent of the mask and the anchor for the popup.
        mParent = (ViewGroup) activity.getWindow().getDecorView();
        mListener = listener;
        mView = initView(activity);
        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private View initView(final Activity activity) {
        View root = LayoutInflater.from(activity).inflate(R.layout.popupwindow_upgrade, null, false);
        mConfirmButton = root.findViewById(R.id.upgrade_confirm);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                    // The click is reported only when a listener exists.
                    YdReportHelper.reportSimpleAction(3151, 17);
                }
            }
        });
        mBeforeUpdate = root.findViewById(R.id.upgrade_info);
        // Starting state: info panel visible, progress and success panels hidden.
        mBeforeUpdate.setVisibility(View.VISIBLE);
        mUpdateGoing = root.findViewById(R.id.upgrade_going);
        mUpdateGoing.setVisibility(View.GONE);
        mUpdatingProgress = root.findViewById(R.id.update_progress);
        mAnimation = initDownloadingAnimation();
        mUpdateFinish = root.findViewById(R.id.upgrade_success);
        mUpdateFinish.setVisibility(View.GONE);
        mUpdateInstall = root.findViewById(R.id.upgrade_install);
        mUpdateInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInstallButtonClicked(mDownLoadId, activity);
            }
        });

        return root;
    }

    /**
     * Installs only when the download service is available, the id is not -1, and a file exists at
     * mFilePath, which onDownloadSucceeded sets.
     */
    private void onInstallButtonClicked(long downLoadId, Context context) {
        if (mDownloadManager == null) {
            return;
        }

        if (downLoadId == -1) {
            return;
        }

        File file = new File(mFilePath);
        if (file.exists()) {
            InstallPackageFileUtil.nonSilentInstall(mFilePath, context, false);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (mParent != null && mMask != null) {
            mParent.removeView(mMask);
        }
        // Closing the prompt also ends the host activity, unless it is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    public void show() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The popup is built once at full screen size and reused on later calls.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mView, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        }
        mMask = new View(mActivity);
        mMask.setBackgroundColor(mActivity.getResources().getColor(R.color.mask));
        // The mask sits in the decor view so it dims the activity content under the popup.
        mParent.addView(mMask);
        if (mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
    }

    private void onUpdateGoing() {
        if (mBeforeUpdate != null) {
            mBeforeUpdate.setVisibility(View.GONE);
            if (mUpdateGoing != null) {
                mUpdateGoing.setVisibility(View.VISIBLE);
            }
        }
        mUpdatingProgress.setAnimation(mAnimation);
        mUpdatingProgress.startAnimation(mAnimation);
    }

    private Animation initDownloadingAnimation() {
        // Rotates around the view's own center.
        RotateAnimation animation =
                new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(ANIMATION_INTERPOLATOR);
        animation.setDuration(ROTATION_ANIMATION_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);

        return animation;
    }

    @Override
    public void onStart(boolean showNotification) {
        if (mBeforeUpdate != null) {
            mBeforeUpdate.setVisibility(View.GONE);
            if (mUpdateGoing != null) {
                mUpdateGoing.setVisibility(View.VISIBLE);
            }
        }
        mUpdatingProgress.setAnimation(mAnimation);
        mUpdatingProgress.startAnimation(mAnimation);
    }

    @Override
    public void onPause(boolean showNotification) {
    }

    @Override
    public void onDownloadSucceeded(String filePath, boolean showNotification) {
        // The success panel replaces the progress panel and spinner, and storing the path lets the
        // install button find the file.
        if (mUpdateFinish != null) {
            mUpdateFinish.setVisibility(View.VISIBLE);
        }
        if (mUpdateGoing != null) {
            mUpdateGoing.setVisibility(View.GONE);
        }
        if (mUpdatingProgress != null) {
            mUpdatingProgress.setVisibility(View.GONE);
        }
        YdReportHelper.reportSimpleAction(3152, 17);
        mFilePath = filePath;
    }

    @Override
    public void onDownloadFailed(boolean showNotification) {

    }

    @Override
    public void onDownloadProgress(final int value, boolean showNotification) {
    }

    public interface OnConfirmButtonClickListener {
        void onClick(View v);
    }

}
