/*
 * Abstract base activity for refreshing list pages. It forwards resume, pause and destroy events
 * to the VideoManager singleton, and lets back press leave full-screen video. Subclasses call
 * initVideoComponent with their float view, which builds report listeners, registers the top view
 * and creates VR and normal video presenters. Those presenters then receive the get-more button
 * and converted-URL listeners. An audio player service is bound while the window has focus and
 * unbound when focus is lost.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.wellatro.news.R;
import com.wellatro.news.extensions.audio.AudioPlayerEntry;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.video.VideoManager;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

import java.math.BigDecimal;

/**
 * 刷新列表页的Activity基类，用于添加视频小窗口支持
 */

public abstract class BaseRefreshPageActivity extends HipuBaseAppCompatActivity {

    protected VideoEventReportUtil.VideoReportListener videoReportListener;
    protected VideoEventReportUtil.VideoReportListener vrVideoReportListener;
    /**
     * This adapter ties the audio player to this activity and inserts its view into
     * fragment_container; askForMoney does nothing here.
     */
    private final AudioPlayerEntry audioPlayerEntry = new AudioPlayerEntry() {
        @Override
        public void askForMoney(String docid, String detailUrl, BigDecimal amount,
                                String rid) {
        }

        @Override
        public Context getContext() {
            return BaseRefreshPageActivity.this;
        }

        @Override
        public int getInsertedFrameLayoutResourceId() {
            return R.id.fragment_container;
        }

        @Override
        public Activity getAudioRunActivity() {
            // The cast holds because getContext returns this activity.
            return (Activity) getContext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoManager.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoManager.getInstance().onActivityPause(this);
        // A finishing activity reports destroy to VideoManager here, and onDestroy reports it
        // again.
        if (isFinishing()) {
            VideoManager.getInstance().onActivityDestroy(this);
        }
    }

    @Override
    public void onDestroy() {
        // VideoManager is told before super.onDestroy runs.
        VideoManager.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While video is full screen, back only leaves full screen and the activity stays open.
        if (VideoManager.getInstance().isFullScreen()) {
            VideoManager.getInstance().disableFullScreen();
            return;
        }

        super.onBackPressed();
    }

    protected void initVideoComponent(@Nullable FloatView fgv) {
        // With no float view, no listeners or presenters are created and both listener fields stay
        // null.
        if (fgv == null) {
            return;
        }

        // Both listeners use 40 and the page from getOnlinePage, so subclasses that override it
        // change what these reports carry.
        videoReportListener = VideoEventReportUtil.generateVideoReportListener(40, getOnlinePage());
        vrVideoReportListener = VideoEventReportUtil.generateVideoReportListener(40, getOnlinePage());


        // The top view is registered before onActivityCreate sets up the presenters.
        VideoManager.getInstance().addActivityTopView(this, getBaseToolbarContainer());

        VideoManager.getInstance().onActivityCreate(this, fgv,
                VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO, videoReportListener, VideoUtil.generateGlobalVideoPlayerListener()),
                VideoPresenterFactory.createVideoPresenter(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO, vrVideoReportListener, VideoUtil.generateGlobalVideoPlayerListener()));

        // Presenters can be fetched only after onActivityCreate above has registered them.
        IVideoPresenter presenter = VideoManager.getInstance().getPresenter(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO);
        VideoUtil.setVideoGetMoreButtonClickListener(this, presenter);
        VideoUtil.setVideoGetMoreButtonClickListener(this, VideoManager.getInstance().getPresenter(VideoPresenterFactory.VIDEO_TYPE.VR_VIDEO));
        // The converted-URL listener is attached to the normal presenter only.
        VideoUtil.setGetConvertedVideoUrlListener(this, presenter);
    }

    /**
     * Defaults to 0; subclasses override it to set the page passed to the video report listeners.
     */
    protected int getOnlinePage() {
        return 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Binding follows window focus, and it happens before super is called.
        if (hasFocus) {
            audioPlayerEntry.bindAudioPlayerService();
        } else {
            audioPlayerEntry.unbindAudioPlayerService();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
