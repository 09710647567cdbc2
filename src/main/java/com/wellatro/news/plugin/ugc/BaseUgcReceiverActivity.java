/*
 * Base activity that takes transient audio focus, checks the account and starts UGC capture when
 * created, then waits on EventBus for a UgcVideoPublishEvent. On that event it collects extras and
 * makes sure the user is logged in and has a bound mobile, starting a login or bind flow when
 * needed. After that it releases audio focus and hands the video to the subclass's publishInner.
 * Destroying the activity abandons focus and unregisters from EventBus.
 */
package com.wellatro.news.plugin.ugc;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ugcvideo.UgcPublishUtil;
import com.wellatro.news.ugcvideo.event.UgcVideoPublishEvent;
import com.wellatro.news.ugcvideo.mediainfo.MusicIntentData;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.guide.JVerifyLaunchLoginRequest;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.settings.bindMobile.Bean.jg.JVerifyLaunchBindRequest;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Ugc录制完视频回来后的处理
 */
public abstract class BaseUgcReceiverActivity extends BaseActivity{

    /**
     * Set only when the focus request is granted, so abandonAudioFocus releases focus only after a
     * grant.
     */
    private boolean hasAudioFocus = false;//是否拿到了音频焦点
    /**
     * fromLogin is true when publishing follows a successful login or bind callback, and false
     * when the account was already ready.
     */
    protected abstract void publishInner(PublishVideoInfo videoInfo,HashMap<String ,Object> extra,boolean fromLogin);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(SystemBarUtils.supportTranslucentStatusBar()) {
            SystemBarUtils.setStatusBarTransparent(getWindow());
        }
        requestAudioFocus();
        UgcPublishUtil.checkAccount();
        UgcPlugin.startCaptureInner(this);
        // Registered here and unregistered in onDestroy, so publish events reach only live
        // instances.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (RESULT_CANCELED) finishes this activity for any request code.
        if (resultCode == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        abandonAudioFocus();
        EventBus.getDefault().unregister(this);
    }

    public void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // No listener is passed, so focus loss is not reported back. The gain is transient on
            // the music stream.
            int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ){
                hasAudioFocus = true;
            }
        }
    }

    public void abandonAudioFocus() {
        if (hasAudioFocus) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
                // Reset so that repeated calls, such as from publish and then onDestroy, do
                // nothing.
                hasAudioFocus = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UgcVideoPublishEvent event) {
        final PublishVideoInfo publishVideoInfo = event.getPublishVideoInfo();
        final HashMap<String, Object> extraInfo = new HashMap<>();
        // The map always carries the topic flag. music_title is added only when music data is
        // present.
        extraInfo.put("hasInteractionWithChoosingTopic", event.isChooseTopic());
        MusicIntentData musicData = event.getMusicIntentData();
        if (musicData != null) {
            extraInfo.put("music_title", musicData.getTitle());
        }
        // Three paths follow: log in then publish, bind a mobile then publish, or publish at once.
        if (!hasAccount()) {
            JVerifyLaunchLoginRequest request = new JVerifyLaunchLoginRequest.Builder(this,
                    NormalLoginPosition.UGC_VINE)
                    .loginStateListener(new OnLoginStateListener() {
                        @Override
                        public void onLoginSuccess(Intent data) {
                            // Publishing happens only on success. Cancelling login leaves the
                            // video unpublished.
                            publish(publishVideoInfo, extraInfo, true);
                        }

                        @Override
                        public void onLoginCancel() {

                        }
                    }).usingMobileLogin(true)
                    .build();
            ApiServiceManager.get(AccountApiService.class)
                    .authAndLoginWithJiGuang(request);
        } else {
            if (!hasBindMobile()) {
                JVerifyLaunchBindRequest request = new JVerifyLaunchBindRequest.Builder(this,
                        NormalLoginPosition.UGC_VINE)
                        .loginStateListener(new OnBindStateListener() {
                            @Override
                            public void onBindSuccess() {
                                // Publishing happens only after binding succeeds. A cancelled bind
                                // publishes nothing.
                                publish(publishVideoInfo, extraInfo, true);
                            }

                            @Override
                            public void onBindCancel() {

                            }
                        })
                        .build();
                ApiServiceManager.get(AccountApiService.class)
                        .authAndBindWithJiGuang(request);
            } else {
                publish(publishVideoInfo, extraInfo, false);
            }
        }
    }

    /**
     * An account counts only when one exists and its accountType is not 0.
     */
    private static boolean hasAccount() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        return GlobalDataCache.getInstance().hasAccount() &&
                account.accountType != 0;
    }

    /**
     * Requires hasAccount to be true as well as the account's isbindmobile flag.
     */
    private static boolean hasBindMobile() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        return hasAccount() && account.isbindmobile;
    }

    /**
     * Audio focus is released before the subclass starts publishing.
     */
    private void publish(final PublishVideoInfo publishVideoInfo, final HashMap<String, Object> extraInfo, final boolean publishAfterLogin) {
        abandonAudioFocus();

        // 交由子类处理发布
        publishInner(publishVideoInfo,extraInfo,publishAfterLogin);
    }

}
