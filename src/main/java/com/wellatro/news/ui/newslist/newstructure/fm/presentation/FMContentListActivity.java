/*
 * Hosts the FM channel page: a collapsing header with a cover image, share and subscribe controls,
 * above an FMContentListFragment. launch packs a channel id, a cover image URL and a channel name
 * into the intent extras. initWidget, run from onCreate after setContentView, reads those extras
 * to add the list fragment, build the Channel used for sharing and subscribing, and load the
 * cover, whose blurred copy becomes the header background. The app bar's collapse ratio drives the
 * header alpha and the visibility of one subscribe button, and both subscribe buttons share one
 * listener and are kept in step by the subscription callbacks and by onResume.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.ui.widget.AppBarRatioListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channelpage.BaseRefreshPageActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.ui.widgets.button.YdSubscribeButtonWithSolidBackground;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.SdkUtil;
import com.wellatro.news.util.subscribe.SubscribeInvoker;
import com.wellatro.news.util.subscribe.command.ISubscriptionCommand;
import com.wellatro.news.util.subscribe.command.SubscribeChannelCommand;
import com.wellatro.news.util.subscribe.command.UnsubscribeChannelCommand;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdRelativeLayout;

/**
 * des:有声频道
 */
public class FMContentListActivity extends BaseRefreshPageActivity implements View.OnClickListener {

