/*
 * Process-wide singleton over BaseUploadVideoTaskManager that posts an UploadVideoInsertedEvent on
 * the default EventBus after the base class accepts each upload. The instance is created lazily
 * through a holder class.
 */
package com.wellatro.news.ugcvideo;

import com.wellatro.news.event.uploadvideo.UploadVideoInsertedEvent;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class CommonUploadVideoTaskManager extends BaseUploadVideoTaskManager{

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so exactly one instance is created even under concurrent first calls.
     */
    private static class UploadVideoTaskManagerHolder {
        private final static CommonUploadVideoTaskManager INSTANCE = new CommonUploadVideoTaskManager();
    }

    private CommonUploadVideoTaskManager() {
        super();
    }

    public static CommonUploadVideoTaskManager getInstance() {
        return UploadVideoTaskManagerHolder.INSTANCE;
    }

    /**
     * Synchronized, so one thread's base call and event post both finish before another thread's
     * upload starts; the event is posted only if super.uploadVideo returns without throwing.
     */
    @Override
    public synchronized void uploadVideo(PublishVideoInfo publishVideoInfo, HashMap<String, Object> extraInfo, Map<String, Object> extraParams) {
        super.uploadVideo(publishVideoInfo, extraInfo, extraParams);
        EventBus.getDefault().post(new UploadVideoInsertedEvent());
    }
}
