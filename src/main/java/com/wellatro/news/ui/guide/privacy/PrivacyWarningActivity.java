/*
 * Shows the privacy dialog in its own activity and sends the user's answer back through the
 * Messenger that came in the launching intent. PrivacyWarningManager waits for that reply. Both
 * dialog buttons send SUCCESS, which closes the activity after 500 ms and ends the process 5 s
 * later. An uncaught exception in the process sends FAIL and closes the activity at once.
 */
package com.wellatro.news.ui.guide.privacy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;

import com.wellatro.news.ui.guide.newuser.PrivacyDialog;
import com.wellatro.news.ui.guide.privacy.PrivacyWarningManager.MESSAGE_TYPE;

public class PrivacyWarningActivity extends AppCompatActivity implements Thread.UncaughtExceptionHandler{
    protected static final int DELAY_FINISH_TIME = 5000;
    private Messenger mMessenger;
    private PrivacyDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so a crash during creation still reaches
        // uncaughtException and sends FAIL.
        Thread.setDefaultUncaughtExceptionHandler(this);
        super.onCreate(savedInstanceState);
        // The key must match the extra that ConnectionWarningThread writes. If the extra is
        // absent, mMessenger stays null and uncaughtException does not report.
        mMessenger = getIntent().getParcelableExtra("MESSENGER");

        iniDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void iniDialog(){
        mDialog = PrivacyDialog.newInstance();
        mDialog.setDialogListener(new PrivacyDialog.DialogListener() {
            @Override
            public void onBtnLeftClick() {
                onFinish(MESSAGE_TYPE.SUCCESS);
            }

            @Override
            public void onBtnRightClick() {
                onFinish(MESSAGE_TYPE.SUCCESS);
            }
        });
        mDialog.show(this);
    }

    private void showNetworkConnectionWarning(){
        if (mDialog!= null && !mDialog.isVisible()) {
            mDialog.show(PrivacyWarningActivity.this);
        }
    }

    /**
     * The result is sent first. Then, whatever the send did, the finally block dismisses the
     * dialog and closes the activity. A RemoteException is only logged, so the activity still
     * finishes.
     */
    private void onFinish(@MESSAGE_TYPE int messageType) {
        try {
            Message message = Message.obtain();
            message.what = messageType;
            mMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }finally {
            if (mDialog != null) {
                mDialog.dismiss();
            }

            if (messageType == MESSAGE_TYPE.FAIL) {
                finish();
                overridePendingTransition(0, 0);
            } else {
                // On the success path the activity finishes after 500 ms, while delayFinish
                // separately ends the whole process after DELAY_FINISH_TIME (5000 ms).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }, 500);

                delayFinish();
            }
        }
    }

    /**
     * Kills the whole application after a delay.
     */
    private void delayFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, DELAY_FINISH_TIME);
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null){
            mDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Reports only when a Messenger was received.
        if(mMessenger != null){
            onFinish(MESSAGE_TYPE.FAIL);
        }
    }
}
