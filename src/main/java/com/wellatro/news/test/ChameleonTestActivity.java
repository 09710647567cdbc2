/*
 * Debug screen for the Chameleon template system. It shows the current template version, the API
 * version and the client version, lets the tester turn remote mode on or off and edit the remote
 * root, and starts a template update check. The two listener fields are registered on the
 * DynamicResourceManager singleton in onCreate and cleared in onDestroy; they write the update API
 * response and the resource download result into two text views. Remote mode and the remote URL
 * are held in fields and pushed to the Chameleon singleton whenever the switch or the text
 * changes.
 */
package com.wellatro.news.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.ChameleonParser;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.dynamic.DynamicResourceManager;
import com.wellatro.news.util.ReportVersionUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 服务端版本升级模板后，测试的Activity
 */

public class ChameleonTestActivity extends AppCompatActivity {

    /**
     * Last remote root loaded or typed. It is always sent to Chameleon together with useRemote, so
     * the two fields must stay in step.
     */
    String remoteUrl;
    Boolean useRemote;
    EditText remoteUrlEdit;
    ChameleonParser chameleonParser;

    /**
     * Receives the template update API result. runOnUiThread keeps the TextView write on the main
     * thread, whichever thread delivers the callback.
     */
    private DynamicResourceManager.IUpdateResponseListener updateResponseListener = new DynamicResourceManager.IUpdateResponseListener() {
        @Override
        public void onSuccess(final JSONObject response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.api_response)).setText("API Return : " + response.toString());
                }
            });
        }

        @Override
        public void onError(final Throwable throwable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.api_response)).setText("API Fail due to  : " + throwable.getLocalizedMessage());
                }
            });
        }
    };

    /**
     * Reports the outcome of each resource file download. On success it shows the URL, the
     * absolute path and the length in bytes; on failure it shows the URL and the error text.
     */
    private DynamicResourceManager.IDownloadResourceListener downloadResourceListener = new DynamicResourceManager.IDownloadResourceListener() {

        @Override
        public void onSuccess(final String url, final File file) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String message = "Download Resource File Success  url : %s File path : %s  size : %d";
                    ((TextView) findViewById(R.id.download_result)).setText(String.format(message, url, file.getAbsolutePath(), file.length()));
                }
            });

        }

        @Override
        public void onError(final String url, final String error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String message = "Download Resource File Fail  url : %s  due to %s";
                    ((TextView) findViewById(R.id.download_result)).setText(String.format(message, url, error));

                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing in this activity turns debug mode back off, onDestroy included.
        HipuApplication.getInstance().getChameleon().setDebugMode(true);
        chameleonParser = new ChameleonParser(this);
        // The initial switch and URL state come from Chameleon, so the screen opens showing
        // whatever mode Chameleon currently holds.
        useRemote = Chameleon.getInstance().isRemoteMode();
        remoteUrl = Chameleon.getInstance().getRemoteRoot();

        // These registrations on the singleton are undone in onDestroy, because the anonymous
        // listeners hold a reference to this activity.
        DynamicResourceManager.getInstance().setUpdateResponseListener(updateResponseListener);
        DynamicResourceManager.getInstance().setDownloadResourceListener(downloadResourceListener);
        // Must come before every findViewById call below, which would otherwise find no views.
        setContentView(R.layout.activity_chameleon_test);

        ((TextView) findViewById(R.id.version)).setText("Chameleon CPV : " + ResourceManager.getInstance().getCurrentVersion());
        ((TextView) findViewById(R.id.api_version)).setText("API Version : 026400");
        ((TextView) findViewById(R.id.client_version)).setText("Client Version : " + ReportVersionUtil.getAppVersion());


        remoteUrlEdit = (EditText) findViewById(R.id.remote_url);
        // An empty stored root keeps the text the layout already placed in the field instead of
        // clearing it.
        remoteUrlEdit.setText(TextUtils.isEmpty(remoteUrl) ? remoteUrlEdit.getText() : remoteUrl);
        remoteUrlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit pushes the full text to Chameleon at once, together with the current
                // switch state, so there is no separate save step.
                remoteUrl = s.toString();
                Chameleon.getInstance().setRemoteMode(useRemote, remoteUrl);
            }
        });
        // The URL field can be edited only while remote mode is on.
        remoteUrlEdit.setEnabled(useRemote);
        ((Switch) findViewById(R.id.whether_open_remote)).setChecked(useRemote);
        ((Switch) findViewById(R.id.whether_open_remote)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useRemote = isChecked;
                // Uses the latest remoteUrl, which the text watcher keeps current.
                Chameleon.getInstance().setRemoteMode(isChecked, remoteUrl);
                remoteUrlEdit.setEnabled(isChecked);
                // The update check is enabled exactly when remote mode is off. The same rule is
                // applied once at startup below.
                findViewById(R.id.check_update_btn).setEnabled(useRemote ? false : true);
            }
        });
        findViewById(R.id.check_update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) findViewById(R.id.api_response)).setText("");
                ((TextView) findViewById(R.id.download_result)).setText("");
                // Both result views are cleared first, so the text that follows belongs to this
                // check. The results arrive through the two listener fields.
                DynamicResourceManager.getInstance().checkChameleonTemplateUpdate();
            }
        });
        findViewById(R.id.check_update_btn).setEnabled(useRemote ? false : true);
    }

    @Override
    protected void onDestroy() {
        // Clearing the listeners stops the manager from calling back into a destroyed activity and
        // from keeping it alive.
        DynamicResourceManager.getInstance().setUpdateResponseListener(null);
        DynamicResourceManager.getInstance().setDownloadResourceListener(null);
        super.onDestroy();
    }
}
