/*
 * Hosts a VerticalFragment for the VerticalData passed under the "vertical_data" extra and titles
 * the toolbar with its verticalName. launch builds that intent. The toolbar back view triggers a
 * normal back press.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalFragment;
import com.wellatro.video.view.FloatView;

public class VerticalPageActivity extends BaseRefreshPageActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_channel_page);
        FloatView floatView = (FloatView) findViewById(R.id.float_video_view);
        initVideoComponent(floatView);
        VerticalData data = (VerticalData) getIntent().getSerializableExtra("vertical_data");
        VerticalFragment fragment = VerticalFragment.newInstance(data);


        // The fragment is added once here; no later code replaces it.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();

        setToolbarTitleText(data.verticalName);

    }

    /**
     * Runs the parent's handling of the toolbar back view, then performs the normal back press.
     */
    @Override
    protected void onBack(View view) {
        super.onBack(view);
        onBackPressed();
    }

    /**
     * Stores the data under the key onCreate reads.
     */
    public static void launch(Activity activity, VerticalData verticalData) {
        Intent intent = new Intent(activity, VerticalPageActivity.class);
        intent.putExtra("vertical_data", verticalData);
        activity.startActivity(intent);
    }
}
