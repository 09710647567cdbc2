/*
 * Shows one of two static layouts chosen by a string extra set through launch, and closes itself
 * at once for any other value.
 */
package com.wellatro.news.ui.settings.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

public class AboutDetailActivity extends HipuBaseAppCompatActivity {
    public static final String ACTION = "action";
    public static final String CONTACT_US = "contact_us";
    public static final String FOCUS_US = "focus_us";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra(ACTION);
        // Calling equalsIgnoreCase on the constant means a missing extra (null) falls through to
        // finish without throwing, and case differences such as "CONTACT_US" still match.
        if (CONTACT_US.equalsIgnoreCase(action)) {
            setContentView(R.layout.layout_contact_us);
        } else if (FOCUS_US.equalsIgnoreCase(action)) {
            setContentView(R.layout.layout_focus_us);
        } else {
            finish();
        }
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    /**
     * Starts the detail page with no transition override, unlike the web pages opened from the
     * About screen.
     */
    public static void launch(Activity activity, String action) {
        Intent intent = new Intent(activity, AboutDetailActivity.class);
        intent.putExtra(ACTION, action);
        activity.startActivity(intent);
    }

}
