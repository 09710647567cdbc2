/*
 * Hosts the city-picking screen. onCreate inflates the layout, calls CityDbUtil.createDatabase,
 * adds a CityFragment built from the launching intent's extras, and then titles the toolbar.
 * Callers normally enter through launch, which puts the current city name, its id and the
 * request-only flag into the intent. It starts the screen for a result only in request-only mode.
 * Swipe-back and the toolbar back action both go through onBackPressed.
 */
package com.wellatro.news.ui.settings.city.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.db.CityDbUtil;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;

/**
 * Only use for selecting city
 */
public class NewCityActivity extends HipuBasedCommentActivity {
    public static final String EXTRA_REQUEST_CITY_ONLY = "requestCityOnly";
    //current cid we are reading news of
    private String cityId;
    //current city we are reading news of
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_city_layout);

        CityDbUtil.createDatabase();
        Fragment fragment = initFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content_container, fragment)
                .commitAllowingStateLoss();

        // This must run after initFragment, because cityName is only read from the intent there
        // and the title depends on it.
        initToolbar();
    }

    private Fragment initFragment() {
        Intent intent = getIntent();
        cityName = intent.getStringExtra("current_city");
        cityId = intent.getStringExtra("current_cid");
        // If the extra is absent, this falls back to false, which is the mode launch uses when it
        // starts the screen without asking for a result.
        boolean requestCityOnly = intent.getBooleanExtra(EXTRA_REQUEST_CITY_ONLY, false);
        return CityFragment.newInstance(cityName, cityId, requestCityOnly);
    }

    private void initToolbar() {
        String title;
        // launch returns early on an empty name, so the choose-city title shows only when the
        // screen is started some other way.
        if (TextUtils.isEmpty(cityName))
            title = getString(R.string.choose_city);
        else
            title = getString(R.string.reset_city_title) + " " + cityName;
        setToolbarTitleText(title);
    }

    @Override
    public String getActionSrc() {
        return null;
    }

    @Override
    protected boolean allowSwipeEdge() {
        return true;
    }

    @Override
    protected void onSwipeBack() {
        onBackPressed();
    }

    public static void launch(Activity from, String cityName, String cid) {
        launch(from, cityName, cid, false);
    }

    public static void launch(Activity from, String cityName, String cid, boolean requestCityOnly) {
        if (from != null) {
            if (from.isFinishing())
                return;
            // Returning here means nothing opens at all when the city name is empty. The caller
            // gets no error and, in request-only mode, no result.
            if (TextUtils.isEmpty(cityName))
                return;

            Intent intent = new Intent(from, NewCityActivity.class);
            intent.putExtra("current_city", cityName);
            intent.putExtra("current_cid", cid);
            intent.putExtra(EXTRA_REQUEST_CITY_ONLY, requestCityOnly);
            // Only request-only mode uses startActivityForResult. It passes
            // CityFragment.REQUEST_CODE_CITY, which is the code the caller's onActivityResult
            // receives.
            if (requestCityOnly) {
                from.startActivityForResult(intent, CityFragment.REQUEST_CODE_CITY);
            } else {
                from.startActivity(intent);
            }
        }
    }

    @Override
    protected void onBack(View v) {
        onBackPressed();
    }
}
