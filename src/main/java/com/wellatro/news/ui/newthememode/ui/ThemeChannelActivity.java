/*
 * Shows one channel's article list under a collapsing app bar whose background is a blurred copy
 * of the channel image. launch packs the Channel fields into Intent extras, and onCreate rebuilds
 * a Channel from them in initData before initWidgets sets up the header, toolbar and list. That
 * order matters because each widget setup step reads mChannel. The app bar offset drives a ratio
 * shared by both header containers, and the list fragment sends channel info back so the header
 * can show author details. The toolbar container is told about the activity's resume and destroy.
 */
package com.wellatro.news.ui.newthememode.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.WindowManager;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.glide.listener.imageload.OnWrapperImageResponseStatusListener;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.ui.widget.AppBarRatioListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.IThemeChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.ThemeChannelFragment;
import com.wellatro.news.ui.widgets.ThemeChannel.ThemeChannelHearInfoContainer;
import com.wellatro.news.ui.widgets.ThemeChannel.ThemeChannelToolBarContainer;
import com.wellatro.news.util.SdkUtil;

/**
 * 主题频道页面
 */
@Deprecated
@SuppressLint("Registered")
public class ThemeChannelActivity extends HipuBaseAppCompatActivity {

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private YdNetworkImageView mCollapsingToolbarBgImage;

    private Channel mChannel;
    /**
     * Starts at 1 and is replaced by the "source_type" extra, which also falls back to 1. It
     * reaches the toolbar container only, because the list fragment's ChannelData uses a fixed 1.
     */
    private int mSourceType = 1;

    private ThemeChannelToolBarContainer mThemeChannelToolBarContainer;
    private ThemeChannelHearInfoContainer mThemeChannelHearInfoContainer;

    /**
     * @param from        页面来源
     * @param mChannel    频道数据信息
     * @param mSourceType 点击部分位置来源
     */
    public static void launch(
            @NonNull final Activity from,
            @NonNull final Channel mChannel,
            final int mSourceType) {
        // Each Channel field goes into its own extra under a string key, and initData reads back
        // the same keys. Renaming a key on only one side gives null or false on the other.
        Intent i = new Intent(from, ThemeChannelActivity.class);
        i.putExtra("channelid", mChannel.id);
        i.putExtra("channelname", mChannel.name);
        i.putExtra("channelimage", mChannel.image);
        i.putExtra("from_id", mChannel.fromId);
        i.putExtra("channel_unsubscribable_flag", mChannel.unSubscribable);
        i.putExtra("channeltype", mChannel.type);
        i.putExtra("channel_unshare_flag", mChannel.unshareFlag);
        i.putExtra("source_type", mSourceType);
        from.startActivity(i);
        // Replaces the default transition with slide_in_right for the new screen and stay for the
        // caller.
        from.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    @Override
    public int getPageEnumId() {
        // Fixed page id that this screen hands to the base activity.
        return 131;
    }


    /**
     * This hook and the three below return false for the base activity's status bar handling; the
     * toolbar and header are instead offset by hand in setToolbarWidgetsInfo.
     */
    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return false;
    }

