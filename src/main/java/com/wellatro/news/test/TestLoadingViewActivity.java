/*
 * Shows a layout containing a loading placeholder view and looks that view up. Back runs the base
 * onBack first and then the standard back handling.
 */
package com.wellatro.news.test;

import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.refreshcomponent.base.LoadingPlaceHolderView;

public class TestLoadingViewActivity extends HipuBaseAppCompatActivity {
    private LoadingPlaceHolderView placeHolderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_loading_view);
        placeHolderView = (LoadingPlaceHolderView)findViewById(R.id.test_loadingview);
    }

    @Override
    protected void onBack(View v) {
        super.onBack(v);
        onBackPressed();
    }
}
