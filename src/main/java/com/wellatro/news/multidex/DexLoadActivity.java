/*
 * Runs MultiDex installation in its own activity behind a progress dialog that cannot be
 * cancelled, then signals whoever started it. onCreate takes the Messenger from the "MESSENGER"
 * extra, builds the dialog and starts DexLoadTask. That task installs the secondary dex files off
 * the main thread and sends an empty message through the Messenger. When it completes, it
 * dismisses the dialog and finishes the activity.
 */
package com.wellatro.news.multidex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.support.multidex.MultiDex;
import android.view.Window;

public class DexLoadActivity extends Activity {
    private Messenger messenger;
    private ProgressDialog mProgessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The starter's handler treats any message arriving on this Messenger as the completion
        // signal.
        Parcelable parcelable = getIntent().getParcelableExtra("MESSENGER");
        messenger = (Messenger)parcelable;
        initProgressDialog();
        DexLoadTask task = new DexLoadTask();
        task.execute();
    }

    private void initProgressDialog() {
        mProgessDialog = new ProgressDialog(this, 3);
        mProgessDialog.setMessage("正在加载，请稍后...");
        mProgessDialog.setCancelable(false);
        mProgessDialog.setCanceledOnTouchOutside(false);
        Window window = mProgessDialog.getWindow();
        // The title feature is requested before the dialog is first shown, because a window
        // feature cannot be requested after its content exists.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mProgessDialog != null && !mProgessDialog.isShowing()) mProgessDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgessDialog != null && mProgessDialog.isShowing()) mProgessDialog.dismiss();
    }

    /**
     * Left empty so the user cannot leave before installation completes.
     */
    @Override
    public void onBackPressed() {
    }

    private class DexLoadTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                MultiDex.install(getApplication());
                Message message = Message.obtain();
                // Sent only after install returns normally; if install throws, no message goes out
                // and the exception is just printed.
                messenger.send(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mProgessDialog != null && mProgessDialog.isShowing()) mProgessDialog.dismiss();
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

}
