package com.torbedor.iReader.voice.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.service.VoiceService;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Listening: a downloaded chapter whose token is stored plays at once, in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerManagerTest {

    private static ChapterBean chapter(int id) {
        ChapterBean bean = new ChapterBean();
        bean.mBookId = 7;
        bean.mChapterId = id;
        bean.mType = 26;
        return bean;
    }

    @After
    public void stopThePlayer() {
        // The player is one a process: a later test playing the same chapter would find it loaded.
        VoicePlayerManager.getInstance().stop();
        ReflectionHelpers.setField(VoicePlayerManager.getInstance(), "currentChapter", null);
    }

    /** Chapters 1 and 2 of book 7, chapter 2 downloaded with its token stored. */
    private static VoicePlayerManager bookWithDownloadedChapter() {
        String path = DownloadManager2.getInstance().getFileManager(26).getChapterPath("7", 2);
        FILE.writeFile(new byte[]{1, 2, 3}, path);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        AlbumAssetBean asset = new AlbumAssetBean();
        asset.mAlbumId = 7;
        asset.mAudioId = 2;
        asset.mToken = "tok";
        DownloadManager2.getInstance().getAssetDao(26).save(asset);
        List<ChapterBean> chapters = new ArrayList<>();
        chapters.add(chapter(1));
        chapters.add(chapter(2));
        VoicePlayerManager player = VoicePlayerManager.getInstance();
        player.setChapters(chapters, "Book");
        return player;
    }

    @Test
    public void downloadedChapterWithTokenPlaysAndTheLastOneEndsTheService() {
        VoicePlayerManager player = bookWithDownloadedChapter();

        player.play(7, 2, 26);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, player.getPlayState());
        assertEquals("tok", player.getCurrentChapter().mToken);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VoiceService.class.getName(), service.getComponent().getClassName());
        assertEquals(VoiceService.ACTION_START, service.getAction());

        assertEquals(1, player.playNextChapter());
        assertEquals(VoiceService.ACTION_STOP, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void pauseWhileTheChapterLoadsKeepsItPausedUntilPlay() {
        VoicePlayerManager player = bookWithDownloadedChapter();

        player.play(7, 2, 26);
        player.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, player.getPlayState());

        player.play(7, 2, 26);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, player.getPlayState());
    }
}
