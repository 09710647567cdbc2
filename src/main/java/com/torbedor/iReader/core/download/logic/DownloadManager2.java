package com.torbedor.iReader.core.download.logic;

import android.util.SparseArray;

import cartoon.CartoonStorage;

/**
 * The downloads of each book type: where its files lie ({@link DownloadPathHelper}) and what is
 * stored for its chapters ({@link DownloadStore}). One path helper and one store per type, made on
 * first use. The callers name the same two things under several accessors.
 */
public final class DownloadManager2 {
    /** Cartoon chapters: their files lie under cartoon.CartoonStorage. */
    public static final int TYPE_CARTOON = 28;
    private static final DownloadManager2 INSTANCE = new DownloadManager2();
    private final SparseArray<DownloadPathHelper> helpers = new SparseArray<DownloadPathHelper>();
    private final SparseArray<DownloadStore> stores = new SparseArray<DownloadStore>();
    private final CartoonStorage cartoonStorage = new CartoonStorage();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized DownloadPathHelper getPathHelper(int type) {
        DownloadPathHelper helper = helpers.get(type);
        if (helper == null) {
            helper = new DownloadPathHelper(type);
            helpers.put(type, helper);
        }
        return helper;
    }

    public DownloadPathHelper getFileManager(int type) {
        return getPathHelper(type);
    }

    public DownloadPathHelper getChannel(int type) {
        return getPathHelper(type);
    }

    public DownloadPathHelper forType(int type) {
        return getPathHelper(type);
    }

    public DownloadPathHelper getStorage(int type) {
        return getPathHelper(type);
    }

    public DownloadPathHelper getDownloader(int type) {
        return getPathHelper(type);
    }

    /** The cartoon type's files lie under CartoonStorage, the audio types' under their path helper. */
    public DownloadPathProvider getPathProviderByType(int type) {
        return type == TYPE_CARTOON ? cartoonStorage : getPathHelper(type);
    }

    public synchronized DownloadStore getStore(int type) {
        DownloadStore store = stores.get(type);
        if (store == null) {
            store = new DownloadStore(getPathHelper(type));
            stores.put(type, store);
        }
        return store;
    }

    public DownloadStore getAlbumManager(int type) {
        return getStore(type);
    }

    public DownloadStore getAssetDao(int type) {
        return getStore(type);
    }

    public DownloadStore getCache(int type) {
        return getStore(type);
    }

    /** Forgets every type's stored assets. */
    public synchronized void clearAll() {
        for (int i = 0; i < stores.size(); i++) {
            stores.valueAt(i).clear();
        }
    }
}
