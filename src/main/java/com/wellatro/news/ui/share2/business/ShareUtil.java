package com.wellatro.news.ui.share2.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.ui.share2.data.ShareInfo;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.utils.YdShareUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Links, texts and images of the share adapters. A shared link carries the number of the
 * platform it went to ("s"), and, when a report is given, the impression and page it was shared
 * from, so the landing page can count where readers come from.
 */
public class ShareUtil {

    private static final String DOC_SHARE_URL_BASE = "https://www.newsapp.example/article/";
    /**
     * WeChat refuses thumbnails above 32 KB.
     */
    private static final int WECHAT_THUMB_MAX_BYTES = 32 * 1024;
    private static final int WECHAT_THUMB_SIZE = 150;
    private static final int WECHAT_IMAGE_MAX_WIDTH = 1080;
    private static final int MINI_PROGRAM_WIDTH = 500;
    private static final int MINI_PROGRAM_HEIGHT = 400;
    /**
     * Image size code of the image cache for share pictures.
     */
    private static final int SHARE_IMAGE_SIZE = 3;

    private ShareUtil() {
    }

    /**
     * The platform's number in shared links; "" for none.
     */
    public static String getUrlSnsNumber(YdSocialMedia media) {
        if (media == null) {
            return "";
        }
        switch (media) {
            case SINA_WEIBO:
                return "1";
            case WEIXIN:
                return "2";
            case PENGYOUQUAN:
                return "3";
            case QQ:
                return "4";
            case QZONE:
                return "5";
            case MAIL:
                return "6";
            case SMS:
                return "7";
            case YOUDAO:
                return "8";
            case COPY_TO_CLIPBOARD:
                return "9";
            case XINMEITONG:
                return "10";
            case DINGDING:
                return "11";
            case SYS_SHARE:
                return "12";
            default:
                return "";
        }
    }

