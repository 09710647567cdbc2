package com.torbedor.iReader.core.download.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.tools.ChapterJsonUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.ProgressSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audio downloads of a book type: their files, the granted play tokens and the play record. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    @Test
    public void tokenSavedForAChapterSurvivesTheMemoryCopyAndGoesWithTheChapter() {
        DownloadManager2 manager = DownloadManager2.getInstance();
        AlbumAssetBean asset = new AlbumAssetBean();
        asset.mAlbumId = 7;
        asset.mAudioId = 3;
        asset.mToken = "tok";
        manager.getAssetDao(26).save(asset);

        manager.clearAll();
        assertEquals("tok", manager.getCache(26).getAsset(7, 3).mToken);
        assertNull(manager.getAlbumManager(27).getAssetBean(7, 3));

        String chapter = manager.getFileManager(26).getChapterPath("7", 3);
        FILE.writeFile(new byte[]{1}, chapter);
        assertTrue(manager.getStore(26).isChapterDownloaded(7, 3));
        manager.getStore(26).deleteChapter("7", 3);
        assertFalse(FILE.isExist(chapter));
        assertNull(manager.getStore(26).getAsset(7, 3));
    }

    @Test
    public void playRecordSavedByTheProgressSaverIsTheOneThePlayerReads() {
        ChapterBean bean = new ChapterBean();
        bean.mBookId = 9;
        bean.mChapterId = 4;
        bean.mType = 26;
        bean.mPosition = 30000;
        ProgressSaver.saveChapter(bean);

        String path = DownloadManager2.getInstance().getFileManager(26).getPlayRecordPath("9");
        ChapterBean read = ChapterJsonUtil.fromJson(FILE.read(path), ChapterBean.class);
        assertEquals(4, read.mChapterId);
        assertEquals(30000, read.mPosition);
    }

    @Test
    public void cartoonChaptersKeepTheCartoonFolderLayout() {
        DownloadManager2 manager = DownloadManager2.getInstance();
        assertEquals(manager.getPathProviderByType(28).getChapterPath("12", 5),
                manager.getDownloader(28).getChapterPath("12", 5));
        assertTrue(manager.getDownloader(28).getChapterPath("12", 5).endsWith("12/12_5.epub"));
    }
}
