/*
 * Keeps a disk cache of downloaded audio files, one file per URL, in an external directory or an
 * app-private directory, each tracked by an android LruCache keyed by absolute path. init must run
 * before any other instance method, because it stores the Config and builds both LRU maps. It also
 * registers the files already on disk, oldest first, so the least recently modified files are
 * evicted first. get turns a URL and token into a file name and registers it, and each eviction
 * deletes the evicted file from disk. remove and clearNoToken delete files themselves, because
 * removals that are not evictions leave the files alone in the entryRemoved hooks.
 */
package com.torbedor.aac.net;

import android.util.LruCache;

import app.log.FileLogger;

import com.torbedor.aac.FileUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Map;

public class AacCache {

    /**
     * get reads these modes from Config.mCacheMode, and any value other than 0 or 1 behaves like
     * CACHE_PRIVATE_ONLY.
     */
    public static final int CACHE_SDCARD_ONLY = 0;

    public static final int CACHE_SDCARD_THEN_PRIVATE = 1;

    public static final int CACHE_PRIVATE_ONLY = 2;

    /**
     * This prefix goes before the URL hash when the token is null, so a tokenless download of a
     * URL gets a different file from a download of the same URL with a token.
     */
    private static final String NO_TOEKN = "NON_";

    private Config mConfig;

    private LruCache<String, File> mLruCache;

    private LruCache<String, File> mPrivateLruCache;

    private static volatile AacCache sInstance;

    /**
     * The singleton is created lazily with double-checked locking, and the volatile field makes
     * the published instance visible to other threads.
     */
    public static AacCache instance() {
        if (sInstance == null) {
            synchronized (AacCache.class) {
                if (sInstance == null) {
                    sInstance = new AacCache();
                }
            }
        }
        return sInstance;
    }

