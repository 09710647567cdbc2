/*
 * Debug page that hosts one test list fragment, chosen by the int extra "type". The launch helpers
 * each set a different type. AD maps to TestAdListFragment, NORMAL or a missing extra maps to
 * TestNewsListFragment, and every other value, FM included, maps to TestingOppoListFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdListFragment;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestNewsListFragment;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestingOppoListFragment;
import com.wellatro.video.view.FloatView;

public class TestChannelPageActivity extends BaseRefreshPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_channel_page);
        FloatView floatView = (FloatView) findViewById(R.id.float_video_view);
        initVideoComponent(floatView);
        setToolbarTitleText("测试");

        // With no extra the page falls back to NORMAL and shows the news list.
        int type = getIntent().getIntExtra(TYPE, NORMAL);

        Fragment fragment;
        // There is no branch for FM or OPPO; both reach the final else, so launchFmList and
        // launchOppoList show the same fragment.
        if (type == AD) {
            fragment = new TestAdListFragment();
        } else if (type == NORMAL) {
            fragment = new TestNewsListFragment();
        }
        // TODO: 测试FM
        else fragment = new TestingOppoListFragment();
        // replace with commitAllowingStateLoss puts the chosen fragment into the container without
        // failing if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Runs the parent's handling of the toolbar back view, then performs the normal back press.
     */
    @Override
    protected void onBack(View view) {
        super.onBack(view);
        onBackPressed();
    }

    public static void launchNewsList(Activity activity) {
        Intent intent = new Intent(activity, TestChannelPageActivity.class);
        intent.putExtra(TYPE, NORMAL);
        activity.startActivity(intent);
    }

    public static void launchAdList(Activity activity) {
        Intent intent = new Intent(activity, TestChannelPageActivity.class);
        intent.putExtra(TYPE, AD);
        activity.startActivity(intent);
    }

    public static void launchOppoList(Activity activity) {
        Intent intent = new Intent(activity, TestChannelPageActivity.class);
        intent.putExtra(TYPE, OPPO);
        activity.startActivity(intent);
    }

    public static void launchFmList(Activity activity) {
        Intent intent = new Intent(activity, TestChannelPageActivity.class);
        intent.putExtra(TYPE, FM);
        activity.startActivity(intent);
    }

    /**
     * The intent key and type values shared by the launch helpers and onCreate.
     */
    private static final String TYPE = "type";
    private static final int AD = 0;
    private static final int NORMAL = 1;
    private static final int OPPO = 2;
    private static final int FM = 3;
}
