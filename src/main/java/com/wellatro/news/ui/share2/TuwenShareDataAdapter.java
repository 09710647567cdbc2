/*
 * Builds the per-channel share payloads for an article-style item whose title, text and document
 * id come from a Bundle, with fallback text from resources when no Bundle is given. The share link
 * is computed once in the constructor and read back through getRealShareUrl, then each channel
 * getter tags it for its channel through ShareUtil. Every channel uses the same logo: a URL from a
 * string resource for channels that take URLs and a bundled drawable for WeChat. A static helper
 * also fetches a WeChat image from a separately loaded plugin by reflection.
 */
package com.wellatro.news.ui.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.R;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.news.ui.share2.business.adapter.BaseShareDataAdapter;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReflectUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.share2.YdShareDataType;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.sharedata.CopyShareData;
import com.wellatro.share2.sharedata.DingDingShareData;
import com.wellatro.share2.sharedata.MailShareData;
import com.wellatro.share2.sharedata.QQShareData;
import com.wellatro.share2.sharedata.QZoneShareData;
import com.wellatro.share2.sharedata.SinaWeiboShareData;
import com.wellatro.share2.sharedata.SmsShareData;
import com.wellatro.share2.sharedata.SysShareData;
import com.wellatro.share2.sharedata.WeiXinShareData;
import com.wellatro.share2.sharedata.XinMeiTongShareData;

import java.util.ArrayList;
import java.util.Collection;

public class TuwenShareDataAdapter extends BaseShareDataAdapter {

    public static final String PLUGIN_ZHIBO = "zhiboplug";
    private static final long serialVersionUID = -5502974557302449821L;

    private String title, content, docId;
    private int titleSn;

    /**
     * This is a field initializer, so it runs before the constructor body and is set even when the
     * constructor returns early.
     */
    private final String imageUrl = ResourceUtil.getString(R.string.tuwen_share_logo_addr);

    private String url;

    public TuwenShareDataAdapter(Bundle arguments) {
        if (arguments != null) {
            // If any of title, content or docid is empty, every other field stays null, including
            // url. Copy and system share then return null through their empty-URL checks, and SMS
            // through its empty-content check.
            if (TextUtils.isEmpty(arguments.getString("title")) || TextUtils.isEmpty(arguments.getString("content")) || TextUtils.isEmpty(arguments.getString("docid"))) {
                // should not set anything && return
                return ;
            }
            title = arguments.getString("title", "");
            content = arguments.getString("content", "");
            docId = arguments.getString("docid", "");
            // A missing title_sn defaults to 0, which still goes into the link as title_sn=0.
            titleSn = arguments.getInt("title_sn", 0);

            url = buildDocShareUrl(docId, titleSn);

        } else {
            // With no Bundle there is no document id, so the link is the bare article base URL
            // with no query.
            title = ResourceUtil.getString(R.string.tuwen_title);
            content = ResourceUtil.getString(R.string.tuwen_content);
            url = "https://www.newsapp.example/article/";
        }
    }

    private String getRealShareUrl() {
        return this.url;
    }

    public static String buildDocShareUrl(CharSequence docId, int titleSn) {
        if (TextUtils.isEmpty(docId)) return null;
        String url = "https://www.newsapp.example/article/" + docId + "?title_sn=" + titleSn;
        return url;
    }

    @Override
    public CopyShareData getCopyShareData() {
        String shareUrl = getRealShareUrl();
        if (TextUtils.isEmpty(shareUrl)) return null;

        String content = title + " " + shareUrl;
        return new CopyShareData.Builder(YdShareDataType.DEFAULT)
                .summary(content)
                .build();
    }

