package com.torbedor.iReader.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.PlayerListener;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.torbedor.net.HttpRequest;

import java.util.List;

import evsafen.PlayConstants;
import pricing.VoiceLoader;

/**
 * The player of an audio album (extras: PlayConstants.REQ_TYPE_KEY 26/27, ALBUM_ID_KEY, and
 * IS_PLAY_KEY to start playing at once, from the chapter last listened to). It shows the album
 * and the chapter playing, how far it is (seeking is the player's own), and plays or pauses, and
 * steps to the previous or next chapter. The screen follows the player while it is shown.
 */
public class ClubPlayerActivity extends ActivityBase {

    /** VoicePlayerManager's play state while sound comes. */
    static final int STATE_PLAYING = 3;

    int mAlbumId;
    int mReqType;
    TextView mAlbumView, mChapterView, mPlayView;
    SeekBar mProgressView;
    final PlayerListener mPlayerListener = new ClubPlayerListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlbumId = getIntent().getIntExtra(PlayConstants.ALBUM_ID_KEY, 0);
        mReqType = getIntent().getIntExtra(PlayConstants.REQ_TYPE_KEY, 26);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setNavigationIconDefault();
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.general_titlebar_height)));
        int padding = Util.dipToPixel(this, 20);
        mAlbumView = line(root, 20, padding);
        mChapterView = line(root, 15, padding);
        mProgressView = new SeekBar(this);
        mProgressView.setEnabled(false);
        root.addView(mProgressView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        TextView previous = button(buttons, R.string.player_previous, padding);
        mPlayView = button(buttons, R.string.player_play, padding);
        TextView next = button(buttons, R.string.player_next, padding);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoicePlayerManager.getInstance().playPreviousChapter();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoicePlayerManager.getInstance().playNextChapter();
            }
        });
        mPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });

        if (getIntent().getBooleanExtra(PlayConstants.IS_PLAY_KEY, false) && !isPlayingAlbum()) {
            startAlbum();
        }
        refresh();
    }

    private TextView line(LinearLayout root, int textSize, int padding) {
        TextView view = new TextView(this);
        view.setTextSize(textSize);
        view.setSingleLine(true);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        root.addView(view);
        return view;
    }

    private TextView button(LinearLayout row, int textId, int padding) {
        TextView view = new TextView(this);
        view.setText(textId);
        view.setTextSize(16);
        view.setPadding(padding, padding, padding, padding);
        row.addView(view);
        return view;
    }

    boolean isPlayingAlbum() {
        return VoicePlayerManager.getInstance().getStateForBook(mAlbumId) == STATE_PLAYING;
    }

    /**
     * Plays the album from the chapter last listened to, or from its start: its chapter list comes
     * from the store, and its first chapter plays.
     */
    void startAlbum() {
        final VoicePlayerManager manager = VoicePlayerManager.getInstance();
        ChapterBean saved = mAlbumId > 0 ? manager.loadChapter(mAlbumId) : null;
        if (saved != null) {
            manager.play(mAlbumId, saved.mChapterId, mReqType);
            return;
        }
        VoiceLoader.loadChapterList(mReqType, mAlbumId, -1, 0, new PluginRely.OnChapterLoadListener() {
            @Override
            public void onFinish(int totalPageCount, int totalChapterCount, String bookName, final List beans) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (beans != null && !beans.isEmpty()) {
                            ChapterBean first = (ChapterBean) beans.get(0);
                            manager.setChapters(beans, first.mBookName);
                            manager.play(mAlbumId, first.mChapterId, mReqType);
                            refresh();
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // no list came: nothing plays, the screen stays as it is
            }
        }, HttpRequest.RequestCacheMode.CACHE_THEN_NET.getValue());
    }

    void togglePlay() {
        VoicePlayerManager manager = VoicePlayerManager.getInstance();
        if (isPlayingAlbum()) {
            manager.pause();
        } else {
            ChapterBean current = manager.getCurrentChapter();
            if (current != null && current.mBookId == mAlbumId) {
                manager.playChapter(current);
            } else {
                startAlbum();
            }
        }
        refresh();
    }

    /** Shows the album, the chapter and its progress as the player has them now. */
    void refresh() {
        VoicePlayerManager manager = VoicePlayerManager.getInstance();
        ChapterBean chapter = manager.getCurrentChapter();
        boolean ours = chapter != null && chapter.mBookId == mAlbumId;
        mAlbumView.setText(ours && chapter.mBookName != null ? chapter.mBookName : (manager.bookName != null && ours ? manager.bookName : ""));
        mChapterView.setText(ours && chapter.mChapterName != null ? chapter.mChapterName : "");
        mProgressView.setMax(ours ? Math.max(0, chapter.mDuration) : 0);
        mProgressView.setProgress(ours ? Math.max(0, chapter.mPosition) : 0);
        mPlayView.setText(isPlayingAlbum() ? R.string.player_pause : R.string.player_play);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VoicePlayerManager.getInstance().addListener(mPlayerListener);
        refresh();
    }

    @Override
    protected void onPause() {
        VoicePlayerManager.getInstance().removeListener(mPlayerListener);
        super.onPause();
    }
}
