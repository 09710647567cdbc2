/*
 * Keeps one shared registry of notification ids and listeners for push notifications, and loads a
 * push image before a notification is handed out. downloadImage records the id and downloads the
 * image into a push_image folder under the image cache. It then puts the decoded bitmap either
 * into the custom RemoteViews or into a big-picture style on the builder, deletes the file, and
 * reports the outcome to every registered listener through dispatchEvent. getNotifyId derives a
 * repeatable id from push fields, and isNotificationEnabled asks the system app-ops service
 * whether the app may post notifications.
 */
package com.wellatro.news.push.notification;

import android.app.AppOpsManager;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.PushData;
import com.wellatro.news.glide.cache.CacheKeyUtil;
import com.wellatro.news.tasks.OnDownloadListenerWrapper;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NotificationUtils {

    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Declared volatile so that the double-checked lazy creation in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile NotificationUtils utils;
    /**
     * An id is added when an image download starts and removed when it fails; callers use contains
     * to learn whether an id is currently tracked.
     */
    private final Set<Integer> SHOWN_NOTIFY_IDS = new HashSet<>();
    private ArrayList<NotificationListener> mListeners = new ArrayList<>();

    private NotificationUtils() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null outside it from
     * each creating an instance.
     */
    public static NotificationUtils getInstance() {
        if (utils == null) {
            synchronized (NotificationUtils.class) {
                if (utils == null) {
                    utils = new NotificationUtils();
                }
            }
        }
        return utils;
    }

    /**
     * Returns false when the id was already in the set, since a set holds each id once.
     */
    public boolean addNotificationIds(int id) {
        return SHOWN_NOTIFY_IDS.add(id);
    }

    public boolean removeNotificationIds(int id) {
        return SHOWN_NOTIFY_IDS.remove(id);
    }

    public boolean contains(int id) {
        return SHOWN_NOTIFY_IDS.contains(id);
    }

    public void clearNotificationIds() {
        SHOWN_NOTIFY_IDS.clear();
    }

    /**
     * Only starts an asynchronous download and posts nothing itself; listeners receive the
     * finished notification in onSuccess, or one without the image in onFailure.
     */
    public void downloadImage(String url, final NotificationCompat.Builder builder, final Notification notification,
                              final int notifyId, final RemoteViews contentView, @IdRes final int imgResId,
                              @DrawableRes final int defaultImgRes, final String title, final String summary) {
        String imageFolder = StorageUtil.getImageCachePath();
        String destImageFolder = imageFolder + "/push_image";
        File f = new File(destImageFolder);
        boolean mkdirSuccess = true;
        // mkdir creates only the last folder, so it fails if the image cache folder itself is
        // missing; the failure is logged and the download still goes ahead.
        if (!f.exists()) {
            mkdirSuccess = f.mkdir();
        }
        if (!mkdirSuccess) {
            Log.e("Push", "Create push temp folder failed.");
        }
        addNotificationIds(notifyId);

        // The file name is a digest of the url, so the same url always maps to the same file in
        // push_image.
        final String path = getCacheImageFilePath(url);
        YdImageFileDownLoadHelper.downloadImageFile(url, path, new OnDownloadListenerWrapper() {
            @Override
            public void onFinish(String url, File file) {
                super.onFinish(url, file);
                // A null contentView selects the big-picture style on the builder; a non-null one
                // has its image view filled in place.
                boolean isBigImageStyle = false;
                if (contentView == null) {
                    isBigImageStyle = true;
                }
                File f = new File(path);
                if (f.exists()) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (!isBigImageStyle) {
                            contentView.setImageViewBitmap(imgResId, bitmap);
                        } else {
                            builder.setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(bitmap).setBigContentTitle(title).setSummaryText(summary));
                        }
                    } catch (Exception e) {

                    } finally {
                        // The file is deleted whether or not decoding succeeded, because after
                        // decoding the bitmap lives only in memory.
                        f.delete();
                    }
                    // In the big-picture case the notification is rebuilt from the builder so it
                    // carries the new style; otherwise the passed notification, whose content view
                    // now holds the bitmap, is sent.
                    dispatchEvent(true, notifyId, isBigImageStyle ? builder.build() : notification);
                }
            }

            @Override
            public void onError(String url, String e) {
                super.onError(url, e);
                // On failure the id is dropped from the set and listeners get a notification built
                // from the builder without any image.
                removeNotificationIds(notifyId);
                dispatchEvent(false, notifyId, builder.build());
            }
        });
    }

    /**
     * Yields a path of the form image cache folder, then push_image, then the digest name,
     * matching the folder that downloadImage creates.
     */
    private static String getCacheImageFilePath(String imageUrl) {
        String shortName = CacheKeyUtil.getImageDigestName(imageUrl, 4, null);
        String imageFolder = StorageUtil.getImageCachePath();
        String destImageFolder = imageFolder + "/push_image";
        return destImageFolder + "/" + shortName;
    }

    /**
     * Listeners are called in registration order on the calling thread.
     */
    public void dispatchEvent(boolean success, int id, Notification notification) {
        if (success) {
            for (NotificationListener listener : mListeners) {
                listener.onSuccess(id, notification);
            }
        } else {
            for (NotificationListener listener : mListeners) {
                listener.onFailure(id, notification);
            }
        }
    }

    /**
     * Duplicates are ignored, so a listener is called at most once per event.
     */
    public void addNotificationListener(NotificationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeNotificationListener(NotificationListener listener) {
        mListeners.remove(listener);
    }

    public void clearNotificationListener() {
        mListeners.clear();
    }

    /**
     * For comment replies the id is the hash of rid, commentId and replyId joined as text, so each
     * reply gets its own id; a null field joins as the text null.
     */
    public int getNotifyId(PushData data) {
        if ("comment_reply".equalsIgnoreCase(data.rtype)) {
            String code = data.rid + data.commentId + data.replyId;
            LogUtils.d("Push", "notify id : " + code);
            return code.hashCode();
        }
        String key;
        int hashId;
        // Otherwise the key prefers rid plus title, then rid alone, then desc, then title; for
        // example, rid 12 and title ab give the key 12ab. When none of these fields is set the id
        // is 0.
        if (!TextUtils.isEmpty(data.rid)) {
            if (!TextUtils.isEmpty(data.title)) {
                key = data.rid + data.title;
            } else {
                key = data.rid;
            }
        } else if (!TextUtils.isEmpty(data.desc)) {
            key = data.desc;
        } else if (!TextUtils.isEmpty(data.title)) {
            key = data.title;
        } else {
            return 0;
        }
        hashId = key.hashCode();
        return hashId;
    }

    /**
     * Returns false below API 19 (KITKAT), or when any reflective step throws.
     */
    public boolean isNotificationEnabled(Context context) {
        // api 19 后才支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                // checkOpNoThrow and OP_POST_NOTIFICATION are reached through reflection rather
                // than through direct calls.
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The field is static, so the argument passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Mode 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as notifications
                // being disabled.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Receives the result of downloadImage via dispatchEvent, with the notification id and the
     * notification to post.
     */
    public interface NotificationListener {
        void onSuccess(int id, Notification notification);

        void onFailure(int id, Notification notification);
    }
}