    @Override
    public DingDingShareData getDingDingShareData() {
        // Only copy and system share check the URL first; this and the other getters hand
        // getRealShareUrl's value to ShareUtil as is.
        String url = ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.DINGDING);
        return new DingDingShareData.WebPageBuilder(url)
                .title(title)
                .summary(content)
                .thumbImageUrl(imageUrl)
                .build();
    }

    @Override
    public MailShareData getMailShareData() {
        String shareUrl = ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.MAIL);
        CharSequence emailBody = ShareUtil.buildMailBody(content, title, null, null, shareUrl);

        return new MailShareData.Builder(YdShareDataType.DEFAULT)
                .title(title)
                .summary(emailBody == null ? "" : emailBody.toString())
                .build();
    }

    @Override
    public QQShareData getQQShareData() {
        String shareUrl = ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.QQ);
        return new QQShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(shareUrl)
                .title(title)
                .summary(content)
                .imageUrl(ShareUtil.buildOptimalImageURL(imageUrl))
                .build();
    }

    @Override
    public QZoneShareData getQZoneShareData() {
        Collection<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl); // back image for default.

        String shareUrl = ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.QZONE);
        return new QZoneShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(shareUrl)
                .title(title)
                .summary(content)
                .imageUrls(imageUrls)
                .build();
    }

    @Override
    public SinaWeiboShareData getSinaWeiboShareData() {
        String shareUrl = ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.SINA_WEIBO);
        // Weibo shows only the title and the link; the stored content is not included.
        String summary = title + "\n" + shareUrl;
        return new SinaWeiboShareData.Builder(getSinaWeiboToken(), YdShareDataType.DEFAULT)
                .summary(summary)
                .imageUrl(imageUrl)
                .build();
    }

    @Override
    public SmsShareData getSmsShareData() {
        // SMS uses the content as its first line, so an empty content yields no SMS payload.
        if (TextUtils.isEmpty(content)) return null;
        String shareUrl = ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.SMS);
        String summary = content + "\n" + shareUrl + " " + ResourceUtil.getString(R.string.tuwen_title);
        return new SmsShareData.Builder(YdShareDataType.DEFAULT)
                .summary(summary)
                .build();
    }

    @Override
    public SysShareData getSysShareData() {
        String shareUrl = getRealShareUrl();
        if (TextUtils.isEmpty(shareUrl)) return null;
        // System share puts the content and the untagged link in the summary and takes its dialog
        // title from the base class.
        return  new SysShareData.Builder(YdShareDataType.DEFAULT)
                .dialogTitle(getDialogTitle())
                .title(title)
                .summary(content + "\n" + shareUrl)
                .build();
    }

    private static final int LOGO_ID = R.drawable.tuwen_zhibo;

    @Override
    public WeiXinShareData getWeiXinShareData(YdSocialMedia media) {
        String shareUrl = ShareUtil.buildShareUrl(getRealShareUrl(), media);

        // The thumbnail is decoded from the bundled drawable on every call rather than loaded from
        // imageUrl.
        Bitmap fromResource = BitmapFactory.decodeResource(ResourceUtil.getResources(), LOGO_ID);

        return new WeiXinShareData.WebPageBuilder(shareUrl)
                .title(title)
                .summary(content)
                .thumbImage(fromResource)
                .build();
    }

    @Override
    public XinMeiTongShareData getXinMeiTongShareData() {
        String shareUrl = ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.YOUDAO);
        // The title is wrapped in 【】 brackets and reused as both the title and the first line of
        // the summary, which then ends with a CRLF and the tagged link.
        String shortCut = "【" + title + "】";
        String summary = shortCut + "\r\n" + shareUrl;

        return new XinMeiTongShareData.Builder(YdShareDataType.DEFAULT)
                .title(shortCut)
                .summary(summary)
                .shortCutImageUrl(imageUrl)
                .build();
    }

    @Override
    public int getPage() {
        return 133;
    }

    /**
     * Returns null when the plugin's class loader is unavailable or when the reflective call fails
     * in any way. That includes a result that is not a Bitmap, since the cast sits inside the try;
     * the failure is only printed.
     */
    public static Bitmap getWeChatImg(String jsString) {
        Bitmap bitmap = null;
        // RePlugin supplies the class loader of the plugin named by PLUGIN_ZHIBO, so the plugin's
        // Share class can be reached without a compile-time dependency.
        ClassLoader zhiBoCl = RePlugin.fetchClassLoader(PLUGIN_ZHIBO);
        if (null != zhiBoCl) {
            try {
                bitmap = (Bitmap) ReflectUtil.invokeStaticMethod(zhiBoCl, "com.wellatro.news.zhiboplug.share.Share",
                        "getWeChatShareImg", new Class<?>[]{String.class}, jsString);
                LogUtils.d("tag", "111");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }
}
