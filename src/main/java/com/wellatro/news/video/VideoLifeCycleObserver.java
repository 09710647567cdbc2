/*
 * Ties an activity's video playback to its lifecycle by forwarding create, resume, pause and
 * destroy events to the VideoManager singleton. Each event and the view helpers act only when the
 * observed owner is an Activity; with any other owner they do nothing. On create it builds a
 * normal-video presenter entity unless generateVideoEntity already set one, wires the VideoUtil
 * listeners, shows the entity to the OnCreateCallback, then registers the activity, float view and
 * entity with VideoManager. onlinePage and the float view are read at create time, so setters must
 * run before ON_CREATE to take effect there.
 */
package com.wellatro.news.video;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.VideoEventReportUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.video.VideoManager;
import com.wellatro.video.VideoPlayerListenerBridge;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.FloatView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集视频一体化生命周期观察
 */

public class VideoLifeCycleObserver implements LifecycleObserver {
    private final LifecycleOwner mLifecycleOwner;
    private FloatView mVideoView;
    /**
     * Passed to the report listener only when create builds the default entity; later changes do
     * not reach it.
     */
    private int onlinePage = 0;
    /**
     * Null until generateVideoEntity runs; an entity built by the caller before ON_CREATE gets
     * only the listeners the caller passed, not the default set.
     */
    private VideoPresenterFactory.VideoPresenterEntity mEntity;
    private OnCreateCallback callback;

    public VideoLifeCycleObserver(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    public void setOnlinePage(int onlinePage) {
        this.onlinePage = onlinePage;
    }

    public void setCallback(OnCreateCallback callback) {
        this.callback = callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Activity activity = getActivity();
        if (activity != null) {
            if (mEntity == null) {
                generateVideoEntity(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO, generateVideoListener());
            }
            // mEntity is non-null here, either from the caller or from the line above.
            VideoUtil.setGetConvertedVideoUrlListener(activity, mEntity.videoPresenter);
            VideoUtil.setVideoGetMoreButtonClickListener(activity, mEntity.videoPresenter);

            // The callback sees the entity before VideoManager receives it in onActivityCreate.
            if (callback != null) {
                callback.onCreate(mEntity);
            }
            VideoManager.getInstance().onActivityCreate(activity, mVideoView, mEntity);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Activity activity = getActivity();
        if (activity != null) {
            VideoManager.getInstance().onActivityResume(activity);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        Activity activity = getActivity();
        if (activity != null) {
            VideoManager.getInstance().onActivityPause(activity);
            // A finishing activity is reported destroyed here, ahead of ON_DESTROY, where destroy
            // calls onActivityDestroy again.
            if (activity.isFinishing()) {
                VideoManager.getInstance().onActivityDestroy(activity);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Activity activity = getActivity();
        if (activity != null) {
            VideoManager.getInstance().onActivityDestroy(activity);
        }
    }

    public void setFloatView(FloatView videoView) {
        mVideoView = videoView;
    }

    public void generateVideoEntity(VideoPresenterFactory.VIDEO_TYPE type, IVideoPresenter.VideoPlayerListener... listeners) {
        mEntity = VideoPresenterFactory.createVideoPresenter(type, listeners);
    }

    public void addVideoTopView(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            VideoManager.getInstance().addActivityTopView(activity, view);
        }
    }

    public void addVideoBottomView(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            VideoManager.getInstance().addActivityBottomView(activity, view);
        }
    }

    private Activity getActivity() {
        // A null result is what makes every lifecycle method and view helper skip its work for
        // non-Activity owners.
        if (mLifecycleOwner instanceof Activity) {
            return (Activity) mLifecycleOwner;
        }
        return null;
    }

    private IVideoPresenter.VideoPlayerListener[] generateVideoListener() {
        List<IVideoPresenter.VideoPlayerListener> listeners = new ArrayList<>();

        int page = 0;
        Activity activity = getActivity();
        // page stays 0 for any activity that is not a HipuBaseAppCompatActivity.
        if (activity instanceof HipuBaseAppCompatActivity) {
            page = ((ReportPage) activity).getPageEnumId();
        }

        listeners.add(VideoEventReportUtil.generateVideoReportListener(page, onlinePage));
        listeners.add(VideoUtil.generateGlobalVideoPlayerListener());

        listeners.add(new VideoPlayerListenerBridge() {
            // Scroll position and size saved by switchFullScreen and restored by
            // switchNormalScreen; all zero if full screen never ran.
            private int originX, originY, originWidth, originHeight;

            @Override
            public void switchFullScreen(IVideoData videoData) {
                if (mVideoView != null && mVideoView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) mVideoView.getParent();

                    originX = parent.getScrollX();
                    originY = parent.getScrollY();
                    originWidth = mVideoView.getWidth();
                    originHeight = mVideoView.getHeight();

                    ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
                    Point size = DensityUtil.getRealSize();
                    // For a 1080x1920 screen, shorter is 1080 and longer 1920, so landscape gives
                    // 1920 wide by 1080 high and portrait 1080 by 1920.
                    int shorter = Math.min(size.x, size.y);
                    int longer = Math.max(size.x, size.y);

                    // mEntity is read when the switch happens, so it is whatever entity the
                    // observer holds at that moment.
                    boolean landScape = mEntity.videoPresenter.needLandscapeFullScreen();
                    int width = landScape ? longer : shorter;
                    int height = landScape ? shorter : longer;

                    params.width = width;
                    params.height = height;
                    mVideoView.setLayoutParams(params);

                    // Scrolling the parent to the view's left and top puts the enlarged view at
                    // the parent's visible origin.
                    parent.scrollTo(mVideoView.getLeft(), mVideoView.getTop());
                }
            }

            @Override
            public void switchNormalScreen(IVideoData videoData) {
                if (mVideoView != null && mVideoView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) mVideoView.getParent();

                    ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
                    params.width = originWidth;
                    params.height = originHeight;
                    mVideoView.setLayoutParams(params);

                    // Returns the parent to the scroll position saved before full screen.
                    parent.scrollTo(originX, originY);
                }
            }
        });

        // Listener order is report, global, then the full-screen bridge.
        return listeners.toArray(new IVideoPresenter.VideoPlayerListener[listeners.size()]);
    }

    public interface OnCreateCallback {
        void onCreate(VideoPresenterFactory.VideoPresenterEntity entity);
    }
}
