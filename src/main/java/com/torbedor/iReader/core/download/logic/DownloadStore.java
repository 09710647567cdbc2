package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.tools.ChapterJsonUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * What is downloaded and granted for the chapters of one book type: the chapter files (through the
 * type's {@link DownloadPathHelper}) and each chapter's asset (play address and token), kept in
 * memory and beside the chapter as <chapterId>.info.
 */
public class DownloadStore {
    private final DownloadPathHelper paths;
    private final ConcurrentHashMap<String, AlbumAssetBean> assets = new ConcurrentHashMap<String, AlbumAssetBean>();

    DownloadStore(DownloadPathHelper paths) {
        this.paths = paths;
    }

    private static String key(int albumId, int audioId) {
        return albumId + "_" + audioId;
    }

    /** Keeps the asset in memory and writes it beside the chapter. */
    public void save(AlbumAssetBean asset) {
        if (asset == null) {
            return;
        }
        assets.put(key(asset.mAlbumId, asset.mAudioId), asset);
        String json = ChapterJsonUtil.toJson(asset);
        if (!StringUtil.isEmpty(json)) {
            FILE.writeFile(json.getBytes(), paths.getChapterInfoPath(String.valueOf(asset.mAlbumId), asset.mAudioId));
        }
    }

    public void putAsset(AlbumAssetBean asset) {
        save(asset);
    }

    /** The chapter's asset from memory, else from its file; null when none was saved. */
    public AlbumAssetBean getAssetBean(int albumId, int audioId) {
        AlbumAssetBean asset = assets.get(key(albumId, audioId));
        if (asset == null) {
            String path = paths.getChapterInfoPath(String.valueOf(albumId), audioId);
            if (FILE.isExist(path)) {
                asset = ChapterJsonUtil.fromJson(FILE.read(path), AlbumAssetBean.class);
                if (asset != null) {
                    assets.put(key(albumId, audioId), asset);
                }
            }
        }
        return asset;
    }

    public AlbumAssetBean getAsset(int albumId, int audioId) {
        return getAssetBean(albumId, audioId);
    }

    public boolean isChapterDownloaded(int bookId, int chapterId) {
        return FILE.isExist(paths.getChapterPath(String.valueOf(bookId), chapterId));
    }

    /** Deletes the chapter's file and asset. */
    public void deleteChapter(String bookId, int chapterId) {
        FILE.delete(paths.getChapterPath(bookId, chapterId));
        FILE.delete(paths.getChapterInfoPath(bookId, chapterId));
        if (StringUtil.isNumeric(bookId)) {
            assets.remove(key(Integer.parseInt(bookId), chapterId));
        }
    }

    /** Deletes the book's unfinished downloads (its temporary folder), then runs whenDone. */
    public void deleteChapter(String bookId, Runnable whenDone) {
        if (StringUtil.isNumeric(bookId)) {
            FILE.delete(paths.getBookTempDir(Integer.parseInt(bookId)));
        }
        if (whenDone != null) {
            whenDone.run();
        }
    }

    /** Forgets the assets held in memory; the files stay. */
    public void clear() {
        assets.clear();
    }
}
