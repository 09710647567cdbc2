/*
 * Channel page that adds a floating audio player status display on top of the single normal
 * channel page. After the base onCreate, it attaches a listener to the shared XimaPlayerHelper
 * through the logic thread. That listener maps player events to the play, pause or hidden states
 * of an audio entry placed in float_wnd_content. onDestroy detaches the listener only when the
 * channel's fromId matches one fixed id, and onUpdate forces disableSubscribe before the base
 * handles the channel.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaAudioPlayerEntry;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.util.TextUtils;

public class FmChannelPageActivity extends SingleNormalChannelPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate returns. Registration is posted through
        // ThreadUtils.post2Logic rather than done on the calling thread.
        doTaskOnThread();
    }

    private void doTaskOnThread() {
        Runnable logicRunnable = new Runnable() {
            @Override
            public void run() {
                XimaPlayerHelper.getInstance().addPlayerStatusListener(iXmPlayerStatusListener);
            }
        };

        ThreadUtils.post2Logic(this, logicRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // channelData comes from the base page. The listener is removed only when its fromId
        // equals the fixed id; for other channels it stays registered with the shared helper.
        if (TextUtils.equals(channelData.channel.fromId, "t19189")) {
            XimaPlayerHelper.getInstance().removePlayerStatusListener(iXmPlayerStatusListener);
        }
    }

    /**
     * Both fields are set during construction, before onCreate. The listener reads
     * ximaAudioPlayerEntry only when a callback fires, after construction, so declaring it first
     * is harmless.
     */
    private IXmPlayerStatusListener iXmPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PLAYING);
        }

        @Override
        public void onPlayPause() {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PAUSED);
        }

        @Override
        public void onPlayStop() {
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_NOTHING);
        }

        @Override
        public void onSoundPlayComplete() {
            // A finished sound shows the paused state rather than hiding the entry the way a stop
            // does.
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PAUSED);
            LogUtils.d(TAG, "onComplete");
        }

        @Override
        public void onSoundPrepared() {
            LogUtils.d(TAG, "onPrepared");
        }

        @Override
        public void onSoundSwitch(PlayableModel oldModel, PlayableModel newModel) {
            LogUtils.d(TAG, "onSwitch");
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int i) {
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // Every progress tick sets the playing state again.
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PLAYING);
        }

        @Override
        public boolean onError(XmPlayerException e) {
            // A player error shows the paused state.
            ximaAudioPlayerEntry.onStatusChanged(XimaAudioPlayerEntry.AudioUIStatus.SHOW_PAUSED);
            return false;
        }
    };

    /**
     * Supplies this activity both as the context and as the activity that hosts the audio UI, and
     * names float_wnd_content as the container the entry's frame is inserted into.
     */
    XimaAudioPlayerEntry ximaAudioPlayerEntry = new XimaAudioPlayerEntry() {
        @Override
        public Context getContext() {
            return FmChannelPageActivity.this;
        }

        @Override
        public int getInsertedFrameLayoutResourceId() {
            return R.id.float_wnd_content;
        }

        @Override
        public Activity getAudioRunActivity() {
            return FmChannelPageActivity.this;
        }
    };

    @Override
    public void onUpdate(Channel channel) {
        // Overwrites disableSubscribe on the passed Channel object itself, on every update, before
        // the base page sees it.
        channel.disableSubscribe = 3;
        super.onUpdate(channel);
    }
}
