package com.torbedor.iReader.app;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.wellatro.news.HipuApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reader's application context. The reader was a plug-in with an application of its own;
 * built into the app, it wraps the app's Application and adds the reader's main-thread handler,
 * its background executor, and the class loader and resources that loaded plug-ins swap in.
 */
public class IreaderApplication extends ContextWrapper {

    private static IreaderApplication sInstance;

    public ClassLoader mClassLoader;
    public Resources mResources;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    IreaderApplication(Context base) {
        super(base);
        mClassLoader = base.getClassLoader();
    }

    /** The wrapper of the app's Application; a new Application (a new process) gets a new one. */
    public static synchronized IreaderApplication getInstance() {
        Application app = HipuApplication.getInstance().getApplication();
        if (sInstance == null || sInstance.getBaseContext() != app) {
            sInstance = new IreaderApplication(app);
        }
        return sInstance;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    public void execute(Runnable r) {
        mExecutor.execute(r);
    }

    public void setResources(Resources resources) {
        mResources = resources;
    }

    @Override
    public Resources getResources() {
        return mResources != null ? mResources : super.getResources();
    }

    @Override
    public ClassLoader getClassLoader() {
        return mClassLoader != null ? mClassLoader : super.getClassLoader();
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }
}
