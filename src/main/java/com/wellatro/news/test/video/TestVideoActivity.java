/*
 * Test screen that plays one video with an inter-cut clip placed at a chosen point. mPresenter
 * holds the test data (video card, inter-cut clip, inter-cut type and position) and is asked for
 * related videos after each play. A player presenter built by VideoPresenterFactory is registered
 * with the VideoManager singleton, and the activity's resume, pause and destroy steps are
 * forwarded to it. The start, middle and end buttons pick the inter-cut type, the play button
 * starts playback, and when the player presenter supports continuous play, next and previous
 * events replay the card behind the given video data.
 */
package com.wellatro.news.test.video;

import android.support.v7.app.ActionBar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.presenter.IContinuousVideoPresenter;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.video.VideoManager;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

import java.util.List;

public class TestVideoActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {

    private TextView mInterCutText;
    private YdRatioImageView mVideoImage;
    private FloatView mFloatView;
    private ImageView mPlayButton;
    /**
     * Player presenter created in initVideo; several methods check whether it supports continuous
     * play before using those features.
     */
    private IVideoPresenter mVideoPresenter;

    private TestVideoPresenter mPresenter;
    /**
     * Kept so initVideo can register the action bar's custom view with VideoManager.
     */
    private ActionBar actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_video_layout);
        // The test presenter is created and given this activity before anything below reads the
        // video card or inter-cut type from it.
        mPresenter = new TestVideoPresenter();
        mPresenter.setActivity(this);
        // Must be read before initVideo, which uses its custom view.
        actionBar = getSupportActionBar();
        mFloatView = (FloatView) findViewById(R.id.videoView);
        mVideoImage = (YdRatioImageView) findViewById(R.id.videoImage);
        mPlayButton = (ImageView) findViewById(R.id.video_play_button);
        mInterCutText = (TextView) findViewById(R.id.interCut);
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.middle).setOnClickListener(this);
        findViewById(R.id.end).setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        // initVideo must come before initContinueVideoListeners, which inspects the presenter it
        // creates.
        initVideo();
        // Only the cover image is shown at start; playback waits for a tap on the play button.
        updatePlayVideo(mPresenter.getVideo());
        updateInterCutTypeText();
        initContinueVideoListeners();
    }

    public void updatePlayVideo(VideoLiveCard card) {
        // Sets only the cover image from the card; it does not start playback.
        mVideoImage.setImageUrl(card.image, 7, false);
    }

    public void updateRelatedVideo(List<Card> videos) {
        // Does nothing unless the player presenter supports continuous play; otherwise the cards
        // are converted to video data and handed over as the related list.
        if (mVideoPresenter instanceof IContinuousVideoPresenter) {
            IContinuousVideoPresenter presenter = (IContinuousVideoPresenter) mVideoPresenter;
            presenter.updateRelatedVideos(VideoDataFactory.createArticleVideoDataList(videos));
        }
    }

    public void updateInterVideo(IVideoData videoData, IInterPosition interPosition) {
        mVideoPresenter.setInterVideo(videoData, interPosition);
    }

    void updateInterCutTypeText() {
        String text = "";
        // -1: start, 1: middle (60s), -2: end
        switch (mPresenter.getInterCutType()) {
            case -1 :
                text = "开始";
                break;
            case 1 :
                text = "中间 60s";
                break;
            case -2:
                text = "结尾";
                break;
            // Any other type leaves the label empty.
            default:
                break;
        }
        mInterCutText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // The three type buttons only store a new type, which applies to the next play; the play
        // button starts playback with the current card.
        switch (v.getId()) {
            case R.id.start:
                mPresenter.setInterCutType(-1);
                break;
            case R.id.middle:
                mPresenter.setInterCutType(1);
                break;
            case R.id.end:
                mPresenter.setInterCutType(-2);
                break;
            case R.id.video_play_button:
                playVideo(mPresenter.getVideo());
                break;
            default:
                break;
        }
        // Runs after every click, so the label always follows the stored type.
        updateInterCutTypeText();
    }


    @Override
    protected void onBack(View backView) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoManager.getInstance().onActivityPause(this);
        // When the activity is finishing, the destroy notice is already sent here at pause time;
        // onDestroy sends it as well.
        if (isFinishing()) {
            VideoManager.getInstance().onActivityDestroy(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoManager.getInstance().onActivityDestroy(this);
    }

    private void initVideo() {
        // The factory returns an entity wrapping the player presenter; the whole entity goes to
        // VideoManager together with the FloatView that hosts playback.
        VideoPresenterFactory.VideoPresenterEntity videoPresenterEntity =
                VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.VINE);
        mVideoPresenter = videoPresenterEntity.videoPresenter;
        VideoUtil.setGetConvertedVideoUrlListener(this, mVideoPresenter);
        VideoManager.getInstance().onActivityCreate(this, mFloatView, videoPresenterEntity);
        // Both the action bar's custom view and the base toolbar container are registered as top
        // views for this activity.
        VideoManager.getInstance().addActivityTopView(this, actionBar.getCustomView());
        VideoManager.getInstance().addActivityTopView(this, getBaseToolbarContainer());
    }

    private void playVideo(VideoLiveCard card) {
        // Video data is built fresh from the card on every play, then given the inter-cut clip and
        // its position; 60 matches the 60 s shown for the middle type.
        IVideoData videoData = VideoDataFactory.createArticleVideoData(card);

        videoData.setInterData(mPresenter.getInterVideo());
        videoData.setInterPosition(mPresenter.getInterPosition(60));
        // The player is sized from the cover image's measured width and height, so layout must
        // already have run, as it has by the time a click arrives.
        VideoManager.getInstance().playVideo(this, mVideoImage, mPlayButton,
                mVideoImage.getMeasuredWidth(),
                mVideoImage.getMeasuredHeight(), videoData);
        // The same clip and position are also passed to the player presenter, not only to the
        // video data.
        updateInterVideo(mPresenter.getInterVideo(), mPresenter.getInterPosition(60));
        // Related videos are requested after every play, including plays started by next or
        // previous events.
        mPresenter.fetchRelatedVideos();

        // pre-cache the first 3 MB of the inter-cut video
        VideoUtil.doCacheVideo(mPresenter.getInterVideo().getVideoOriginUrl(), 3145728L);
    }

    private void initContinueVideoListeners() {
        // Without continuous-play support no listener is set and next or previous events are not
        // handled.
        if (!(mVideoPresenter instanceof  IContinuousVideoPresenter)) {
            return;
        }
        IContinuousVideoPresenter presenter = (IContinuousVideoPresenter)mVideoPresenter;
        presenter.setContinuousListener(new IContinuousVideoPresenter.ContinuousListener() {
            @Override
            public void onFavorite(IVideoData iVideoData, boolean isFavorite) {

            }

            @Override
            public void onCancel(IVideoData iVideoData) {

            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onClickRecommendVideo(IVideoData iVideoData) {

            }

            @Override
            public void toBefore(IVideoData iVideoData) {
                // Going back is treated like auto-next: the card behind the given data is played.
                onAutoNext(iVideoData);
            }

            @Override
            public void onClickRecommendList() {

            }

            @Override
            public void onToggleContinuous(boolean isContinuous, boolean isVideoStart) {

            }

            @Override
            public void onClickNext(IVideoData iVideoData) {
                // A tap on next also plays the card behind the given data.
                onAutoNext(iVideoData);
            }

            @Override
            public void onShowNextInfo(IVideoData iVideoData, boolean isContinue) {

            }

            @Override
            public void onAutoNext(IVideoData iVideoData) {
                // Null data, or data whose card is not a VideoLiveCard, is ignored, so only such
                // cards can be replayed.
                if (iVideoData == null) {
                    return;
                }
                Object card = iVideoData.getCard();
                if (!(card instanceof VideoLiveCard)) {
                    return;
                }
                playVideo((VideoLiveCard) card);
            }
        });
    }

}