    @Override
    protected boolean setNeedAddStatusBarHeightOnBaseActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and 20 the window flag makes the status bar translucent, so content can draw
        // beneath it. The flag is added before the layout is set.
        if (SdkUtil.isApi19or20()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.theme_channel_list_layout);
        initData();
        initWidgets();
    }

    private void initData() {
        final Intent intent = getIntent();
        // Set before the null check, so it is cleared even when there is no intent.
        allowSetStatusBar = false;
        if (intent == null) {
            return;
        }
        mChannel = new Channel();
        mChannel.id = intent.getStringExtra("channelid");
        mChannel.name = intent.getStringExtra("channelname");
        mChannel.image = intent.getStringExtra("channelimage");
        mChannel.fromId = intent.getStringExtra("from_id");
        // Boolean and int extras fall back to false and 1 when absent, while missing string extras
        // come back as null.
        mChannel.unSubscribable = intent.getBooleanExtra("channel_unsubscribable_flag", false);
        mChannel.type = intent.getStringExtra("channeltype");
        mChannel.unshareFlag = intent.getBooleanExtra("channel_unshare_flag", false);
        mSourceType = intent.getIntExtra("source_type", 1);
    }


    private void initWidgets() {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_navi_detail);
        mCollapsingToolbarBgImage = (YdNetworkImageView) findViewById(R.id.bg);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_navi_detail);
        // Removes any navigation icon the toolbar already has.
        mToolbar.setNavigationIcon(null);

        mThemeChannelHearInfoContainer = (ThemeChannelHearInfoContainer) findViewById(R.id.header_info);
        mThemeChannelToolBarContainer = (ThemeChannelToolBarContainer) findViewById(R.id.toolbar_info);

        // The header and toolbar get their channel data before the list fragment is added, so the
        // fragment's update callback finds a header that is already filled.
        setToolbarWidgetsInfo();
        loadRecycleView();
    }

    private void setToolbarWidgetsInfo() {
        // With no image URL the background view is left as the layout defines it.
        if (!TextUtils.isEmpty(mChannel.image)) {
            // Requests the channel image as a direct URL with a blur effect; the size and blur
            // arguments are passed as they stand.
            mCollapsingToolbarBgImage.withImageUrl(mChannel.image)
                    .withImageSize(4)
                    .withDirectUrl(true)
                    .withBlurEffect(13)
                    .withResponseStatusListener(new OnWrapperImageResponseStatusListener() {
                        @Override
                        public void onFinished(Drawable response) {
                            super.onFinished(response);
                            // Only a non-null drawable replaces the background, which is then
                            // shown at 0.7 alpha.
                            if (response != null && mCollapsingToolbarBgImage != null) {
                                mCollapsingToolbarBgImage.setImageDrawable(response);
                                mCollapsingToolbarBgImage.setAlpha(0.7f);
                            }
                        }
                    })
                    .build();
        }

        // Push the toolbar and header below the translucent status bar
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            int statusBarHeight = SystemBarUtils.getStatusBarHeight();
            CollapsingToolbarLayout.LayoutParams mToolbarParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            // Adds the status bar height to the existing top margin rather than replacing it. For
            // example, a 0 px margin with a 60 px status bar becomes 60 px.
            mToolbarParams.setMargins(
                    mToolbarParams.leftMargin, mToolbarParams.topMargin + statusBarHeight,
                    mToolbarParams.rightMargin, mToolbarParams.bottomMargin);
            mToolbar.setLayoutParams(mToolbarParams);

            // The same params variable is reused for the header container, which gets the same
            // shift so it stays level with the toolbar.
            mToolbarParams = (CollapsingToolbarLayout.LayoutParams) mThemeChannelHearInfoContainer.getLayoutParams();
            mToolbarParams.setMargins(
                    mToolbarParams.leftMargin, mToolbarParams.topMargin + statusBarHeight,
                    mToolbarParams.rightMargin, mToolbarParams.bottomMargin);
            mThemeChannelHearInfoContainer.setLayoutParams(mToolbarParams);
        }


        mThemeChannelToolBarContainer.setData(mChannel, this, mSourceType, false);

        mThemeChannelHearInfoContainer.setChannel(mChannel);
        // The offset listener is attached only after both containers hold their channel data.
        setAppBarChangeListener();

        // The toolbar becomes the support action bar last, once its margins are final.
        setToolbar();
    }

    private void setAppBarChangeListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarRatioListener() {
            @Override
            public void onRatioChanged(float ratio) {
                float scaleRatio;
                // Nothing changes during the first half of the ratio. Below 0.5 both containers
                // get 0, and above it the range 0.5 to 1 is stretched to 0 to 1. For example, 0.75
                // gives 0.5 and 1 gives 1.
                if (ratio < 0.5) {
                    scaleRatio = 0;
                } else {
                    scaleRatio = 2 * ratio - 1;
                }
                if (mThemeChannelToolBarContainer != null) {
                    mThemeChannelToolBarContainer.setRatio(scaleRatio);
                }
                if (mThemeChannelHearInfoContainer != null) {
                    mThemeChannelHearInfoContainer.setRatio(scaleRatio);
                }
            }
        });
    }

    private void setToolbar() {
        // setSupportActionBar is skipped when the toolbar view is absent.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    private void loadRecycleView() {
        // Uses sourceType 1 regardless of mSourceType, and takes the group ids from fields
        // inherited from the base activity.
        ChannelData channelData = ChannelData.newBuilder().channel(mChannel).
                groupId(currentGroupId).
                groupFromId(currentGroupFromId).
                sourceType(1).
                build();

        ThemeChannelFragment fragment = ThemeChannelFragment.newInstance(channelData);
        // Each time the fragment reports channel info, a non-null result is forwarded to the
        // header so its author section is refreshed.
        fragment.setOnChannelInfoUpdateListener(
                new IThemeChannelPresenter.OnChannelInfoUpdateListener() {
                    @Override
                    public void onUpdate(FetchNewsListResponse.ChannelInfo channelInfo) {
                        if (channelInfo != null && mThemeChannelHearInfoContainer != null) {
                            //更新相关主题数据
                            mThemeChannelHearInfoContainer.updateAuthorInfo(channelInfo);
                        }
                    }
                }
        );
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved; the cost is that the transaction may be lost on a state restore.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar container's resume runs after the activity's own onResume.
        mThemeChannelToolBarContainer.onResume();
    }

    @Override
    protected void onDestroy() {
        // The container is torn down before super.onDestroy, while the activity is still alive.
        mThemeChannelToolBarContainer.onDestroy();
        super.onDestroy();
    }

}
