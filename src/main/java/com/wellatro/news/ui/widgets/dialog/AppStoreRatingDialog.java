/*
 * Chooses the day or night rating layout in onCreate; the two public handlers take a View, the
 * signature that a layout's android:onClick attribute can bind to.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * Activity shown as a dialog that asks the user to rate the app in the app store.
 */
public class AppStoreRatingDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!NightModeConfig.getInstance().getNightMode()) {
            setContentView(R.layout.appstore_rating_dialog);
        } else {
            setContentView(R.layout.appstore_rating_dialog_night);
        }
    }

    /**
     * Opens a fixed web address with a view intent, closes this screen and stores
     * no_appstore_rating as true; onCancel closes without writing that flag.
     */
    public void onConfirm(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        String url = "http://app.mi.com/detail/60592";
        i.setData(Uri.parse(url));
        startActivity(i);

        finish();
        SettingsUtil.writeBoolean("no_appstore_rating", true);
    }

    public void onCancel(View v) {
        finish();
    }
}
