/*
 * Debug screen that drives AudioPlayerService by hand: buttons load a fixed three-track play list,
 * pause, stop, resume, or seek to a typed position, while text views show title, url, status,
 * error, position and duration. The service is bound and started in onResume and unbound in
 * onPause, and mAudioPlayerService holds it only between onServiceConnected and the next pause or
 * disconnect. A Handler loop posted in onResume and removed in onPause refreshes position and
 * duration once per DELAY. The service reports back through the Callback methods, registered on
 * connect and unregistered on pause or disconnect.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.R;
import com.wellatro.news.extensions.audio.service.Audio;
import com.wellatro.news.extensions.audio.service.AudioPlayerService;
import com.wellatro.news.extensions.audio.service.PlayList;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.util.Log;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AudioTestActivity extends HipuBaseAppCompatActivity implements SwipableVerticalLinearLayout.OnSwipingListener, View.OnClickListener, AudioPlayerService.Callback {
    /**
     * Refresh period of uiRunnable, in milliseconds.
     */
    private static final int DELAY = 1000;

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Swipe and double-click events from the layout are ignored on this screen.
     */
    @Override
    public void showNextItem() {

    }

    @Override
    public void showPreviousItem() {

    }

    @Override
    public void onDoubleClicked() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NightModeConfig.getInstance().getNightMode();
        setContentView(R.layout.audio_test_activity_layout);
        titleView = (TextView) findViewById(R.id.title);
        urlView = (TextView) findViewById(R.id.url);
        playBtn = (Button) findViewById(R.id.play);
        playBtn.setOnClickListener(this);

        pauseBtn = (Button) findViewById(R.id.pause);
        pauseBtn.setOnClickListener(this);

        stopBtn = (Button) findViewById(R.id.stop);
        stopBtn.setOnClickListener(this);

        resumeBtn = (Button) findViewById(R.id.resume);
        resumeBtn.setOnClickListener(this);

        jumpBtn = (Button) findViewById(R.id.jump);
        jumpBtn.setOnClickListener(this);

        jumpTo = (EditText) findViewById(R.id.jumpTo);
        totalView = (TextView) findViewById(R.id.total);
        curView = (TextView) findViewById(R.id.curPos);
        statusView = (TextView) findViewById(R.id.curStatus);
        errMsgView = (TextView) findViewById(R.id.errMsg);
    }

    @Override
    protected void onPause() {
        // Unregisters before dropping the reference, so the service stops calling back into the
        // paused activity.
        if (mAudioPlayerService != null) {
            mAudioPlayerService.unRegisterCallback(this);
            mAudioPlayerService = null;
        }
        // Pairs with the bindService in onResume, keeping binds and unbinds balanced across each
        // resume and pause.
        unbindService(mServiceConn);
        // Stops the refresh loop; without this, the self-reposting runnable would keep updating
        // views while paused.
        mHandler.removeCallbacks(uiRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding delivers the service through mServiceConn, while startService keeps it running
        // on its own after this activity unbinds.
        bindService(new Intent(this, AudioPlayerService.class), mServiceConn,
                Context.BIND_AUTO_CREATE);
        Intent i = new Intent(this, AudioPlayerService.class);
        startService(i);
        // Starts the refresh loop at once; until the connection arrives it shows "unknown" for
        // both values.
        mHandler.post(uiRunnable);
    }

    private final Runnable uiRunnable = new Runnable() {

        @Override
        public void run() {
            String cur;
            String dur;
            if (mAudioPlayerService == null) {
                dur = "unknown";
                cur = "unknown";
            } else {
                cur = String.valueOf(mAudioPlayerService.getCurrentPosition());
                dur = String.valueOf(mAudioPlayerService.getDuration());
            }
            curView.setText(cur);
            totalView.setText(dur);
            // Reposts itself, forming a loop that runs until onPause removes it.
            mHandler.postDelayed(this, DELAY);
        }
    };

    ServiceConnection mServiceConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAudioPlayerService = ((AudioPlayerService.LocalBinder) service)
                    .getService();
            // Registers this activity for onError and onStatusChanged before reading the audio
            // already loaded in the service.
            mAudioPlayerService.registerCallback(AudioTestActivity.this);
            Audio audio = mAudioPlayerService.getAudio();
            String title = null;
            String url = null;
            if (audio != null) {
                title = audio.mTitle;
                url = audio.mUrl;
            }
            // A missing or empty title shows a fixed placeholder text; a null url is shown by
            // setText as empty.
            if (TextUtils.isEmpty(title)) {
                titleView.setText("没有设置新闻");
            } else {
                titleView.setText(title);
            }
            urlView.setText(url);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mAudioPlayerService != null) {
                mAudioPlayerService.unRegisterCallback(AudioTestActivity.this);
                // Also empties every callback the service holds, not only this activity's.
                mAudioPlayerService.clearCallbackList();
                mAudioPlayerService = null;
            }
        }
    };

    /**
     * Static, so the handler is shared by all instances; removeCallbacks in onPause only removes
     * this instance's uiRunnable.
     */
    private static final Handler mHandler = new Handler();
    private AudioPlayerService mAudioPlayerService;
    TextView titleView;
    TextView urlView;
    Button playBtn;
    Button pauseBtn;
    Button stopBtn;
    Button resumeBtn;
    Button jumpBtn;
    EditText jumpTo;
    TextView totalView;
    TextView curView;
    TextView statusView;
    TextView errMsgView;

    @Override
    public Activity getAudioRunActivity() {
        // The service gets no activity from this screen.
        return null;
    }

    @Override
    public void askForMoney(String docId, String log, BigDecimal price, String rm5) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every button is ignored until the service is connected.
        if (mAudioPlayerService == null) {
            return;
        }
        if (id == R.id.play) {
            // Builds one AudioCard holding three related audios with indexes 0, 1 and 2, hands it
            // over as a PlayList starting at index 0, and sets the title and url views for the
            // first track directly.
            AudioCard news = new AudioCard();
            news.id = null;
            news.title = "我的音乐docId";
            news.mRelatedAudios = new ArrayList<>();

            String url1 = "http://192.168.11.6:8080/ybn.mp3";
            AudioCard.RelatedAudio relatedAudio = new AudioCard.RelatedAudio("姚贝娜 爱无反顾", url1, 0, "mocked_audioSrc", "mocked_audioInfo");
            news.mRelatedAudios.add(relatedAudio);

            String url2 = "http://192.168.11.6:8080/houlai.mp3";
            relatedAudio = new AudioCard.RelatedAudio("刘若英 后来", url2, 1, "mocked_audioSrc", "mocked_audioInfo");
            news.mRelatedAudios.add(relatedAudio);

            String url3 = "http://192.168.11.6:8080/laputa.mp3";
            relatedAudio = new AudioCard.RelatedAudio("宫崎骏 天空之城", url3, 2, "mocked_audioSrc", "mocked_audioInfo");
            news.mRelatedAudios.add(relatedAudio);


            ArrayList<AudioCard> newsList = new ArrayList<AudioCard>();
            newsList.add(news);
            PlayList playList = new PlayList(newsList, 0);
            mAudioPlayerService.setPlayList(playList);
            titleView.setText("姚贝娜 爱无反顾");
            urlView.setText(url1);
        } else if (id == R.id.pause) {
            mAudioPlayerService.pause();
        } else if (id == R.id.stop) {
            mAudioPlayerService.stop(true);
        } else if (id == R.id.resume) {
            mAudioPlayerService.resume();
        } else if (id == R.id.jump) {
            // Empty or unparsable input is logged and the player seeks to position 0.
            int pos = 0;
            try {
                pos = Integer.parseInt(jumpTo.getText().toString());
            } catch (NumberFormatException nfe) {
                Log.d("AudioPlayer", "could not parse " + nfe);
            }
            mAudioPlayerService.seekTo(pos);
        }
    }

    /**
     * Indexed by the status code passed to onStatusChanged, from 0 for idle up to 5 for end.
     */
    static final String[] statusSpace = {
            "idle",
            "preparing",
            "prepared",
            "playing",
            "paused",
            "end",
    };

    @Override
    public void onError(int errCode, String errMsg) {
        errMsgView.setText("Error " + String.valueOf(errCode) + " " + errMsg);
    }

    @Override
    public void onStatusChanged(int fromStatus, int toStatus) {
        // 2 is the "prepared" status
        if (toStatus == 2) {
            totalView.setText(String.valueOf(mAudioPlayerService.getDuration()));
        }
        // toStatus is used directly as an index, so it has to fall within 0 to 5.
        statusView.setText(statusSpace[toStatus]);
    }
}
