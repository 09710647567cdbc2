package com.torbedor.iReader.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.ApkInstaller;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * A screen's message handler and its share of the screen's lifecycle: messages go to the
 * screen's callback while it lives (a subclass handles what the callback leaves), night mode
 * changes reach the page (the controler) while it is resumed.
 */
public class HandlerMessageHelper<T extends Activity> implements Handler.Callback {

    /** The end of a payment the host app made: extra "result" is "success" or "fail". */
    public static final String ACTION_PAY_RESULT = "com.torbedor.pay.result";

    private final T activity;
    private final Handler.Callback callback;
    private final GlobalObserver.NightChangeObserver nightObserver;
    private Handler handler;
    private BroadcastReceiver payReceiver;
    /** The page this helper works for. */
    protected WeakReference<Object> mControler;
    /** The page shows a web page (OnlineHelper). */
    protected boolean isWebPage;

    public HandlerMessageHelper(T activity, Handler.Callback callback, Object controler) {
        this.activity = activity;
        this.callback = callback;
        this.mControler = new WeakReference<Object>(controler);
        this.nightObserver = controler instanceof GlobalObserver.NightChangeObserver ? (GlobalObserver.NightChangeObserver) controler : null;
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    public T getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return callback != null && callback.handleMessage(msg);
    }

    /** Hides the page's progress dialog; a page that shows one (OnlineHelper) says how. */
    public void hideProgressDialog() {
    }

    /** A result of a screen this page started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Waits for the end of the payment the host makes (ACTION_PAY_RESULT): 624 paid, 625 not paid. */
    public void registerWxReceiver() {
        if (payReceiver != null || activity == null) {
            return;
        }
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handler.sendEmptyMessage("success".equals(intent.getStringExtra("result")) ? 624 : 625);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_PAY_RESULT);
        if (Build.VERSION.SDK_INT >= 33) {
            activity.getApplicationContext().registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.getApplicationContext().registerReceiver(payReceiver, filter);
        }
    }

    public void unregisterWxReceiver() {
        if (payReceiver == null) {
            return;
        }
        try {
            activity.getApplicationContext().unregisterReceiver(payReceiver);
        } catch (IllegalArgumentException e) {
            LOG.e(e);
        }
        payReceiver = null;
    }

    /**
     * Asks (tip) to install the package apkName that the app carries in its assets, and installs
     * it on yes; says so when the app carries none.
     */
    public void apkInstallConfirm(String tip, final String apkName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ask_tital)
                .setMessage(tip)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        installAsset(apkName);
                    }
                })
                .show();
    }

    final void installAsset(String apkName) {
        String path = PATH.getCacheDir() + apkName;
        InputStream in = null;
        try {
            in = activity.getAssets().open(apkName);
            if (FILE.copy(in, path)) {
                ApkInstaller.install(activity, path);
                return;
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            FILE.close(in);
        }
        Toast.makeText(activity, R.string.install_fail, Toast.LENGTH_SHORT).show();
    }

    public void onResume() {
        if (nightObserver != null) {
            GlobalObserver.getInstance().registerNightChangeObserver(nightObserver);
        }
    }

    public void onPause() {
        if (nightObserver != null) {
            GlobalObserver.getInstance().unRegisterNightChangeObserver(nightObserver);
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (nightObserver != null) {
            GlobalObserver.getInstance().unRegisterNightChangeObserver(nightObserver);
        }
        unregisterWxReceiver();
        handler.removeCallbacksAndMessages(null);
    }
}
