package com.torbedor.iReader.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.AbsListView;
import android.widget.Toast;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.BaseSupportFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * The reader's app-wide state and services: its context, the screen in front and its handler
 * (messages, toasts, dialogs, progress), the book being opened, and switches screens share.
 */
public class APP {

    /** Called when the user cancels a progress or dialog; obj is the extra given when it opened. */
    public interface DialogCancelListener {
        void onCancel(Object obj);
    }

    public interface CancelCallback extends DialogCancelListener {
    }

    public interface ProgressCancelListener extends DialogCancelListener {
    }

    public static boolean isScreenPortrait = true;
    public static boolean isInMultiWindowMode;
    public static boolean isInMultiWindowBottom;
    public static boolean isWeixinOpen;
    public static boolean mIsSeeVideo;
    public static boolean mIsWifiPlay;
    public static boolean mNeedRefreshReadTime;
    public static String mSlideHorLinePosition;
    public static Handler mBookShelfHandler;

    private static Activity sCurrActivity;
    private static BaseFragment sCurrentFragment;
    private static BaseSupportFragment sBaseFragment;
    private static boolean sEnableScrollToRight = true;
    private static boolean sEnableScrollToLeft = true;
    private static boolean sSwitchUser;
    private static Object sReDownloadBookItem;
    private static String sCurrBook;
    private static int sCurrBookType;
    private static Toast sToast;

    public static Context getAppContext() {
        return IreaderApplication.getInstance();
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    /** The string resource of that name, or def when there is none. */
    public static String getString(String name, String def) {
        int id = getResources().getIdentifier(name, "string", getPackageName());
        return id == 0 ? def : getResources().getString(id);
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    public static int getPreferenceMode() {
        return Context.MODE_PRIVATE;
    }

    public static void getMetrics(DisplayMetrics metrics) {
        metrics.setTo(getResources().getDisplayMetrics());
    }

    // ---- the screen in front

    public static void setCurrActivity(Activity activity) {
        sCurrActivity = activity;
    }

    public static Activity getCurrActivity() {
        return sCurrActivity;
    }

    public static void setCurrentFragment(BaseFragment fragment) {
        sCurrentFragment = fragment;
    }

    public static BaseFragment getCurrentFragment() {
        return sCurrentFragment;
    }

    public static void setBaseFragment(BaseSupportFragment fragment) {
        sBaseFragment = fragment;
    }

    public static BaseSupportFragment getBaseFragment() {
        return sBaseFragment;
    }

    private static ActivityBase currBase() {
        return sCurrActivity instanceof ActivityBase ? (ActivityBase) sCurrActivity : null;
    }

    /** The handler of the screen in front, or the reader's main-thread handler. */
    public static Handler getCurrHandler() {
        ActivityBase base = currBase();
        return base != null ? base.getHandler() : IreaderApplication.getInstance().getHandler();
    }

    public static void startActivity(Intent intent) {
        if (sCurrActivity != null) {
            sCurrActivity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getAppContext().startActivity(intent);
        }
    }

    public static void startActivityForResult(Intent intent, int requestCode) {
        if (sCurrActivity != null) {
            sCurrActivity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openURLByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    // ---- messages to the screen in front

    public static void sendEmptyMessage(int what) {
        getCurrHandler().sendEmptyMessage(what);
    }

    public static void sendEmptyMessage(int what, long delayMs) {
        getCurrHandler().sendEmptyMessageDelayed(what, delayMs);
    }

    public static void sendMessage(int what, int arg1, int arg2) {
        getCurrHandler().obtainMessage(what, arg1, arg2).sendToTarget();
    }

    public static void sendMessage(int what, Object obj) {
        getCurrHandler().obtainMessage(what, obj).sendToTarget();
    }

    public static void sendMessage(int what, Object obj, Bundle data) {
        Message msg = getCurrHandler().obtainMessage(what, obj);
        msg.setData(data);
        msg.sendToTarget();
    }

    public static void sendMessage(Message msg) {
        getCurrHandler().sendMessage(msg);
    }

    public static void sendMessageDelay(int what, Object obj, long delayMs) {
        Handler h = getCurrHandler();
        h.sendMessageDelayed(h.obtainMessage(what, obj), delayMs);
    }

    public static void removeMessage(int what) {
        getCurrHandler().removeMessages(what);
    }

    // ---- toasts, progress and dialogs

    public static void showToast(final String text) {
        IreaderApplication.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(getAppContext(), text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static void showProgressDialog(String text) {
        showProgressDialog(text, null, null);
    }

    public static void showProgressDialog(String text, DialogCancelListener listener) {
        showProgressDialog(text, listener, null);
    }

    public static void showProgressDialog(String text, DialogCancelListener listener, Object extra) {
        ActivityBase base = currBase();
        if (base != null) {
            base.showProgressDialog(text, listener, extra);
        }
    }

    public static void hideProgressDialog() {
        ActivityBase base = currBase();
        if (base != null) {
            base.hideProgressDialog();
        }
    }

    public static void showDialog(String title, String msg, IDefaultFooterListener listener, Object extra) {
        AlertDialogController c = dialogController(listener, extra);
        if (c != null) {
            c.showDialog(sCurrActivity, msg, title);
        }
    }

    public static void showDialog(String title, String msg, int buttonsId, IDefaultFooterListener listener, Object extra) {
        AlertDialogController c = dialogController(listener, extra);
        if (c != null) {
            c.showDialog(sCurrActivity, msg, title, buttonsId);
        }
    }

    public static void showDialog_custom(String title, String msg, int buttonsId, IDefaultFooterListener listener, boolean cancelable, Object extra) {
        AlertDialogController c = dialogController(listener, extra);
        if (c != null) {
            c.showDialog(sCurrActivity, msg, title, buttonsId, cancelable);
        }
    }

    /** A dialog with only an OK button. */
    public static void showDialog_OK(String title, String msg, IDefaultFooterListener listener, Object extra) {
        AlertDialogController c = dialogController(listener, extra);
        if (c != null) {
            c.showDialog(sCurrActivity, msg, title, null, getString(android.R.string.ok), true);
        }
    }

    private static AlertDialogController dialogController(IDefaultFooterListener listener, Object extra) {
        ActivityBase base = currBase();
        if (base == null) {
            return null;
        }
        AlertDialogController c = base.getAlertDialogController();
        c.setListenerResult(listener);
        c.setParamObj(extra);
        return c;
    }

    // ---- the book being opened: one at a time

    /** Whether a book may open now: no other book is being opened. */
    public static boolean canBookOpen(String file) {
        return sCurrBook == null;
    }

    public static void setCurrBook(String file, int type) {
        sCurrBook = file;
        sCurrBookType = type;
    }

    public static void clearBookStatus() {
        sCurrBook = null;
        sCurrBookType = 0;
    }

    public static void setReDownloadBookItem(Object bookItem) {
        sReDownloadBookItem = bookItem;
    }

    public static void setSwitchUser(boolean switchUser) {
        sSwitchUser = switchUser;
    }

    // ---- side swipes of the pager

    public static void setEnableScrollToRight(boolean enable) {
        sEnableScrollToRight = enable;
    }

    public static boolean getEnableScrollToRigh() {
        return sEnableScrollToRight;
    }

    public static void setEnableScrollToLeft(boolean enable) {
        sEnableScrollToLeft = enable;
    }

    public static boolean getEnableScrollToLeft() {
        return sEnableScrollToLeft;
    }

    public static void setPauseOnScrollListener(AbsListView listView, AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }
}