    public void init(Config config) {
        mConfig = config;
        // With no sizeOf override, mCacheSize counts entries, not bytes: with the default 5,
        // putting a sixth path evicts the least recently used entry and deletes its file.
        mLruCache = new LruCache<String, File>(mConfig.mCacheSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (evicted && oldValue != null && oldValue.exists()) {
                    FileUtil.deleteFile(oldValue);
                }
            }
        };
        File[] files = new File(mConfig.mCacheDir).listFiles();
        // Files are put in ascending lastModified order, so the newest ends up most recently used.
        // If the directory holds more files than the limit, the oldest are evicted and deleted
        // right here.
        binarySort(files);
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                mLruCache.put(files[i].getAbsolutePath(), files[i]);
            }
        }
        // The private cache holds a single entry, so registering a second private path deletes the
        // previous private file.
        mPrivateLruCache = new LruCache<String, File>(1) {
            @Override
            protected void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                FileLogger.logInfo("Chw", "entryRemoved\t" + oldValue.getAbsolutePath() + "\t" + evicted);
                if (evicted && oldValue != null && oldValue.exists()) {
                    FileUtil.deleteFile(oldValue);
                }
            }
        };
        files = new File(mConfig.mPrivateCacheDir).listFiles();
        binarySort(files);
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                mPrivateLruCache.put(files[i].getAbsolutePath(), files[i]);
                FileLogger.logInfo("Chw", files[i].lastModified() + "\t" + files[i].getAbsolutePath());
            }
        }
    }

    /**
     * LruCache.remove passes evicted as false to entryRemoved, so the file has to be deleted here.
     */
    public void removePrivate(String path) {
        File file = mPrivateLruCache.remove(path);
        if (file != null && file.exists()) {
            FileUtil.deleteFile(file);
        }

    }

    public File get(String url, byte[] token) {
        String path = "";
        LruCache<String, File> cache = null;
        // In mode 1 the external path is used only if checkFile can create and open a file there;
        // otherwise the private directory is used.
        switch (mConfig.mCacheMode) {
            case CACHE_SDCARD_ONLY:
                path = url2Path(url, token);
                cache = mLruCache;

                break;
            case CACHE_SDCARD_THEN_PRIVATE:
                String tempPath = url2Path(url, token);
                if (checkFile(tempPath)) {
                    path = tempPath;
                    cache = mLruCache;
                } else {
                    path = url2PrivatePath(url, token);
                    cache = mPrivateLruCache;
                }
                break;
            default:
                path = url2PrivatePath(url, token);
                cache = mPrivateLruCache;
                break;
        }
        return getCacheFile(path, cache);
    }

    public void remove(String url, byte[] token) {
        // The entry is dropped from both maps, since get may have put the URL in either one,
        // depending on mode and storage state.
        FileUtil.deleteFile(mPrivateLruCache.remove(url2PrivatePath(url, token)));
        FileUtil.deleteFile(mLruCache.remove(url2Path(url, token)));
    }

    public void clearNoToken() {
        clearNoToken(mLruCache);
        clearNoToken(mPrivateLruCache);
    }

    /**
     * Removes every entry whose key lacks the NON_ prefix, which means the files named with a
     * non-null token. It walks a snapshot copy, so removing keys from the live cache during the
     * loop is allowed.
     */
    public void clearNoToken(LruCache cache) {
        Map map = cache.snapshot();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (!key.contains(NO_TOEKN)) {
                FileUtil.deleteFile((File) map.get(key));
                it.remove();
                cache.remove(key);
            }
        }
    }

    /**
     * Deletes both directories from disk, and the LRU maps keep their entries.
     */
    public void clear() {
        FileUtil.deleteDirectory(new File(mConfig.mCacheDir));
        FileUtil.deleteDirectory(new File(mConfig.mPrivateCacheDir));
    }

    private String url2Path(String url, byte[] token) {
        // The file name is only the URL's hashCode, plus the prefix when the token is null. The
        // token bytes do not affect the name, so two non-null tokens for one URL share a file.
        return new File(mConfig.mCacheDir, (token == null ? NO_TOEKN : "") + url.hashCode()).getAbsolutePath();
    }

    private String url2PrivatePath(String url, byte[] token) {
        return new File(mConfig.mPrivateCacheDir, (token == null ? NO_TOEKN : "") + url.hashCode()).getAbsolutePath();
    }

    /**
     * Stable binary insertion sort, in place, by ascending lastModified. For each element it
     * binary-searches the insert point in the sorted prefix and shifts the tail right by one.
     */
    private static void binarySort(File[] files) {
        if (files == null || files.length <= 1) {
            return;
        }
        int lo = 1;
        int hi = files.length;
        for (int start = lo; start < hi; start++) {
            File pivot = files[start];
            long pivotTs = pivot.lastModified();

            int left = 0;
            int right = start;

            /*
             * Invariants:
             *   pivot >= all in [0, left).
             *   pivot <  all in [right, start).
             */
            while (left < right) {
                int mid = (left + right) >>> 1;

                if (pivotTs < files[mid].lastModified()) {
                    right = mid;
                } else {
                    left = mid + 1;
                }
            }

            /*
             * The invariants still hold: pivot >= all in [0, left) and
             * pivot < all in [left, start), so pivot belongs at left.  Note
             * that if there are elements equal to pivot, left points to the
             * first slot after them -- that's why this sort is stable.
             * Slide elements over to make room for pivot.
             */
            int n = start - left;  // The number of elements to move
            // Switch is just an optimization for arraycopy in default case
            switch (n) {
                // Case 2 falls through to case 1 on purpose: for n = 2 and left = 3 it moves
                // files[4] to slot 5 and files[3] to slot 4.
                case 2:
                    files[left + 2] = files[left + 1];
                case 1:
                    files[left + 1] = files[left];
                    break;
                default:
                    System.arraycopy(files, left, files, left + 1, n);
            }
            files[left] = pivot;
        }
    }

    /**
     * Creates the directories up to and including path, then a file named tmp inside it, and opens
     * that file with synchronous writes. It returns true when this succeeds and false on any
     * exception.
     */
    private boolean checkFile(String path) {
        File file = new File(path + File.separator + "tmp");
        try {
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                file.createNewFile();
            }
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rws");
            boolean canWrite = randomAccessFile != null;
            FileLogger.logInfo("Chw", "checkFile " + path + " " + canWrite);
            randomAccessFile.close();
            return canWrite;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The returned File need not exist yet, and putting a new path may evict and delete another
     * cached file.
     */
    private File getCacheFile(String path, LruCache<String, File> cache) {
        File file = cache.get(path);
        if (file == null) {
            file = new File(path);
            cache.put(path, file);
        }
        return file;
    }

    public static class Config {

        private int mCacheSize = 5;

        private String mCacheDir; // 绝对路径

        private String mPrivateCacheDir; // 绝对路径

        private int mCacheMode;

        private Config() {
        }

        public static class Builder {

            private String mCacheDir = "/mnt/sdcard/iReader/";

            private int mCacheSize = 5;

            private String mPackageName = "com.example.voiceapp";

            private int mCacheMode = CACHE_SDCARD_THEN_PRIVATE;

            public Builder setPackageName(String packageName) {
                mPackageName = packageName;
                return this;
            }

            public Builder setCacheDir(String dir) {
                mCacheDir = dir;
                return this;
            }

            public Builder setCacheSize(int size) {
                mCacheSize = size;
                return this;
            }

            public Builder setCacheMode(int mode) {
                mCacheMode = mode;
                return this;
            }

            public Config build() {
                Config conifg = new Config();
                // Both directories get a voiceCache subdirectory. The private one is built under
                // /data/data/ from the package name and ignores setCacheDir.
                conifg.mCacheDir = mCacheDir + "/voiceCache/";
                conifg.mPrivateCacheDir = "/data/data/" + mPackageName + "/voiceCache/";
                conifg.mCacheSize = mCacheSize;
                conifg.mCacheMode = mCacheMode;
                return conifg;
            }
        }
    }
}
