/*
 * Shows a crash report passed in the "throw" extra and lets a long press copy it to the clipboard.
 * Pressing back relaunches the app's launch activity. logError is the entry point used by the
 * crash handler.
 */
package com.wellatro.jayray.crashcatcher;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.news.util.Log;

public class CrashHandleActivity extends AppCompatActivity {

    private static final String THROW = "throw";
    private String throwable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash_activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("CRASH");
        }
        if (getIntent() != null) {
            throwable = getIntent().getStringExtra(THROW);
        }
        // If the extra is missing or empty, no text or long-press listener is set up, though the
        // value is still logged below.
        if (!TextUtils.isEmpty(throwable)) {
            final TextView textView = (TextView) findViewById(R.id.crashInfo);
            textView.setText(throwable);
            // A long press copies the displayed text under the label "crashLog" and returns true,
            // which consumes the event.
            findViewById(R.id.crashContainer).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String info = textView.getText().toString();
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData logClipboard = ClipData.newPlainText("crashLog", info);
                    cmb.setPrimaryClip(logClipboard);
                    Toast.makeText(CrashHandleActivity.this, "Crash log copied", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
        Log.e("Crash:", throwable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, the app is restarted from its
        // launcher intent; CLEAR_TOP removes any activities above an existing instance of it.
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public static void logError(Context context, String crashTrace) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, CrashHandleActivity.class);
                intent.putExtra(THROW, crashTrace);
                // NEW_TASK is needed because the context may not be an activity, for example the
                // context captured by CrashCatcherApplication.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
