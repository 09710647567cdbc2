/*
 * Clears the given cache directory and the internal cache directory on its own thread, which is
 * created once in the constructor. start() launches the thread; cancel() asks the file helper to
 * stop. When a handler is given, a hint goes out through APP before clearing, and message 900 goes
 * to the handler afterwards.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Handler;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;

import files.FileHelper;

public class CacheCleaner implements Runnable {
    private Handler handler;
    private FileHelper fileCleaner;
    private Thread thread;
    private String cachePath;

    public CacheCleaner(Handler handler, String cachePath) {
        this.handler = handler;
        this.cachePath = cachePath;
        this.fileCleaner = new FileHelper();
        this.thread = new Thread(this);
    }

    public void start() {
        thread.start();
    }

    public synchronized void cancel() {
        if (fileCleaner != null) {
            fileCleaner.setCancelled(true);
        }
    }

    @Override
    public void run() {
        if(this.handler != null) {
            APP.sendMessage(3, APP.getString(R.string.tip_hint_cache_clean));
        }
        BEvent.event("mu0506");
        // The cancel flag is reset here, so a cancel() made before the thread reaches this line
        // has no effect.
        fileCleaner.setCancelled(false);
        fileCleaner.clearDir(cachePath, false);
        fileCleaner.clearDir(PATH.getCacheDirInternal(), false);
        if(this.handler != null) {
            // 900: cache cleaning finished
            handler.sendEmptyMessage(900);
        }
    }
}
