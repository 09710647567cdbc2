package com.torbedor.iReader.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * The base of the reader's screens: it is {@link APP}'s screen in front while resumed, handles
 * the messages sent to it, and shows the reader's progress and alert dialogs and its cover
 * fragments.
 */
public class ActivityBase extends FragmentActivity implements Handler.Callback {

    protected Handler mHandler;
    public View systemBarView;
    private AlertDialogController mAlertDialogController;
    private CoverFragmentManager mCoverFragmentManager;
    private ProgressDialog mProgressDialog;
    private APP.DialogCancelListener mProgressListener;
    private boolean mStoped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(this);
        APP.setCurrActivity(this);
        APP.isScreenPortrait = isScreenPortrait();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStoped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        APP.setCurrActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStoped = true;
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        if (mAlertDialogController != null) {
            mAlertDialogController.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (APP.getCurrActivity() == this) {
            APP.setCurrActivity(null);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        APP.isScreenPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        APP.isInMultiWindowMode = isInMultiWindowMode;
    }

    /**
     * Messages sent to the screen; a screen that handles one returns true. 3103 is an alert: its
     * title and text in obj, its buttons' array in arg1, the buttons to setDialogEventListener's.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 3103) {
            String[] alert = (String[]) msg.obj;
            getAlertDialogController().showDialog(this, alert[1], alert[0], msg.arg1);
            return true;
        }
        return false;
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(this);
        }
        return mHandler;
    }

    public boolean isStoped() {
        return mStoped;
    }

    public boolean isScreenPortrait() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A delegate screen only hosts another's content; the reader's own screens are none. */
    public boolean isDelegateActivity() {
        return false;
    }

    public boolean isTransparentStatusBarAble() {
        return false;
    }

    public boolean phoneHasNav() {
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && getResources().getBoolean(id);
    }

    // ---- cover fragments

    public CoverFragmentManager getCoverFragmentManager() {
        if (mCoverFragmentManager == null) {
            mCoverFragmentManager = new CoverFragmentManager(this);
        }
        return mCoverFragmentManager;
    }

    // ---- window brightness of the reading screens

    /**
     * Applies the stored brightness of the current mode (night or day) to the window; with that
     * mode's auto brightness on, the system brightness is used.
     */
    public void setBrightnessToConfig() {
        Config_Read config = ConfigMgr.getInstance().getReadConfig();
        boolean night = config.isNightMode();
        boolean auto = night ? config.mEnableAutoBrightnessForNight : config.mEnableAutoBrightness;
        float brightness = night ? config.mBrightnessForNight : config.mBrightness;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = auto ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.max(0.01f, Math.min(1f, brightness));
        getWindow().setAttributes(lp);
    }

    /** Hands brightness back to the system (the reader is closing). */
    public void setBrightnessToSystem() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);
    }

    // ---- dialogs

    public AlertDialogController getAlertDialogController() {
        if (mAlertDialogController == null) {
            mAlertDialogController = new AlertDialogController();
        }
        return mAlertDialogController;
    }

    public boolean isShowDialog() {
        return mAlertDialogController != null && mAlertDialogController.isShowing();
    }

    /** Sets who hears the buttons of the next alert dialog, with the object handed back to it. */
    public void setDialogEventListener(IDefaultFooterListener listener, Object extra) {
        AlertDialogController c = getAlertDialogController();
        c.setListenerResult(listener);
        c.setParamObj(extra);
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, null, null);
    }

    public void showProgressDialog(String message, final APP.DialogCancelListener listener, final Object extra) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressListener = listener;
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(listener != null);
        mProgressDialog.setOnCancelListener(listener == null ? null : new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel(extra);
            }
        });
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressListener = null;
    }

    public boolean isDialogProgressShown() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public APP.DialogCancelListener getDialogProgressListener() {
        return mProgressListener;
    }
}
