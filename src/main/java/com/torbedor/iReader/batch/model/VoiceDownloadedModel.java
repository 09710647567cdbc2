/*
 * Builds the downloaded-audiobook album list by scanning the on-disk storage of book types 27 and
 * 26, reading each album's saved JSON info and totalling its chapter count and bytes. The albums
 * field caches the last full scan so that the three-argument loadBookList can add one finished
 * chapter to an album's count and size without rescanning; it falls back to a full load when
 * nothing is cached yet. Results and delete outcomes reach the listener through runnables posted
 * to the application handler, and deletions run on new threads. The cached list is saved to and
 * restored from a Bundle under the key "data".
 */
package com.torbedor.iReader.batch.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.exception.JSONCodeException;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 有声书已下载Model层，主要提供数据，数据请求，数据回调
 * 
 */

public class VoiceDownloadedModel extends DownloadedModel<VoiceAlbumInfo> {

    public static final String TAG = VoiceDownloadedModel.class.getSimpleName();

    IDownloadListener<VoiceAlbumInfo> listener;

    /**
     * Cache of the last loaded albums, null until a load succeeds; the incremental refresh changes
     * it in place by adding albums and raising count and storageSpace.
     */
    List<VoiceAlbumInfo> albums;

    public VoiceDownloadedModel(IDownloadListener<VoiceAlbumInfo> listener) {
        this.listener = listener;
    }

