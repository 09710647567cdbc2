/*
 * Full-screen VR video player that starts from a card passed in the launch intent, either an
 * advertisement card or a video card. onCreate leaves at once below API 19. Otherwise it binds the
 * layout views, hides the system bars, reads the serialized card from the "card" extra, shows its
 * thumbnail and registers the player view with the VideoManager from getInstance before starting
 * playback. The presenter's toggle-info callbacks show or hide the ad-detail button, which appears
 * only for an AdvertisementCard with a non-empty click URL. Lifecycle callbacks are forwarded to
 * the manager, and tapping the detail button opens the landing page and closes the activity.
 */
package com.wellatro.news.ui.content.video;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellatro.ad.VideoDataFactory;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

/**
 * VR播放器 for 广告splash转VR
 */
@Route(path = "/m/vr")
public class VrVideoActivity extends HipuBaseAppCompatActivity implements View.OnClickListener{

    private FloatView mVrVideoView;
    private YdNetworkImageView mThumbnail;
    private ImageView mPlay;
    private TextView mAdDetail;

    /**
     * Set in initVideo; it stays null when onCreate returns early, which is why onDestroy checks
     * it.
     */
    private VideoManager mVideoManager;

    /**
     * Card read from the intent; null when the extra is absent, in which case nothing plays and
     * the thumbnail URL is null.
     */
    private Card mCard;

    /**
     * A null config leaves out the "card" extra, so the activity opens with mCard null and starts
     * no playback.
     */
    public static Intent generateIntent(Context context, SplashScreenConfig config) {
        Intent intent = new Intent(context, VrVideoActivity.class);
        if (config != null) {
            intent.putExtra("card", config);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 低于 API 19 不支持
        if (Build.VERSION.SDK_INT < 19) {
            // finish() does not end onCreate by itself, so the return is what skips the layout and
            // player setup below.
            finish();
            return;
        }

        setContentView(R.layout.activity_vr_video);
        mVrVideoView = (FloatView) findViewById(R.id.vrPlayer);
        mThumbnail = (YdNetworkImageView) findViewById(R.id.ivThumb);
        mPlay = (ImageView) findViewById(R.id.video_play_button);
        mPlay.setOnClickListener(this);
        SystemBarUtils.hideStatusBarAndNavigationBar(this, false);
        // initIntent must run first because initUI and initVideo both read mCard.
        initIntent();
        initUI();
        initVideo();

    }

    private void initIntent() {
        if (getIntent() != null) {
            mCard = (Card) getIntent().getSerializableExtra("card");
        }
    }

    private void initUI() {
        mThumbnail.setImageUrl(getImageUrl(), 1, true);
        // Looked up here, before initVideo, because initVideo calls showAdDetail and that method
        // uses this view.
        mAdDetail = (TextView) findViewById(R.id.showAdDetailBtn);
    }

    private void initVideo() {
        mVideoManager = VideoManager.getInstance();

        VideoPresenterFactory.VideoPresenterEntity videoEntity = VideoPresenterFactory.createVideoPresenter(
                VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO,
                VideoEventReportUtil.generateVideoReportListener(getPageEnumId(), 0),
                VideoUtil.generateGlobalVideoPlayerListener());

        // Registers the player view and the VR presenter for this activity before the toggle
        // listener is set and before any playVideo call.
        mVideoManager.onActivityCreate(this, mVrVideoView, videoEntity);

        // The ad-detail button follows the presenter's info overlay, showing and hiding with it.
        videoEntity.videoPresenter.setToggleInfoListener(new IVideoPresenter.OnToggleInfoListener() {
            @Override
            public void onShow() {
                showAdDetail();
            }

            @Override
            public void onHide() {
                hideAdDetail();
            }
        });

        if (mCard != null) {
            playVideo(mCard);
            // Shows the detail button straight away rather than waiting for the first onShow
            // callback.
            showAdDetail();
        }
    }

    private void showAdDetail() {
        if (mCard instanceof AdvertisementCard) {
            // TextUtils.isEmpty treats null as empty, so a missing or empty click URL hides the
            // button.
            mAdDetail.setVisibility(TextUtils.isEmpty(((AdvertisementCard) mCard).getClickUrl()) ? View.GONE : View.VISIBLE);
            mAdDetail.setOnClickListener(this);
        }
    }

    private void hideAdDetail() {
        mAdDetail.setVisibility(View.GONE);
    }

    private String getImageUrl() {
        if (mCard == null) return null;

        // For a splash config a non-empty local image path wins over the remote URL; other cards
        // use their image field.
        if (mCard instanceof SplashScreenConfig) {
            return !TextUtils.isEmpty(((AdvertisementCard) mCard).getLocalImageFilePath()) ? ((AdvertisementCard) mCard).getLocalImageFilePath() : ((AdvertisementCard) mCard).getImageUrl();
        }

        return mCard.image;
    }

    /**
     * Picks the video data by card type: ad cards go through the ad-side factory, VideoLiveCard
     * through the news factory, both as VR_FULL. Any other type, or null, leaves video null and
     * nothing plays. Playback takes the full screen width and height, with the thumbnail and play
     * button passed in for the manager.
     */
    private void playVideo(Card card) {
        IVideoData video = null;
        if (card instanceof AdvertisementCard) {
            video = VideoDataFactory.createAdVideoData(card, IVideoData.VideoType.VR_FULL, false);
        } else if (card instanceof VideoLiveCard) {
            video = com.wellatro.news.data.VideoDataFactory.createVideoData(card, IVideoData.VideoType.VR_FULL);
        }

        if (video != null) {
            mVideoManager.playVideo(this, mThumbnail, mPlay, DensityUtil.getScreenWidth(),
                    DensityUtil.getScreenHeight(), video);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoManager.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoManager.onActivityPause(this);
        // When the activity is finishing, the manager is released here at pause time.
        if (isFinishing()) {
            mVideoManager.onActivityDestroy(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoManager != null) {
            mVideoManager.onActivityDestroy(this);
        }
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        // Returning false turns off the base activity's translucent-bar setup; onCreate hides the
        // bars itself.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_play_button) {
            playVideo(mCard);
        } else if (v.getId() == R.id.showAdDetailBtn &&
                mCard instanceof AdvertisementCard) {
            AdActionHelper.newInstance((AdvertisementCard) mCard).openLandingPage(this);
            finish();
        }
    }
}