    /**
     * The url with the platform number added; an empty url is returned as it is.
     */
    public static String buildShareUrl(String url, YdSocialMedia media) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return appendParam(url, "s", getUrlSnsNumber(media));
    }

    public static String buildShareUrl(String url, YdSocialMedia media, IShareReport report) {
        String shareUrl = buildShareUrl(url, media);
        if (TextUtils.isEmpty(shareUrl) || report == null) {
            return shareUrl;
        }
        shareUrl = appendParam(shareUrl, "impid", report.getImpId());
        return appendParam(shareUrl, "from_page", report.getPageId());
    }

    /**
     * An activity page is not a document of the app: it gets only the platform number.
     */
    public static String buildShareUrl(String url, YdSocialMedia media, boolean isActivity, IShareReport report) {
        return isActivity ? buildShareUrl(url, media) : buildShareUrl(url, media, report);
    }

    /**
     * With share info the landing page also learns the display style the share used.
     */
    public static String buildShareUrl(String url, YdSocialMedia media, IShareReport report, ShareInfo shareInfo) {
        String shareUrl = buildShareUrl(url, media, report);
        if (TextUtils.isEmpty(shareUrl) || shareInfo == null) {
            return shareUrl;
        }
        return appendParam(shareUrl, "style", shareInfo.shareDisplayStyle);
    }

    private static String appendParam(String url, String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + name + "=" + Uri.encode(value);
    }

    /**
     * The landing page of a document; null for an empty id.
     */
    public static String buildDocShareUrl(String docId) {
        return TextUtils.isEmpty(docId) ? null : DOC_SHARE_URL_BASE + docId;
    }

    public static String buildDocShareUrl(String docId, int titleSn) {
        return TextUtils.isEmpty(docId) ? null : DOC_SHARE_URL_BASE + docId + "?title_sn=" + titleSn;
    }

    public static String buildShareChannelUrl(String channelName) {
        return YdShare.getInstance().getConfiguration().getShareChannelUrlBase() + Uri.encode(channelName);
    }

    // ---- texts

    /**
     * Plain mail text: title, source and date, the content, then the link.
     */
    public static CharSequence buildMailBody(String content, String title, String date, String source, String url) {
        StringBuilder body = new StringBuilder();
        appendLine(body, title);
        String meta = join(source, date);
        appendLine(body, meta);
        appendLine(body, content);
        appendLine(body, url);
        return body.toString();
    }

    /**
     * The same parts as buildMailBody, as HTML for senders that show rich text.
     */
    public static String buildHtmlBody(String content, String title, String date, String source, String url) {
        StringBuilder body = new StringBuilder("<html><body>");
        if (!TextUtils.isEmpty(title)) {
            body.append("<h3>").append(Html.escapeHtml(title)).append("</h3>");
        }
        String meta = join(source, date);
        if (!TextUtils.isEmpty(meta)) {
            body.append("<p>").append(Html.escapeHtml(meta)).append("</p>");
        }
        if (!TextUtils.isEmpty(content)) {
            body.append("<p>").append(Html.escapeHtml(content)).append("</p>");
        }
        if (!TextUtils.isEmpty(url)) {
            body.append("<p><a href=\"").append(url).append("\">").append(Html.escapeHtml(url)).append("</a></p>");
        }
        return body.append("</body></html>").toString();
    }

    private static String join(String source, String date) {
        if (TextUtils.isEmpty(source)) {
            return TextUtils.isEmpty(date) ? "" : date;
        }
        return TextUtils.isEmpty(date) ? source : source + " " + date;
    }

    private static void appendLine(StringBuilder body, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (body.length() > 0) {
                body.append("\r\n");
            }
            body.append(line);
        }
    }

    // ---- image urls

    /**
     * The fetchable url of a card image (a bare image id goes through the image server); "" for
     * none.
     */
    public static String getFullImageUrl(String image, boolean isAd) {
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        if (isAd || image.startsWith("http")) {
            return image;
        }
        String url = FullImageUrlHelper.getFullUrl(image, WECHAT_IMAGE_MAX_WIDTH, WECHAT_IMAGE_MAX_WIDTH);
        return url == null ? "" : url;
    }

    /**
     * A card without an image shares the app's share picture.
     */
    public static String updateImageUrl(String image) {
        return TextUtils.isEmpty(image) ? YdShare.getInstance().getConfiguration().getShareImageUrl() : image;
    }

    public static String buildOptimalImageURL(String image) {
        return getFullImageUrl(image, false);
    }

    // ---- images

    /**
     * The cached file of a share image, or null while it is not downloaded.
     */
    public static String prepareSharedImage(String imageUrl, boolean isAd) {
        String url = getFullImageUrl(imageUrl, isAd);
        if (TextUtils.isEmpty(url) || !FileCacheUtil.isImageCached(url, SHARE_IMAGE_SIZE, null)) {
            return null;
        }
        File file = FileCacheUtil.getCacheFile(url, SHARE_IMAGE_SIZE, null);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Writes a picture made in the app (a screenshot card) to the cache, for sharing as a file.
     */
    public static String cacheShareImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(YdShareUtil.getContext().getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The WeChat thumbnail of a share: the cached image, else the app's share logo.
     */
    public static Bitmap initWechatImage(String imageUrl, boolean isAd) {
        Bitmap image = loadSharedImage(imageUrl, isAd);
        return createThumbForWeChatLong(image != null ? image : shareLogo());
    }

    /**
     * The cover of a mini-program share: the cached image cut to 5:4, else the share logo.
     */
    public static Bitmap initWechatMiniProgramImage(String imageUrl, boolean isAd) {
        Bitmap image = loadSharedImage(imageUrl, isAd);
        if (image == null) {
            image = shareLogo();
        }
        if (image == null) {
            return null;
        }
        return centerCrop(image, MINI_PROGRAM_WIDTH, MINI_PROGRAM_HEIGHT);
    }

    private static Bitmap loadSharedImage(String imageUrl, boolean isAd) {
        String path = prepareSharedImage(imageUrl, isAd);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    private static Bitmap shareLogo() {
        YdShareConfiguration config = YdShare.getInstance().getConfiguration();
        return BitmapFactory.decodeResource(YdShareUtil.getContext().getResources(), config.getShareLogo());
    }

    /**
     * A square thumbnail small enough for WeChat; null stays null.
     */
    public static Bitmap createThumbForWeChatLong(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = WECHAT_THUMB_SIZE;
        Bitmap thumb = centerCrop(bitmap, size, size);
        while (byteCount(thumb) > WECHAT_THUMB_MAX_BYTES && size > 30) {
            size = size * 3 / 4;
            thumb = centerCrop(bitmap, size, size);
        }
        return thumb;
    }

    /**
     * The picture of an image share, at most 1080 pixels wide; null when the file can't be read.
     */
    public static Bitmap createBitmapForWeChat(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        while ((options.outWidth + sample - 1) / sample > WECHAT_IMAGE_MAX_WIDTH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    private static int byteCount(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.size();
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        int cropWidth = Math.max(1, Math.min(source.getWidth(), Math.round(width / scale)));
        int cropHeight = Math.max(1, Math.min(source.getHeight(), Math.round(height / scale)));
        int x = (source.getWidth() - cropWidth) / 2;
        int y = (source.getHeight() - cropHeight) / 2;
        Bitmap cropped = Bitmap.createBitmap(source, x, y, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
