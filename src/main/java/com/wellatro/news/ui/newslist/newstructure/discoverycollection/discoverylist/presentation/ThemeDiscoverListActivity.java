/*
 * Hosts the theme discover list. launch packs the album id and content ids into intent extras, and
 * onCreate hands those extras to a new list fragment and subscribes to the default EventBus. When
 * the presenter posts the title event after a refresh, that event sets the toolbar title. The
 * subscription lasts from onCreate to onDestroy.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.ui.newslist.newstructure.channelpage.BaseRefreshPageActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeDiscoverListActivity extends BaseRefreshPageActivity {
    /**
     * ThemeDiscoverListFragment reads these same keys from its arguments, so the names must match
     * on both sides.
     */
    public static final String ALBUM_ID = "album_id";
    public static final String CONTENTIDS = "contentids";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_channel_page);
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // registration from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ThemeDiscoverListFragment fragment = ThemeDiscoverListFragment.newInstance(getIntent().getExtras());
        // commitAllowingStateLoss does not throw if the activity state was already saved, but in
        // that case this add can be lost when the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();

        // Night mode picks the panel_bg_nt colour for the toolbar; otherwise panel_bg is used.
        setToolbarBackground(NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color
                .panel_bg_nt)
                :getResources().getColor(R.color.panel_bg));
    }

    public static void launch(Activity context, String channelFromId, String collectionContentIds) {
        Intent intent = new Intent(context, ThemeDiscoverListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ALBUM_ID, channelFromId);
        bundle.putString(CONTENTIDS, collectionContentIds);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every IBaseEvent posted on the default bus and handles it on the main thread, but
     * only the title event is acted on. The bus is global, so a title event from any presenter
     * reaches every registered instance of this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof GetThemeDiscoverTitleSucceedEvent) {
            setToolbarTitleText(((GetThemeDiscoverTitleSucceedEvent) event).title);
            setToolbarTitleSize(DensityUtil.dp2px(18.0F));
            getToolbarTitleView().getPaint().setFakeBoldText(true);
        }
    }
}