    /**
     * 加载已下载数据
     */
    @Override
    public void loadBookList() {
        try {
            // 合并两种类型的已下载专辑
            List<VoiceAlbumInfo> tempAlbums = loadAlbums(27);
            tempAlbums.addAll(loadAlbums(26));
            Collections.sort(tempAlbums);
            long fileCount = 0;
            for (VoiceAlbumInfo voiceAlbumInfo : tempAlbums) {
                // Clears any selection left from before and sums the byte sizes; for example,
                // albums of 3,000,000 and 5,000,000 bytes give 8,000,000 before
                // Util.fastFileSizeToM formats it.
                voiceAlbumInfo.setCheckStatus(0);
                fileCount += voiceAlbumInfo.storageSpace;
            }
            // Stored before posting so a later incremental refresh finds the cache filled.
            this.albums = tempAlbums;
            final List<VoiceAlbumInfo> downloadList = tempAlbums;
            final String usedSize = Util.fastFileSizeToM(fileCount);
            IreaderApplication.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    // A scan that finds no albums is reported through the failure callback, not as
                    // an empty success.
                    if (downloadList != null && !downloadList.isEmpty()) {
                        listener.onLoadBookListSuccessful(downloadList, usedSize);
                    } else {
                        listener.onLoadBookListFailed(new NullPointerException("loadBookList异常"));
                    }
                }
            });
        } catch (Exception e) {
            LOG.e(e);
            listener.onLoadBookListFailed(e);
        }
    }

    /**
     * 下载刷新列表
     * 
     * @param bookId
     * @param fileId
     * @param type
     */
    public void loadBookList(String bookId, int fileId, int type) {
        // An empty id returns without calling the listener.
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        VoiceAlbumInfo info = null;
        // Looks for the first cached album whose book id equals bookId.
        if (albums != null) {
            for (int i = 0; i < albums.size(); i++) {
                if (albums.get(i).getBookId().equals(bookId)) {
                    info = albums.get(i);
                    break;
                }
            }
            // The album is not cached yet, so its info JSON is read from disk; a non-numeric
            // bookId throws NumberFormatException, which is swallowed, and a missing or unparsable
            // file gives null, so the method returns without calling the listener.
            if (info == null) {
                try {
                    info = loadAlbumInfo(Integer.parseInt(bookId), type);
                } catch (Exception e) {

                }
                if (info == null) {
                    return;
                }
                // mAlbumType records the storage type so deleteBook and deleteBookList can later
                // pick the matching downloader.
                info.mAlbumType = String.valueOf(type);
                albums.add(info);
            }
            // Counts one newly downloaded chapter: an album with count 4 and 10,000,000 bytes that
            // gains a 2,000,000-byte chapter becomes count 5 and 12,000,000 bytes; File.length
            // gives 0 when the file does not exist.
            String path = DownloadManager2.getInstance().getStorage(type).getChapterPath(bookId, fileId);
            File file = new File(path);
            info.count++;
            info.storageSpace += file.length();
        } else {
            // With no cache this runs a full scan, which posts its own callback and sets albums;
            // the code below then also posts remoount with that result.
            loadBookList();
        }
        if (albums == null) {
            // If the full scan threw, albums is still null, so an empty list is reported instead.
            albums = new ArrayList<VoiceAlbumInfo>();
        }
        // Re-sorted because the changed count and size or a newly added album can change the
        // order.
        Collections.sort(albums);
        long fileCount = 0;
        for (VoiceAlbumInfo voiceAlbumInfo : albums) {
            voiceAlbumInfo.setCheckStatus(0);
            fileCount += voiceAlbumInfo.storageSpace;
        }
        final String usedSize = Util.fastFileSizeToM(fileCount);
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            
            @Override
            public void run() {
                // The runnable reads the albums field when it runs, so the listener gets the live
                // cached list, not a snapshot.
                listener.remoount(albums, usedSize);
            }
        });
    }

    /**
     * 批量删除下载数据
     * 
     * @param list
     */
    @Override
    public void deleteBookList(final List<VoiceAlbumInfo> list) {
        // A null or empty list returns without any callback.
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // result turns true on any failure: an album with no mAlbumType, or any exception
                // from that album's delete, which is caught so the remaining albums are still
                // tried; deleteSuccessful is posted only if every album was deleted without error.
                boolean result = false;
                for (VoiceAlbumInfo voiceAlbumInfo : list) {
                    try {
                        if (TextUtils.isEmpty(voiceAlbumInfo.mAlbumType)) {
                            result = true;
                        } else {
                            // mAlbumType holds the storage type number, set to 26 or 27 by
                            // loadAlbums or by the incremental refresh.
                            DownloadManager2.getInstance().getDownloader(Integer.parseInt(voiceAlbumInfo.mAlbumType))
                                    .deleteAlbum(String.valueOf(voiceAlbumInfo.mVoiceAlbumId));
                        }
                    } catch (Exception e) {
                        result = true;
                    }
                }
                final boolean result2 = result;
                IreaderApplication.getInstance().getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        if (!result2) {
                            listener.deleteSuccessful();
                        } else {
                            listener.deleteFailed();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 删除单本
     * 
     * @param albumInfo
     */
    @Override
    public void deleteBook(final VoiceAlbumInfo albumInfo) {
        // Runs on a new thread; an album with no mAlbumType is reported as failed without any
        // delete being tried, and every outcome is posted to the handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(albumInfo.mAlbumType)) {
                    try {
                        DownloadManager2.getInstance().getDownloader(Integer.parseInt(albumInfo.mAlbumType))
                                .deleteAlbum(String.valueOf(albumInfo.mVoiceAlbumId));
                        IreaderApplication.getInstance().getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                listener.deleteAlbumSuccessful(albumInfo);
                            }
                        });
                    } catch (Exception e) {
                        IreaderApplication.getInstance().getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                listener.deleteAlbumFailed("");
                            }
                        });
                    }
                } else {
                    IreaderApplication.getInstance().getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            listener.deleteAlbumFailed("");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (albums != null) {
            // The cast needs albums to be an ArrayList, which holds for the lists built in
            // loadAlbums and in the incremental refresh.
            ArrayList<VoiceAlbumInfo> list = (ArrayList<VoiceAlbumInfo>) albums;
            bundle.putSerializable("data", list);
        }
    }

    @Override
    public List<VoiceAlbumInfo> restoreData(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // Gives null when there is no bundle or when nothing was saved under "data".
        return (List<VoiceAlbumInfo>) bundle.getSerializable("data");
    }

    /**
     * 加载下载数据
     * 
     * @param bookType
     */
    private List<VoiceAlbumInfo> loadAlbums(int bookType) throws Exception {
        List<VoiceAlbumInfo> list = new ArrayList<VoiceAlbumInfo>();
        // Expects baseDir/<albumId>/<chapterId>.abk, so "12345/7.abk" maps album 12345 to chapter
        // 7; a non-numeric folder or chapter name throws NumberFormatException, which reaches the
        // catch in loadBookList.
        String baseDir = DownloadManager2.getInstance().getStorage(bookType).getBaseDir();
        if (!FILE.isDirExist(baseDir)) {
            return list;
        }
        File dir = new File(baseDir);
        Map<Integer, List<Integer>> dataMap = new LinkedHashMap<Integer, List<Integer>>();
        for (File file : dir.listFiles()) {
            if (FILE.isDirExist(file.getAbsolutePath())) {
                List<Integer> data = new ArrayList<Integer>();
                for (File chapterFile : file.listFiles()) {
                    if (FILE.isExist(chapterFile.getAbsolutePath()) && !(StringUtil.isEmpty(chapterFile.getName()))) {
                        if (chapterFile.getName().endsWith(".abk"))
                            data.add(Integer.parseInt(chapterFile.getName().substring(0, chapterFile.getName().lastIndexOf("."))));
                    }
                }
                // Folders with no .abk chapter files are left out of the map, and the
                // LinkedHashMap keeps the folder listing order.
                if (StringUtil.isEmpty(file.getName()) || data.isEmpty()) {
                    continue;
                }
                dataMap.put(Integer.parseInt(file.getName()), data);
            }
        }
        if (dataMap.isEmpty()) {
            return list;
        }
        for (Map.Entry<Integer, List<Integer>> entry : dataMap.entrySet()) {
            // An album whose info JSON is missing or cannot be read is skipped, even though
            // chapter files exist for it.
            VoiceAlbumInfo entity = loadAlbumInfo(entry.getKey(), bookType);
            if (entity == null) {
                continue;
            }
            long size = 0;
            for (int chapterId : entry.getValue()) {
                // Each chapter's size is read through the storage's chapter path, not from the
                // scanned file.
                String path = DownloadManager2.getInstance().getStorage(bookType)
                        .getChapterPath(String.valueOf(entity.mVoiceAlbumId), chapterId);
                File file = new File(path);
                size += file.length();
            }
            // count is the number of .abk files found for the album.
            entity.count = entry.getValue().size();
            entity.storageSpace = size;
            entity.mAlbumType = String.valueOf(bookType);
            list.add(entity);
        }
        return list;
    }

    /**
     * 加载专辑json信息
     * 
     * @param voiceAlbumId
     * @param bookType
     */
    private VoiceAlbumInfo loadAlbumInfo(int voiceAlbumId, int bookType) {
        // Returns null when the info file is missing, empty or fails to parse; parse errors are
        // logged.
        String path = DownloadManager2.getInstance().getStorage(bookType).getAlbumInfoPath(String.valueOf(voiceAlbumId));
        if (!(new File(path).exists())) {
            return null;
        }
        String json = FILE.read(path);
        if (!TextUtils.isEmpty(json)) {
            try {
                return PluginRely.jsonToObject(json, VoiceAlbumInfo.class);
            } catch (JSONCodeException | JSONException e) {
                LOG.e(e);
            }
        }
        return null;
    }
}
