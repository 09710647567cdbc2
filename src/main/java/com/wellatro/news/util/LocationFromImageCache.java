package com.wellatro.news.util;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the place where the user's newest geotagged photo was taken: the images of the media store
 * are read newest first in the background, and the first GPS position found in an image's EXIF data
 * is kept. Observers learn when it is found; a weak registration doesn't keep its screen alive.
 */
public final class LocationFromImageCache {

    public interface LocationFromImageObserver {
        void onLocationChanged();
    }

    private static final LocationFromImageCache INSTANCE = new LocationFromImageCache();

    private final List<WeakReference<LocationFromImageObserver>> mObservers = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mHasLocation;
    private volatile double mLatitude;
    private volatile double mLongitude;
    private boolean mScanning;

    private LocationFromImageCache() {
    }

    public static LocationFromImageCache getInstance() {
        return INSTANCE;
    }

    public boolean hasnotLocation() {
        return !mHasLocation;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public synchronized void registerAsWeakReference(LocationFromImageObserver observer) {
        if (observer == null) {
            return;
        }
        mObservers.add(new WeakReference<>(observer));
        if (!mHasLocation && !mScanning) {
            mScanning = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanImages(ContextUtil.getContext());
                }
            }, "LocationFromImage").start();
        }
    }

    private void scanImages(Context context) {
        float[] latLong = new float[2];
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                if (hasLatLong(cursor.getString(0), latLong)) {
                    setLocation(latLong[0], latLong[1]);
                    break;
                }
            }
        } catch (RuntimeException e) {
            // the media store can't be read: the location stays unknown
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            synchronized (this) {
                mScanning = false;
            }
        }
    }

    private static boolean hasLatLong(String path, float[] latLong) {
        try {
            return path != null && new ExifInterface(path).getLatLong(latLong);
        } catch (IOException e) {
            return false;
        }
    }

    void setLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        mHasLocation = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyObservers();
            }
        });
    }

    private void notifyObservers() {
        List<LocationFromImageObserver> targets = new ArrayList<>();
        synchronized (this) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                LocationFromImageObserver observer = mObservers.get(i).get();
                if (observer == null) {
                    mObservers.remove(i);
                } else {
                    targets.add(observer);
                }
            }
        }
        for (LocationFromImageObserver observer : targets) {
            observer.onLocationChanged();
        }
    }
}
