/*
 * Shows a fixed layout and adds no logic of its own. Back runs the base class's onBack and then
 * onBackPressed, in that order.
 */
package com.wellatro.news.test;

import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * Description 咪咕视界
 */
public class TestMiguTvActivity extends HipuBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_migu_tv);

    }

    @Override
    protected void onBack(View view) {
        super.onBack(view);
        this.onBackPressed();
    }
}
