/*
 * Shows an information-only variant of the account deletion screen. The shared
 * ClearAccountContentTip is filled with this screen's own title and content strings, and a close
 * button finishes the activity. Unlike ClearAccountActivity, it has no consent checkbox and sends
 * no request.
 */
package com.wellatro.news.ui.settings.clearAccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.ResourceUtil;

public class WemediaClearAccountActivity extends HipuBaseAppCompatActivity {

    private ClearAccountContentTip clearAccountContentTip;
    private TextView close;

    /**
     * Uses the same guard as ClearAccountActivity.launch: a null context or an Activity that is
     * already finishing starts nothing.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        final Intent intent = new Intent(context, WemediaClearAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_wemedia_account_layout);
        setToolbarTitleText(getString(R.string.clear_account_tip));
        initWidgets();
    }

    private void initWidgets() {
        close = (TextView) findViewById(R.id.close_page);
        // The close button just finishes this screen and returns no result to the caller.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearAccountContentTip = (ClearAccountContentTip) findViewById(R.id.clear_account_tip);
        clearAccountContentTip.setData(ResourceUtil.getString(R.string.wemedia_clear_account_tip_title),
                ResourceUtil.getString(R.string.wemedia_clear_account_tip_content));
    }

    /**
     * The toolbar back action goes through onBackPressed, the same path as the system back key.
     */
    @Override
    protected void onBack(View view) {
        onBackPressed();
    }
}