    private FMContentListFragment fragment;
    private YdProgressButton.OnButtonClickListener onButtonClickListener;
    //样式相应
    private Toolbar mToolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private YdImageView btnBack, share;
    private YdRoundedImageView imageCover, imageShadow, imageBackground;
    private YdRelativeLayout head_container;
    private YdSubscribeButtonWithSolidBackground bookButton, book;
    /**
     * Built from the extras in initWidget and replaced by the user's stored channel when a
     * subscription action finds one; sharing and the booked-state checks read whichever object is
     * current.
     */
    private Channel mChannel;//频道

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and 20 only, the window flag makes the status bar translucent.
        if (SdkUtil.isApi19or20()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.layout_fm_content_list);
        initWidget();
    }

    /**
     * These three keys must match the getString calls in initWidget; the same extras bundle is
     * also handed to the list fragment as its arguments.
     */
    public static void launch(Context context, String channelId, String channelBg, String channelName) {
        Intent intent = new Intent(context, FMContentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from_id", channelId);
        bundle.putString("channel_bg", channelBg);
        bundle.putString("channelname", channelName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getPageEnumId() {
        return 0;
    }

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

    /**
     * Back runs the normal back handling; share builds a new ShareFragment around the current
     * mChannel on each tap and shows it only when isShowing reports false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.share:
                ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                        .shareDataAdapter(new ChannelShareDataAdapter(mChannel)));
                if (!shareFragment.isShowing()) {
                    shareFragment.show(getSupportFragmentManager(), null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both subscribe buttons are synced again with GroupDataManager on every resume, so a
        // subscription changed on another screen shows here; mChannel is already set because
        // initWidget runs in onCreate.
        bookButton.setSelected(GroupDataManager.getInstance().isChannelBooked(mChannel));
        book.setSelected(GroupDataManager.getInstance().isChannelBooked(mChannel));
        // The background is a plain color resource chosen by the current night-mode setting, so it
        // picks up a mode change made while the page was away.
        imageBackground.setImageResource(NightModeConfig.getInstance().getNightMode() ? R.color.panel_bg_nt : R.color.panel_bg);
    }

    private void initWidget() {
        mToolbar = findViewById(R.id.toolbar_navi_detail);
        mToolbar.setNavigationIcon(null);
        mAppBarLayout = findViewById(R.id.appbar_navi_detail);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_navi_detail);

        btnBack = findViewById(R.id.btnBack);
        share = findViewById(R.id.share);
        imageCover = findViewById(R.id.imageCover);
        imageShadow = findViewById(R.id.imageShadow);
        imageBackground = findViewById(R.id.imageBackground);
        head_container = findViewById(R.id.head_container);
        bookButton = findViewById(R.id.bookButton);
        book = findViewById(R.id.book);
        //模糊
        imageShadow.setVisibility(View.INVISIBLE);
        bookButton.setUnSelectedText(getString(R.string.book));
        bookButton.setSelectedText(getString(R.string.booked));
        book.setUnSelectedText(getString(R.string.book));
        book.setSelectedText(getString(R.string.booked));

        btnBack.setOnClickListener(this);
        share.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        share.setOnClickListener(this);

        // Must run after the views above are looked up, because it edits their layout params.
        supportTranslucentStatusBar();

        //内容列表
        Bundle bundle = this.getIntent().getExtras();
        fragment = FMContentListFragment.newInstance(bundle);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of losing it if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment).commitAllowingStateLoss();
        //分享 订阅
        mChannel = new Channel();
        mChannel.fromId = bundle.getString("from_id");
        mChannel.name = bundle.getString("channelname");
        mChannel.type = "fm";
        imageCover.setCustomizedImageSize(DensityUtil.dp2px(100), DensityUtil.dp2px(100));
        imageCover.setImageUrl(bundle.getString("channel_bg"), 5, false, false, new OnImageResponseStatusListener() {
            @Override
            public void onProgress(int current, long total, long timePassed) {

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onFinished(final Drawable response) {
                // A drawable that cannot be turned into a bitmap ends the callback here, which
                // leaves the default header background in place and the shadow hidden.
                Bitmap origin = BitmapUtils.drawableToBitmap(response);
                if (origin == null) return;
                // The image is first scaled to a fixed 150 by 150 bitmap and then blurred, both on
                // the logic thread, so the cost does not depend on the source size and stays off
                // the UI thread; only the view updates are posted back to the UI thread.
                ThreadUtils.post2Logic(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap tempBitmap = Bitmap.createScaledBitmap(origin, 150, 150, true);
                        final Bitmap convert = BitmapUtils.fastblur(FMContentListActivity.this, tempBitmap, 13);
                        ThreadUtils.post2UI(new Runnable() {
                            @Override
                            public void run() {
                                if (collapsingToolbarLayout != null)
                                    collapsingToolbarLayout.setBackground(new BitmapDrawable(convert));
                                if (imageShadow != null) imageShadow.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarRatioListener() {
            @Override
            public void onRatioChanged(float ratio) {
                // The header alpha follows the ratio directly, while bookButton shows only when
                // the ratio is exactly 0. At 0.5 the header is half transparent and bookButton is
                // invisible; at 0 the header is fully transparent and bookButton is visible.
                head_container.setAlpha(ratio);
                bookButton.setVisibility(ratio == 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // One listener serves both buttons: a click on a selected button unsubscribes, and a click
        // on an unselected one subscribes.
        onButtonClickListener = new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View v) {
                bookOrCancelBookChannel(false);
            }

            @Override
            public void onClickInUnSelectedState(View v) {
                bookOrCancelBookChannel(true);
            }
        };
        bookButton.setOnButtonClickListener(onButtonClickListener);
        book.setOnButtonClickListener(onButtonClickListener);
    }

    private void bookOrCancelBookChannel(boolean needBooked) {
        // Without a network only the toast is shown, so neither button enters its progress state.
        if (!NewNetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(HipuApplication.getInstance().getApplication().getResources()
                    .getString(R.string.network_disconnected), false);
            return;
        }

        // If the user already has a stored channel with this fromId, that object replaces mChannel
        // so the command acts on it, and later shares use it too.
        Channel channel = GroupDataManager.getInstance().getUserChannel(mChannel.fromId);
        if (channel != null) {
            mChannel = channel;
        }

        // Each stage of the command is shown on both buttons, so they stay in step through
        // progress, success and failure.
        ISubscriptionCommand.Callback callback = new ISubscriptionCommand.Callback() {
            @Override
            public void onCommandStart() {
                bookButton.start();
                book.start();
            }

            @Override
            public void onCommandSuccess(Channel channel) {
                bookButton.success();
                book.success();
            }

            @Override
            public void onCommandFail() {
                bookButton.fail();
                book.fail();
            }
        };
        ISubscriptionCommand action;
        if (needBooked) {
            action = new SubscribeChannelCommand(this, mChannel, callback);
        } else {
            action = new UnsubscribeChannelCommand(this, mChannel, callback);
        }

        SubscribeInvoker invoker = new SubscribeInvoker(action);
        invoker.invoke();
    }

    /**
     * 是否支持状态栏透明
     */
    private void supportTranslucentStatusBar() {
        // When the platform supports a translucent status bar, its height is added to the app bar
        // and toolbar heights and to the top margins of btnBack, bookButton, share and
        // head_container. For example, with a 60 pixel status bar a 40 pixel margin becomes 100.
        // The additions stack, so this must run once per layout, which it does from initWidget.
        if (SystemBarUtils.supportTranslucentStatusBar()) {
            int statusBarHeight = SystemBarUtils.getStatusBarHeight();
            AppBarLayout.LayoutParams appBarParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            appBarParams.height += statusBarHeight;
            collapsingToolbarLayout.setLayoutParams(appBarParams);

            CollapsingToolbarLayout.LayoutParams backPs = (CollapsingToolbarLayout.LayoutParams) btnBack.getLayoutParams();
            backPs.topMargin += statusBarHeight;
            btnBack.setLayoutParams(backPs);

            CollapsingToolbarLayout.LayoutParams bookPs = (CollapsingToolbarLayout.LayoutParams) bookButton.getLayoutParams();
            bookPs.topMargin += statusBarHeight;
            bookButton.setLayoutParams(bookPs);

            CollapsingToolbarLayout.LayoutParams toolbarPs = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            toolbarPs.height += statusBarHeight;
            mToolbar.setLayoutParams(toolbarPs);

            CollapsingToolbarLayout.LayoutParams sharePs = (CollapsingToolbarLayout.LayoutParams) share.getLayoutParams();
            sharePs.topMargin += statusBarHeight;
            share.setLayoutParams(sharePs);

            CollapsingToolbarLayout.LayoutParams head_containerPs = (CollapsingToolbarLayout.LayoutParams) head_container.getLayoutParams();
            head_containerPs.topMargin += statusBarHeight;
            head_container.setLayoutParams(head_containerPs);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only when the page finishes, so the stored selected FM doc id is
        // overwritten each time the page leaves the screen.
        CacheUtil.setFmSelectedDocid("");
    }
}
