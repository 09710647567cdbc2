/*
 * Shows translucent_status_bar_test on a white window and routes taps on button1 and button2 to
 * onClick.
 */
package com.wellatro.news.test;

import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.nightmode.preference.NightModeConfig;

public class TestTranslucentStatusBarActivity extends HipuBaseAppCompatActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translucent_status_bar_test);
        getWindow().setBackgroundDrawableResource(R.color.text_white);

        // The activity itself is the click listener for both buttons, so onClick tells them apart
        // by view id.
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);

    }

    @Override
    protected void onBack(View view) {
        // The toolbar back action is routed through the normal back handling.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        boolean isNightModel = NightModeConfig.getInstance().getNightMode();
        if (v.getId() ==R.id.button1){

            return;
        }

        if (v.getId() == R.id.button2){

        }
    }

}
