/*
 * Shows test_wo_layout on a white window under a "wo测试" toolbar title.
 */
package com.wellatro.news.test;

import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

public class WoTestActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.text_white);
        setContentView(R.layout.test_wo_layout);
        setToolbarTitleText("wo测试");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onBack(View view) {
        // Runs the base class's back handling first, then the standard back press.
        super.onBack(view);
        onBackPressed();
    }
}
