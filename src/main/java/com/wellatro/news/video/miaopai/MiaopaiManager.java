/*
 * Turns the video id of a card whose SDK provider is "miaopai" into a playable URL and reports the
 * outcome through a listener. A lazily created single instance reads the device's ANDROID_ID once.
 * getUrl passes the id and that value to BaseAPI.getPlayUrl through ThreadUtils.exec. The
 * consumer's string is parsed by MiaopaiResultEntity.getResult, and the listener gets either
 * onSuccess with the result field or onError with a message. Callers obtain the instance with
 * getInstance before calling getUrl.
 */
package com.wellatro.news.video.miaopai;

import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.video.VideoApplication;
import com.yixia.videoeditor.api.BaseAPI;

public class MiaopaiManager {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile MiaopaiManager instance = null;

    private final String mUniqueId;

    private MiaopaiManager() {
        // Read once at construction, so every getPlayUrl call from this instance sends the same
        // ANDROID_ID value.
        mUniqueId = Settings.Secure.getString(VideoApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isMiaopaiSdk(BaseVideoLiveCard baseVideoLiveCard) {
        // The constant is on the left so a null mSdkProvider gives false rather than throwing; a
        // null card still throws.
        return "miaopai".equals(baseVideoLiveCard.mSdkProvider);
    }

    public static MiaopaiManager getInstance() {
        if (instance == null) {
            synchronized (MiaopaiManager.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from building two instances.
                if (instance == null) {
                    instance = new MiaopaiManager();
                }
            }
        }
        return instance;
    }

    public void getUrl(final String origin, final OnUrlConvertListener listener) {
        // With a listener present, a null or empty id is reported as an error and no request is
        // made.
        if (TextUtils.isEmpty(origin) && listener != null) {
            listener.onError("sdk_video_id is empty!");
            return;
        }
        ThreadUtils.exec(new ThreadUtils.Provider<String>() {
            @Nullable
            @Override
            public String provide() {

                return BaseAPI.getPlayUrl(origin, mUniqueId);
            }
        }, new ThreadUtils.Consumer<String>() {
            @Override
            public void consume(@Nullable String data) {
                MiaopaiResultEntity miaopaiResultEntity = MiaopaiResultEntity.getResult(data);
                // Success needs a parsed entity, status 200 and a non-empty result. For example,
                // status 200 with an empty result still goes to onError with msg.
                if (miaopaiResultEntity != null && miaopaiResultEntity.status == 200) {
                    if (listener != null && !TextUtils.isEmpty(miaopaiResultEntity.result)) {
                        listener.onSuccess(miaopaiResultEntity.result);
                    } else if (listener != null) {
                        listener.onError(miaopaiResultEntity.msg);
                    }
                } else if (listener != null) {
                    // A null entity means the reply was null or could not be parsed, so a fixed
                    // message replaces msg.
                    listener.onError(miaopaiResultEntity == null ? "result parse Error!" : miaopaiResultEntity.msg);
                }
            }
        });
    }

    public interface OnUrlConvertListener {
        void onSuccess(String url);

        void onError(String errorMsg);
    }
}
