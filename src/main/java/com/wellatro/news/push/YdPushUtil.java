/*
 * Turns incoming PushData into launch intents and system notifications, and holds helpers for push
 * dialogs, notification channels and push reporting. getNotification asks getLaunchIntent for a
 * target screen chosen by rtype, derives a notification id with getNotifyId, and has
 * buildNotificationWithAndroidBuilder build a NotificationCompat notification. When a big image
 * applies, downloadImage fetches it in the background and passes the finished notification to the
 * one static UpdateNotificationListener. SHOWN_NOTIFY_IDS and that listener are static state
 * shared by every caller, so the listener must be set before a download finishes for its result to
 * be delivered. On Android O and later, initNotificationChannel must create the channel before
 * notifications posted to it can show.
 */
package com.wellatro.news.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.HipuConstants;
import com.wellatro.news.HipuService;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.PushData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.replugin.liveplug.PluginRouterActivity;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.OnDownloadListenerWrapper;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.StaticUiResourceManager;
import com.wellatro.news.ui.comment.CommentDetailActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.message.presentation.ui.MessageListActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.ui.newthememode.utils.ThemeActionTraceUtil;
import com.wellatro.news.ui.yidianhao.WeMediaAccountApplyUtil;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.PackageUtils;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.activitylifecycle.activitycounter.ActivityCounter;
import com.wellatro.report.Report;
import com.wellatro.video.VideoManager;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class YdPushUtil {
    /**
     * Channel id used by every notification this class builds and by initNotificationChannel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "wellatro";
    /**
     * Channel id created by initNotificationChannelSilent; no builder here posts to it.
     */
    public static final String NOTIFICATION_CHANNEL_ID2 = "wellatro_2";
    public static final String TAG = "YdPushUtil";

    private YdPushUtil() {

    }

    /**
     * Returns null when data is null or rtype matches none of the handled values. Otherwise it
     * returns an intent that carries data.meta under "push_meta" and a notifyId extra. The `from`
     * value is stored as meta.pushSource; getNotification passes 1.
     */
    public static Intent getLaunchIntent(final Context cxt, PushData data, int from) {
        if (data == null) {
            return null;
        }

        Intent intent = null;

        // The meta object is created when missing, so later code and the "push_meta" extra never
        // see a null meta.
        if (null == data.meta) {
            data.meta = new PushMeta();
        }
        // Copies rid and source into meta before any branch runs, because several branches pass
        // data.meta on to their routers.
        data.meta.rid = data.rid;
        data.meta.pushSource = from;

        LogUtils.d(TAG, data != null ? "getLaunchIntent:" + data.toString() : "data is null");

        // Exact, case-sensitive match on rtype. Each branch delegates to the target screen's own
        // intent factory, and any of them may return null.
        if ("action".equals(data.rtype)) {
            intent = new Intent(cxt, NavibarHomeActivity.class);

            intent.setAction("push_common_card_action_key");
            intent.putExtra("push_data_key", data);
        } else if ("news".equals(data.rtype)) {
            intent = NewsActivity.generateLaunchIntentForPushNews(cxt, data.rid, data.desc, data.fromId, data.titleSn,
                    data.content_position);
        } else if ("topic".equals(data.rtype)) {
            intent = ChannelRouter.generateLaunchIntentForPushTopic(cxt, data.rid, data.desc, data.meta);
        } else if ("url".equals(data.rtype)) {
            intent = HipuWebViewActivity.generateLaunchIntentForUrlPush(cxt, data.rid, data.desc);
        } else if ("channel".equals(data.rtype)) {
            intent = ChannelRouter.generateLaunchIntentForPushChannel(cxt, data.rid, data.channelName, data.meta);
        } else if ("comment_reply".equals(data.rtype)) {
            intent = CommentDetailActivity.generateLaunchIntentForReplyPush(cxt, data.rid, data.commentId,
                    data.replyId);
        } else if ("wemedia".equals(data.rtype)) {
            intent = new WeMediaAccountApplyUtil(cxt).handleWemediaPushAccount(data.rid);
        } else if ("news_live".equals(data.rtype)) {
            intent = PluginRouterActivity.generateLaunchIntentForZhiboPush(cxt, data, "zhibo_video");
        } else if ("theme".equals(data.rtype)) {
            intent = generateThemeIntent(cxt, data);
        } else if ("interact".equals(data.rtype)) {
            intent = MessageListActivity.generateLaunchIntent(cxt, data);
        }

        // A null intent from any branch stops here, before the UI side effects below are posted.
        if (intent == null) {
            return null;
        }

        // Runs on the UI thread because it touches the video player and the activity counter. It
        // leaves fullscreen video and marks the app as opened from a push (2), but only when no
        // open source has been recorded yet (0).
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                if (VideoManager.getInstance().isFullScreen()) {
                    VideoManager.getInstance().disableFullScreen();
                }
                if (ActivityCounter.getInstance().openFrom == 0) {
                    ActivityCounter.getInstance().openFrom = 2;
                }
            }
        });
        // Attached after routing so that every target screen receives the same meta, whichever
        // factory built the intent.
        intent.putExtra("push_meta", data.meta);
        // NEW_TASK is needed because the intent is started from outside an activity, such as a
        // notification. CLEAR_TOP drops any activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // A random id serves only as a fallback. A non-null desc, or else a non-null title,
        // replaces it with its hash; for example, desc "abc" gives 96354.
        Random r = new Random(System.currentTimeMillis());
        int notifyId = r.nextInt();

        if (data.desc != null) {
            String key = data.desc;
            notifyId = key.hashCode();
        } else if (data.title != null) {
            String key = data.title;
            notifyId = key.hashCode();
        }

        intent.putExtra("notifyId", notifyId);
        // Records the push as the source for theme action tracing each time a launch intent is
        // built.
        ThemeActionTraceUtil.getInstance().addEventId(null, ThemeActionTraceUtil.SRC_PUSH);
        return intent;
    }

    /**
     * Resolves a layout resource id. The name pattern comes from the template number, and the
     * brand suffix fills its %s. For example, template 4 with a brand that has no entry gives
     * "push_notification_without_detail_item". brand must be non-null because of toLowerCase.
     */
    private static int getLayoutFile(int template, String brand) {
        int layoutId = -1;
        String layoutFile = TemplateFile.getName(template);
        // One brand value is folded into another before lookup, so both share the same layout
        // suffix.
        if ("honor".equalsIgnoreCase(brand)) {
            brand = "huawei";
        }
        // The brand is lower-cased here, and BrandSuffix.getSuffix then compares it
        // case-sensitively against its table.
        layoutFile = String.format(layoutFile, BrandSuffix.getSuffix(brand.toLowerCase()));

        // A non-empty name is looked up in this app's package; -1 is returned only if the
        // formatted name is empty.
        if (!TextUtils.isEmpty(layoutFile)) {
            return ResourceUtil.getIdentifier(layoutFile, "layout", PackageUtils.getPackageName());
        }
        return layoutId;
    }

    /**
     * Maps a server template number to a layout name pattern with one %s slot for a brand suffix.
     * Templates 2 and 6 share a pattern, and 3 is also the fallback.
     */
    public enum TemplateFile {
        TEMP1(1, "push_notification_cusimage_with_detail_%sitem"),
        TEMP2(2, "push_notification_cusimage_without_detail_%sitem"),
        TEMP4(4, "push_notification_without_detail_%sitem"),
        TEMP5(5, "push_notification_large_pic_without_detail_%sitem"),
        TEMP6(6, "push_notification_cusimage_without_detail_%sitem"),
        DEFAULT(3, "push_notification_%sitem");

        private final int mTemplate;
        private final String mFileName;

        TemplateFile(int template, String fileName) {
            this.mTemplate = template;
            this.mFileName = fileName;
        }

        /**
         * Linear search over values(); a template number not in the table falls back to the
         * DEFAULT pattern.
         */
        public static String getName(int index) {
            TemplateFile[] layoutFiles = values();
            for (TemplateFile c : layoutFiles) {
                if (c.mTemplate == index) {
                    return c.mFileName;
                }
            }
            return DEFAULT.mFileName;
        }
    }

    /**
     * Maps a brand string to the prefix inserted before "item" in layout names; two entries share
     * one suffix.
     */
    public enum BrandSuffix {
        HUAWEI("huawei", "huawei_"),
        ZTE("ZTE", "huawei_"),
        XIAOMI("xiaomi", "xiaomi_"),
        NUBIA("nubia", "nubia_"),
        MEIZU("meizu", "meizu_"),
        SAMSUNG("samsung", "samsung_"),
        DEFAULT("", "");

        private final String mBrand;
        private final String mSuffix;

        BrandSuffix(String brand, String fileName) {
            this.mBrand = brand;
            this.mSuffix = fileName;
        }

        /**
         * Exact match via TextUtils.equals, so case matters. An unknown brand yields "", which
         * gives the plain layout name.
         */
        public static String getSuffix(String brand) {
            BrandSuffix[] brandIds = values();
            for (BrandSuffix c : brandIds) {
                if (TextUtils.equals(c.mBrand, brand)) {
                    return c.mSuffix;
                }
            }
            return DEFAULT.mSuffix;
        }
    }

    /**
     * Builds the notification with a placeholder big picture when an image URL is given and the
     * device supports it, then starts the real image download. It returns the built notification
     * at once; the downloaded image is delivered later through mListener. The hour parameter is
     * not read here.
     */
    private static Notification buildNotificationWithAndroidBuilder(Context context, int notifyId, String title,
                                                                    String message, int hour, boolean hasSound, PendingIntent launchIntent, String imageUrl) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Every notification goes to channel "wellatro". On Android O and later that channel, not
        // setSound or setDefaults, decides the sound.
        builder.setContentTitle(title).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setSmallIcon(R.drawable.status_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.push_logo01))
                .setColor(context.getResources().getColor(R.color.navi_bar_bg))
                .setContentText(message).setChannelId(NOTIFICATION_CHANNEL_ID).setContentIntent(launchIntent);
        // On ROMs that RomUtil flags, a different colored small icon replaces the default one.
        if (RomUtil.isHuawei()) {
            builder.setSmallIcon(R.drawable.status_icon_colours);
        }

        // Below Android O these calls decide sound per notification; getNotification passes false
        // at night, when muted, and for templates 5 and 6.
        if (!hasSound) {
            builder.setSound(null);
        } else {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        // Lock-screen visibility exists from API 21, which is why the check is SDK > 20.
        if (Build.VERSION.SDK_INT > 20) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        // When the user swipes the notification away, HipuService gets service type 2000 with this
        // notifyId, so it knows which push was dismissed.
        Intent intent = new Intent(context, HipuService.class);
        intent.setAction("push_delete_action");
        intent.putExtra("delete_id", notifyId);
        intent.putExtra("service_type", 2000);
        builder.setAutoCancel(true);
        // Request code notifyId gives each notification its own delete PendingIntent. The action
        // keeps it apart from the service click PendingIntent that uses the same request code.
        builder.setDeleteIntent(PendingIntent.getService(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Big pictures are disabled on two brands and below API 23; on those devices only the
        // plain title and text layout is used.
        boolean supprotBigPic = true;
        if ("xiaomi".equalsIgnoreCase(Build.BRAND) || "oppo".equalsIgnoreCase(Build.BRAND) || Build.VERSION.SDK_INT < 23) {
            supprotBigPic = false;
        }

        // A bundled default image fills the big picture slot until the real image has been
        // downloaded.
        if (!TextUtils.isEmpty(imageUrl) && supprotBigPic) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(BitmapFactory.decodeResource(context.getResources(), R.drawable.
                            notification_big_image_default_icon))
                    .setBigContentTitle(title)
                    .setSummaryText(message));
        }

        // The notification is built before the download, so the caller can post it right away and
        // the listener can replace it later under the same notifyId.
        Notification notification = builder.build();
        if (!TextUtils.isEmpty(imageUrl) && supprotBigPic && !TextUtils.isEmpty(imageUrl)) {
            String fullUrl = FullImageUrlHelper.getFullUrl(imageUrl, 512, 256);
            int id;
            // The id of the big-picture ImageView is looked up by name in a vendor package on one
            // brand and in the platform package elsewhere. downloadImage uses it only when
            // bigContentView is non-null.
            if ("meizu".equalsIgnoreCase(Build.BRAND)) {
                id = context.getResources().getIdentifier("big_picture", "id", "flyme");
            } else {
                id = context.getResources().getIdentifier("big_picture", "id", "android");
            }
            // The image is requested at 512 by 256 through FullImageUrlHelper. bigContentView may
            // be null, and downloadImage then rebuilds the notification from the builder.
            downloadImage(fullUrl, builder, notification, notifyId, notification.bigContentView, id,
                    R.drawable.notification_big_image_default_icon, title, message);
            return notification;
        } else {
            return notification;
        }
    }

    /**
     * Returns null for null data, null context, or an rtype that yields no launch intent. desc,
     * when non-empty, overrides data.desc as the message text.
     */
    public static Notification getNotification(Context context, PushData data, String desc) {
        if (null == data) {
            return null;
        }
        if (context == null) {
            return null;
        }
        Intent launchIntent = YdPushUtil.getLaunchIntent(context, data, 1);
        if (null == launchIntent) {
            return null;
        }

        // The same id serves as the PendingIntent request code and the delete intent's request
        // code, and the caller is expected to post under it, so a repeat of the same push updates
        // one entry.
        int notifyId = getNotifyId(data);
        // FLAG_ONE_SHOT lets the click fire only once; FLAG_UPDATE_CURRENT refreshes extras on a
        // PendingIntent that matches an earlier one.
        PendingIntent pIntent = PendingIntent.getActivity(context, notifyId, launchIntent, PendingIntent
                .FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        String title = data.title;
        // An empty title falls back to the app name, so the notification never shows an empty
        // title.
        if (TextUtils.isEmpty(data.title)) {
            title = context.getString(R.string.app_name);
        }
        String message = TextUtils.isEmpty(desc) ? data.desc : desc;
        // Sound plays only between 07:00 and 22:59 local time, when the user has not muted push
        // sound, when the push asks for sound, and for templates other than 5 and 6. For example,
        // hour 23 or hour 6 is silent whatever the push says.
        boolean sound =
                (!PushHelper.getInstance().isPushSoundMuted() && data.hasSound && hour < 23 &&
                        hour > 6 && !isKeepOnTemplate(data.template) && !isScreenOffTemplate(data.template));

        Notification notification = buildNotificationWithAndroidBuilder(context, notifyId, title, message, hour
                , sound, pIntent, data.img_url);


        // Template 5 notifications cannot be cleared by the user unless the build is
        // ZIXUN_VERSION.
        if (isKeepOnTemplate(data.template) && !HipuConstants.ZIXUN_VERSION) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }

        // For templates other than 5 and 6, a HipuService PendingIntent (service type 2001,
        // carrying the whole PushData) replaces the activity PendingIntent, so those clicks go
        // through the service first.
        if (!isKeepOnTemplate(data.template) && !isScreenOffTemplate(data.template)) {

            Intent newPendingIntent = new Intent(context, HipuService.class);
            newPendingIntent.putExtra("push_data", data);
            newPendingIntent.putExtra("service_type", 2001);
            notification.contentIntent = PendingIntent.getService(context, notifyId, newPendingIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        }

        return notification;
    }

    /**
     * Builds a stable id from push fields, so the same push maps to the same notification. A reply
     * uses rid + commentId + replyId. Otherwise rid + title is used, then rid alone, then desc,
     * then title; for example, rid "r1" with title "T" hashes "r1T".
     */
    public static int getNotifyId(PushData data) {
        String key;
        if ("comment_reply".equalsIgnoreCase(data.rtype)) {
            key = data.rid + data.commentId + data.replyId;
            LogUtils.d("Push", "notify id : " + key);
            return key.hashCode();
        } else {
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
                // With no rid, desc or title, every such push gets id 0 and they all share one
                // notification slot.
                return 0;
            }
            return key.hashCode();
        }
    }

    /**
     * Ids whose big image download is in progress or has finished; downloadImage adds an id before
     * downloading and removes it only on error.
     */
    public static final Set<Integer> SHOWN_NOTIFY_IDS = new HashSet<Integer>();

    /**
     * Only one listener is kept; each set call replaces the previous one, and a null listener
     * drops downloaded results.
     */
    private static UpdateNotificationListener mListener;

    public static void setBuildNotificationListener(UpdateNotificationListener listener) {
        mListener = listener;
    }

    /**
     * Downloads the image into the push_image cache folder, then delivers an updated notification
     * to mListener. When contentView exists, the bitmap goes into its imgResId view and the old
     * notification object is sent. Otherwise the builder gets a BigPictureStyle with the bitmap
     * and a newly built notification is sent. defImgResId is not read here.
     */
    private static void downloadImage(String url, final NotificationCompat.Builder builder,
                                      final Notification oldNotification,
                                      final int notifyId, final RemoteViews contentView, @IdRes final int imgResId, @DrawableRes final int defImgResId, final String title, final String summary) {
        // The folder is created with mkdir, which does not create missing parents; a failure is
        // only logged and the download is still attempted.
        String destImageFolder = StorageUtil.getImageCachePath() + "/push_image";
        File f = new File(destImageFolder);
        if (!f.exists()) {
            if (!f.mkdir()) {
                Log.e("Push", "Create push temp folder failed.");
            }
        }
        // Added before the download starts, so other code can see the id as pending while it runs.
        SHOWN_NOTIFY_IDS.add(notifyId);
        // The cache path comes from a digest of the URL, so the same URL always maps to the same
        // file.
        final String path = getCacheImageFilePath(url);
        YdImageFileDownLoadHelper.downloadImageFile(url, path, new OnDownloadListenerWrapper() {
            @Override
            public void onFinish(String url, File file) {
                super.onFinish(url, file);
                boolean needNewNotification = false;
                // A null bigContentView means the platform gave no editable big view, so a fresh
                // notification must be built instead.
                if (contentView == null) {
                    needNewNotification = true;
                }
                File f = new File(path);
                if (f.exists()) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // If decoding throws, the exception is swallowed and the listener is still
                        // called below, possibly with no image applied.
                        if (!needNewNotification) {
                            contentView.setImageViewBitmap(imgResId, bitmap);
                        } else {
                            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                                    .setBigContentTitle(title)
                                    .setSummaryText(summary));
                        }
                    } catch (Exception e) {
                    } finally {
                        // The cached file is deleted in finally, because the bitmap now lives in
                        // the notification and a later push with the same URL downloads again.
                        f.delete();
                    }
                    // Nothing is delivered when the downloaded file is missing or no listener is
                    // set.
                    if (needNewNotification) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.onSuccessed(notifyId, builder.build());
                    } else {
                        if (mListener == null) {
                            return;
                        }
                        mListener.onSuccessed(notifyId, oldNotification);
                    }
                }
            }

            @Override
            public void onError(String url, String error) {
                super.onError(url, error);
                // Dropping the id on failure lets a later push with the same id try the download
                // again.
                SHOWN_NOTIFY_IDS.remove(notifyId);
            }
        });
    }

    /**
     * Same folder as in downloadImage, and the file name is the URL digest from StorageUtil.
     */
    private static String getCacheImageFilePath(String imageUrl) {
        String shortName = StorageUtil.getImageDigestName(imageUrl, 4, null);
        String destImageFolder = StorageUtil.getImageCachePath() + "/push_image";
        return destImageFolder + "/" + shortName;
    }

    /**
     * Template 5 is silent and, outside ZIXUN_VERSION, not clearable, and it keeps the activity
     * click intent.
     */
    public static boolean isKeepOnTemplate(int template) {
        return template == 5;
    }

    /**
     * Template 6 is also silent and keeps the activity click intent, but it stays clearable.
     */
    public static boolean isScreenOffTemplate(int template) {
        return template == 6;
    }

    /**
     * Maps Build.BRAND, ignoring case, to a fixed mask value. Two brand strings share 32, and any
     * brand not listed gets 64.
     */
    public static int getDeviceBrandMask() {
        int mask;
        String brand = Build.BRAND;
        if ("huawei".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand)) {
            mask = 32;
        } else if ("meizu".equalsIgnoreCase(brand)) {
            mask = 48;
        } else if ("xiaomi".equalsIgnoreCase(brand)) {
            mask = 16;
        } else if ("nubia".equalsIgnoreCase(brand)) {
            mask = 80;
        } else if ("ZTE".equalsIgnoreCase(brand)) {
            mask = 96;
        } else if ("oppo".equalsIgnoreCase(brand)) {
            mask = 112;
        } else if ("vivo".equalsIgnoreCase(brand)) {
            mask = 128;
        } else if ("samsung".equalsIgnoreCase(brand)) {
            mask = 144;
        } else {
            mask = 64;
        }
        return mask;
    }

    /**
     * Case-insensitive check against the accepted rtype values; null gives false.
     */
    public static boolean isValidRtype(String rtype) {
        return "action".equalsIgnoreCase(rtype)
                || "comment_reply".equalsIgnoreCase(rtype)
                || "url".equalsIgnoreCase(rtype)
                || "channel".equalsIgnoreCase(rtype)
                || "news".equalsIgnoreCase(rtype)
                || "wemedia".equalsIgnoreCase(rtype)
                || "news_live".equalsIgnoreCase(rtype)
                || "tuwen_live".equalsIgnoreCase(rtype)
                || "topic".equalsIgnoreCase(rtype)
                || "theme".equalsIgnoreCase(rtype)
                || "interact".equalsIgnoreCase(rtype);

    }

    /**
     * 判断显示打开推送提示的条件逻辑有过两种
     */
    public static boolean couldShowOpenPushDialog() {
        // Either rule set allowing it is enough to show the prompt.
        return canShowOpenPushDialogOldCondition() || canShowOpenPushDialogNewCondition();
    }

    /**
     * The first rule: at least two visits to the news screen, a fixed group id, network type 1,
     * the prompt never shown before, general dialog and time windows open, not shown earlier
     * today, and the needed local resource files present.
     */
    private static boolean canShowOpenPushDialogOldCondition() {
        return CacheUtil.getVisitNewsActivityTimes() >= 2
                && "g181".equalsIgnoreCase(CommonBusinessModule.getInstance().currentGroupFromId)
                && NetworkUtil.getActiveNetworkType() == 1
                && !GlobalConfig.getInstance().getAlreadyShowPushTipDialog()
                && CacheUtil.canShowDialog()
                && PopupTipsManager.getInstance().timeAllowToShowOpenDialog()
                && !dialogHasShowInSameDay(GlobalConfig.getInstance().getLastPushTipDialogTime())
                && StaticUiResourceManager.getInstance().checkLocalResFile(new int[]{getResTypeForPushCloseDialog(), 1});
    }

    /**
     * The second rule uses a show counter in place of the once-only flag and network check, and it
     * needs only one news visit.
     */
    private static boolean canShowOpenPushDialogNewCondition() {
        int showPushNumber = CacheUtil.getCurrentShowPushDialogNumber();
        // The prompt is allowed only while the cached show number differs from the configured one,
        // so a changed config value can allow another round.
        return showPushNumber != GlobalConfig.getInstance().getShowPushNumber()
                && CacheUtil.getVisitNewsActivityTimes() >= 1
                && "g181".equalsIgnoreCase(CommonBusinessModule.getInstance().currentGroupFromId)
                && CacheUtil.canShowDialog()
                && PopupTipsManager.getInstance().timeAllowToShowOpenDialog()
                && !dialogHasShowInSameDay(GlobalConfig.getInstance().getLastPushTipDialogTime())
                && StaticUiResourceManager.getInstance().checkLocalResFile(new int[]{getResTypeForPushCloseDialog(), 1});

    }

    /**
     * Compares now against the last show time using TimeUtil's same-day check in CST.
     */
    private static boolean dialogHasShowInSameDay(long activeDialogShowTime) {
        long currentTime = System.currentTimeMillis();
        return TimeUtil.isSameDayInCST(currentTime, activeDialogShowTime);
    }

    /**
     * Reads the system-level notification switch for the whole application, not a single channel.
     */
    public static boolean isNotificationsEnabled() {
        return NotificationManagerCompat.from(CommonBusinessModule.getInstance().getApplication()).areNotificationsEnabled();
    }

    /**
     * data must be non-null. Only meta rstype "normal", "list" or "topic" allow a popup; a null
     * meta gives false.
     */
    public static boolean isSupportPushPopup(PushData data) {
        if (data.meta != null) {
            if ("normal".equals(data.meta.rstype)
                    || "list".equals(data.meta.rstype)) {
                return true;
            } else if ("topic".equals(data.meta.rstype)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The resource type passed with 1 to checkLocalResFile by both dialog rules.
     */
    public static int getResTypeForPushCloseDialog() {
        return 2;
    }


    /**
     * Builds the target intent for a theme push from meta.rstype. Any other rstype, or a null
     * meta, returns null, which makes getLaunchIntent return null too.
     */
    private static Intent generateThemeIntent(Context context, PushData data) {
        if (data == null || data.meta == null) {
            return null;
        }
        Intent result = null;
        String rstype = data.meta.rstype;
        // Text-style themes open as a channel whose id and fromId are both the push rid; 0 and 26
        // go to the channel activity's generateIntent.
        if ("all_theme".equals(rstype)
                || "shorttext_theme".equals(rstype)) {
            Channel channel = new Channel();
            channel.id = channel.fromId = data.rid;
            channel.name = data.channelName;
            result = SimpleThemeChannelActivity.generateIntent(context, channel, 0, 26);

        } else if ("shortvideo_theme".equals(rstype)) {
            // Short-video themes open the topic navigator with source type 26 and the rid as
            // channel fromId.
            VineNavigator navigator = new VineNavigator(context, VineConsts.TYPE_TOPIC);
            result = navigator
                    .setSourType(26)
                    .fromTheme()
                    .setChannelFromId(data.rid)
                    .getIntent();

        } else if ("video_theme".equals(rstype)) {
            // Video themes open the immersive player with an empty Card as the start item; rid is
            // passed as both channel id and from id, and the channel name as title.
            Card card = new Card();
            result = new Intent(context, VideoImmerseActivity.class);
            result.putExtra("card", card);
            result.putExtra("pageType", Card.PageType.Video);
            result.putExtra("fromhot", false);
            result.putExtra("source_type", 26);
            result.putExtra("channelid", data.rid);
            result.putExtra("video_live", true);
            result.putExtra("scroll_to_comment", false);
            result.putExtra("impid", card.impId);
            result.putExtra("logmeta", card.log_meta);
            result.putExtra("immerse_data_source", 2);
            result.putExtra("immerse_from_type", 2);
            result.putExtra("immerse_title", data.channelName);
            result.putExtra("from_id", data.rid);
        }
        return result;
    }

    /**
     * True only for the four theme rstypes that generateThemeIntent handles; a null meta gives
     * false.
     */
    public static boolean isThemePush(PushMeta meta) {
        if (meta != null) {
            String rstype = meta.rstype;
            if ("all_theme".equals(rstype)
                    || "shorttext_theme".equals(rstype)
                    || "shortvideo_theme".equals(rstype)
                    || "video_theme".equals(rstype)) {
                return true;
            }
        }
        return false;
    }

    /**
     * No-op below Android O. Creating an existing channel again does not reset the importance the
     * user has set.
     */
    public static void initNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = NOTIFICATION_CHANNEL_ID;
        CharSequence name = context.getString(R.string.app_name); // The user-visible name of the channel.
        int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);

        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Same as initNotificationChannel but for the second channel id, with sound, lights and
     * vibration off.
     */
    public static void initNotificationChannelSilent(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = NOTIFICATION_CHANNEL_ID2;
        CharSequence name = context.getString(R.string.app_name); // The user-visible name of the channel.
        int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        // These silence settings take effect only if "wellatro_2" did not exist before.
        // Notifications from buildNotificationWithAndroidBuilder always use "wellatro", not this
        // channel.
        mChannel.setSound(null, null);
        mChannel.enableLights(false);
        mChannel.enableVibration(false);

        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Each report method submits one Report with its own fixed event code and the vendor as a
     * parameter; the later ones also add status and reason.
     */
    public static void reportRequestToken(String brand) {
        new Report.Builder(89).extraParams("vendor", brand)
                .submit();
    }

    public static void reportResponseToken(String brand, String status) {
        new Report.Builder(90).extraParams("vendor", brand)
                .extraParams("status", status)
                .submit();
    }

    public static void reportPostToken(String brand) {
        new Report.Builder(91).extraParams("vendor", brand)
                .submit();
    }

    public static void reportPostTokenResponse(String brand, int status, int reason) {
        new Report.Builder(92).extraParams("vendor", brand)
                .extraParams("status", status)
                .extraParams("reason", reason)
                .submit();
    }

    /**
     * Reports a push click twice, once through the ReadDocReportApi request and once through
     * YdReportHelper, with the same sub type. Nothing is sent when pushMeta is null.
     */
    public static void reportClickPush(PushMeta pushMeta, int channelEnum, String docId,
                                       String channeId, String pushSrcDoc) {
        if (pushMeta != null) {
            ReadDocReportApi reportApi = new ReadDocReportApi(null);
            reportApi.reportClickPushNotification(docId, pushMeta,
                    getPushOnlineSubType(pushMeta), channeId);
            //上报服务器的push使用的接口
            reportApi.dispatch();
            YdReportHelper.reportClickPushNotification(channelEnum, docId, getPushOnlineSubType(pushMeta), pushMeta,
                    channeId, pushSrcDoc, TimeUtil.getCurrentTimeForLog());
        }
    }

    /**
     * Only interact pushes get a sub type; every other rtype reports an empty string.
     */
    private static String getPushOnlineSubType(PushMeta data) {
        String rType = data.rtype;
        String subType = "";
        if ("interact".equals(rType)) {
            subType = "clickPushInteract";
        }
        return subType;
    }

    /**
     * Brings the app's existing task to the front, or launches the home screen when no such task
     * is found. Nothing happens when the running task list cannot be read.
     */
    public static void launchNavbarHomeActivityIfNeeded(final Activity activity) {
        if (RunningTaskUtil.getRunningTaskList(activity) != null) {
            ActivityManager.RunningTaskInfo hipuTask = RunningTaskUtil.getRunningTaskInfo(activity);
            if (hipuTask != null) {
                RunningTaskUtil.moveTaskToFront(activity, hipuTask);
            } else {
                NavibarHomeActivity.launchToGroup(activity, null, null, false);
            }
        }
    }

    /**
     * Receives notifications updated by downloadImage; the receiver is expected to post the
     * notification under notifyId.
     */
    public interface UpdateNotificationListener {
        void onSuccessed(int notifyId, Notification notification);

        void onFailed();
    }
}
