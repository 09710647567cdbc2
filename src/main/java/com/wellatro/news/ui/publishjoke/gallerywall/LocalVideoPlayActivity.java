/*
 * Plays one local video full screen. launch wraps the file path and name in a VideoLiveCard passed
 * under the "card" extra. onCreate reads the card back, binds the player view to the shared
 * VideoManager and starts playback. The video's rotation is read from its metadata before playing,
 * and the activity forwards its resume, pause and destroy events to the manager. The play button
 * plays the same card again.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.notchtools.NotchTools;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

public class LocalVideoPlayActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {
    private static final String TAG = LocalVideoPlayActivity.class.getSimpleName();

    private VideoManager mVideoManager;
    private Card mCard;
    private FloatView mVideoView;
    private YdNetworkImageView mThumbnail;
    private ImageView mPlayBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen setup is applied before setContentView and reapplied in
        // onWindowFocusChanged.
        NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this);
        setContentView(R.layout.activity_local_video);

        mVideoView = (FloatView) findViewById(R.id.vrPlayer);
        mThumbnail = (YdNetworkImageView) findViewById(R.id.ivThumb);
        mPlayBtn = (ImageView) findViewById(R.id.video_play_button);
        mPlayBtn.setOnClickListener(this);
        // Order matters: initVideo plays mCard, so initIntent must run first.
        initIntent();
        initUI();
        initVideo();
    }

    public static void launch(Context context, String fileName, String videoPath) {
        if (context == null) {
            return;
        }
        // A null context or an empty path starts nothing.
        if(TextUtils.isEmpty(videoPath)){
            return;
        }
        Intent intent = new Intent(context, LocalVideoPlayActivity.class);

        VideoLiveCard card = new VideoLiveCard();
        card.videoUrl=Uri.parse(videoPath).toString();
        card.title=fileName;
        // initIntent reads this back with getSerializableExtra under the same key.
        intent.putExtra("card", card);
        context.startActivity(intent);
    }

    private void initIntent() {
        if(getIntent() != null)
            mCard = (Card) getIntent().getSerializableExtra("card");
    }
    private void initUI() {
        // getImageUrl always returns an empty string.
        mThumbnail.setImageUrl(getImageUrl(),1,true);
    }

    private void initVideo() {
        // Binds the shared manager to this activity and mVideoView; this must happen before
        // playVideo, which uses mVideoManager.
        mVideoManager = VideoManager.getInstance();
        VideoPresenterFactory.VideoPresenterEntity videoPresenterEntity =
                VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.CONTINUOUS_VIDEO,
                        VideoEventReportUtil.generateVideoReportListener(getPageEnumId(), 0),
                        VideoUtil.generateGlobalVideoPlayerListener());

        mVideoManager.onActivityCreate(this, mVideoView, videoPresenterEntity);
        // Both callbacks are left empty, so toggling has no extra effect here.
        videoPresenterEntity.videoPresenter.setToggleInfoListener(new IVideoPresenter.OnToggleInfoListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }
        });
        if (mCard != null) {
            playVideo(mCard);
        }
    }

    private String getImageUrl() {
        return "";
    }

    private void playVideo(Card card) {
        IVideoData iVideoData = null;
        // Only VideoLiveCard instances are handled; any other card leaves iVideoData null, so
        // nothing plays.
        if(card instanceof VideoLiveCard){
            iVideoData = VideoDataFactory.createVideoData(card, IVideoData.VideoType.LOCAL);
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                // If the rotation key is missing, parseFloat throws on null; the exception is
                // logged and rotation stays unset.
                retr.setDataSource(iVideoData.getVideoUrl());
                String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); // 视频旋转方向
                iVideoData.setRotation(Float.parseFloat(rotation));

            } catch (Exception e) {
                LogUtils.d(TAG, "Something wrong when extract rotation" + e.getMessage());
            } finally {
                try {
                    // The retriever is released whether or not the read succeeded, with its own
                    // catch so a failing release is only logged.
                    retr.release();
                } catch (Exception e) {
                    LogUtils.d(TAG, "Something wrong when release retriever" + e.getMessage());
                }
            }
        }

        if (iVideoData != null) {
            // The player is sized to the full screen width and height.
            mVideoManager.playVideo(this, mThumbnail,mPlayBtn,DensityUtil.getScreenWidth(),DensityUtil.getScreenHeight(), iVideoData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoManager.onActivityResume(LocalVideoPlayActivity.this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mVideoManager.onActivityPause(LocalVideoPlayActivity.this);
        // When finishing, the manager is torn down at pause rather than in onDestroy, which calls
        // onActivityDestroy again.
        if (isFinishing())
            mVideoManager.onActivityDestroy(LocalVideoPlayActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoManager.onActivityDestroy(LocalVideoPlayActivity.this);
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForOnWindowFocusChanged(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_play_button:
                // Plays the card read at start again; a null mCard is not a VideoLiveCard, so
                // playVideo then does nothing.
                playVideo(mCard);
                break;
        }
    }
}
