/*
 * Shows the latitude and longitude held by the LocationFromImageCache singleton. init either fills
 * the views at once or, when the cache reports no location yet, registers the activity through
 * registerAsWeakReference so that onLocationChanged fills them later.
 */
package com.wellatro.news.test;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.LocationFromImageCache;

public class TestLocationFromImageActivity extends HipuBaseAppCompatActivity implements LocationFromImageCache.LocationFromImageObserver {
    private TextView vLatitude;
    private TextView vLongitude;
    private TextView vAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_from_image_test);

        init();
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    private void init() {
        vLatitude = (TextView) findViewById(R.id.latitude);
        vLongitude = (TextView) findViewById(R.id.longitude);
        vAddress = (TextView) findViewById(R.id.city);


        // The views must be looked up before this branch, because both paths can end in
        // onLocationChanged, which writes to them.
        if (LocationFromImageCache.getInstance().hasnotLocation()) {
            LocationFromImageCache.getInstance().registerAsWeakReference(TestLocationFromImageActivity.this);
        } else {
            onLocationChanged();
        }
    }


    @Override
    public void onLocationChanged() {
        // Values are read from the cache on each call rather than passed in, so every notification
        // shows the cache's current values.
        vLatitude.setText("纬度：" + LocationFromImageCache.getInstance().getLatitude());
        vLongitude.setText("经度：" + LocationFromImageCache.getInstance().getLongitude());
        Location location = new Location("noGPSLocation");
        location.setLatitude(LocationFromImageCache.getInstance().getLatitude());
        location.setLongitude(LocationFromImageCache.getInstance().getLongitude());
    }
}
