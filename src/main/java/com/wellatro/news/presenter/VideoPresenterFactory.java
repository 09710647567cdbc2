/*
 * Maps a VIDEO_TYPE to a presenter implementation and wraps both in a VideoPresenterEntity. The
 * two static overloads choose presenters the same way, and the varargs one also registers the
 * given listeners on the chosen presenter before returning. VR support is checked against the
 * player view when the factory is called, so the same type can give different presenters on
 * different devices.
 */
package com.wellatro.news.presenter;

import com.wellatro.news.view.VrVideoPlayerView;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.vine.presenter.VineVideoPresenter;

public final class VideoPresenterFactory {

    /**
     * Chooses the presenter as the single-argument overload does, then attaches the listeners in
     * argument order. A call with no listeners passes an empty array, so the loop does nothing; an
     * explicit null array is skipped by the null check.
     */
    public static VideoPresenterEntity createVideoPresenter(VIDEO_TYPE type,
                                                            IVideoPresenter.VideoPlayerListener... listeners) {
        VideoPresenterEntity entity;
        // A null type throws NullPointerException here, as a switch on a null enum does in Java.
        switch (type) {
            case VR_VIDEO:
                if (VrVideoPlayerView.canPlay()) {
                    entity = new VideoPresenterEntity(type, new VrVideoPresenter());
                } else {
                    entity = new VideoPresenterEntity(type, new CommonVideoPresenter());//当前不支持播放VR，fallback到普通视频播放
                }
                break;
            case NORMAL_VIDEO:
                entity = new VideoPresenterEntity(type, new CommonVideoPresenter());
                break;
            case CONTINUOUS_VIDEO:
                entity = new VideoPresenterEntity(type, new ContinuousVideoPresenter());
                break;
            case CONTINUOUS_VIDEO_V2:
                entity = new VideoPresenterEntity(type, new ContinuousVideoPresenterV2());
                break;
            case VINE:
                entity = new VideoPresenterEntity(type, new VineVideoPresenter());
                break;
            // IMMERSE gets the same common presenter as the default branch; only the type recorded
            // in the entity differs.
            case IMMERSE:
                entity = new VideoPresenterEntity(type, new CommonVideoPresenter());
                break;
            default:
                entity = new VideoPresenterEntity(type, new CommonVideoPresenter());
                break;
        }
        if (listeners != null) {
            for (IVideoPresenter.VideoPlayerListener listener : listeners) {
                entity.videoPresenter.addVideoPlayerListener(listener);
            }
        }
        return entity;
    }

    /**
     * Returns directly from each case. IMMERSE has no case here and reaches default, which gives
     * the same CommonVideoPresenter as the varargs overload.
     */
    public static VideoPresenterEntity createVideoPresenter(VIDEO_TYPE type) {
        switch (type) {
            case VR_VIDEO:
                if (VrVideoPlayerView.canPlay()) {
                    return new VideoPresenterEntity(type, new VrVideoPresenter());
                } else {
                    return new VideoPresenterEntity(type, new CommonVideoPresenter());//当前不支持播放VR，fallback到普通视频播放
                }
            case NORMAL_VIDEO:
                return new VideoPresenterEntity(type, new CommonVideoPresenter());
            case CONTINUOUS_VIDEO:
                return new VideoPresenterEntity(type, new ContinuousVideoPresenter());
            case CONTINUOUS_VIDEO_V2:
                return new VideoPresenterEntity(type, new ContinuousVideoPresenterV2());
            case VINE:
                return new VideoPresenterEntity(type, new VineVideoPresenter());
            default:
                return new VideoPresenterEntity(type, new CommonVideoPresenter());
        }
    }

    public enum VIDEO_TYPE {
        NORMAL_VIDEO, VR_VIDEO, CONTINUOUS_VIDEO, CONTINUOUS_VIDEO_V2, VINE, IMMERSE
    }

    /**
     * Mutable pair returned by both factory methods; callers can read or reassign its public
     * fields. videoType keeps the requested type even when VR fell back to the common presenter.
     */
    public static final class VideoPresenterEntity {

        public VIDEO_TYPE videoType;
        public IVideoPresenter videoPresenter;

        public VideoPresenterEntity(VIDEO_TYPE videoType, IVideoPresenter videoPresenter) {
            this.videoType = videoType;
            this.videoPresenter = videoPresenter;
        }
    }
}
