/*
 * Builds share payloads for a live-stream article from a Bundle, one getter per social channel.
 * The constructor derives the article URL from the doc id and title_sn, and each getter reads it
 * through getRealShareUrl, mostly passing it through ShareUtil.buildShareUrl for its channel.
 * WeChat can switch to a mini-program card when an experiment allows it and a deeplink exists.
 * Thumbnails come from the zhibo plugin, loaded by reflection through RePlugin.
 */
package com.wellatro.news.ui.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.R;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.ShareWechatUseMiniProgramExperiment;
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

public class ZhiboShareDataAdapter extends BaseShareDataAdapter {
    private static final long serialVersionUID = -5502974557302449821L;
    /**
     * The RePlugin name used to fetch the plugin's class loader in getWeChatImg.
     */
    public static final String PLUGIN_ZHIBO = "zhiboplug";
    private String title;
    private String content;
    private String docId;
    /**
     * Read with Bundle.getInt, so it is 0 when the bundle lacks the key.
     */
    private int titleSn;
    private String url;
    private String zhiboId;
    private String zhiboDeeplinkUrl;
    private String zhiboPlayUrl;
    /**
     * The "" default holds only when the bundle is null or rejected; otherwise it is replaced by
     * the bundle's "image" value, which is null if that key is absent.
     */
    private String imageUrl = "";

    /**
     * A bundle lacking title, content or docid leaves every field at its default (url null), so
     * copy and system sharing then return null. A null bundle uses the placeholder resource
     * strings and the base article URL with no doc id.
     */
    public ZhiboShareDataAdapter(Bundle bundle) {
        if (bundle != null) {
            if (TextUtils.isEmpty(bundle.getString("title")) || TextUtils.isEmpty(bundle.getString("content")) || TextUtils.isEmpty(bundle.getString("docid"))) {
                return;
            }
            title = bundle.getString("title");
            content = bundle.getString("content");
            docId = bundle.getString("docid");
            titleSn = bundle.getInt("title_sn");
            url = buildDocShareUrl(docId, titleSn);
            // Optional keys: a missing one leaves the field null, and a null zhiboDeeplinkUrl
            // forces the plain web-page WeChat share.
            imageUrl = bundle.getString("image");
            zhiboId = bundle.getString("zhibo_id");
            zhiboDeeplinkUrl = bundle.getString("zhibo_deeplink_url");
            zhiboPlayUrl = bundle.getString("zhibo_play_url");
        } else {
            // Placeholder data used when no bundle is given; docId stays null in this path.
            title = ResourceUtil.getString(R.string.zhibo_title);
            content = ResourceUtil.getString(R.string.zhibo_content);
            url = "https://www.yidianzixun.com/article/";
        }
    }

    /**
     * The single source of the share link for every getter.
     */
    private String getRealShareUrl() {
        return url;
    }

    /**
     * An empty doc id gives null; otherwise doc id "abc" with titleSn 5 yields the article base
     * followed by "abc?title_sn=5".
     */
    public static String buildDocShareUrl(CharSequence docId, int titleSn) {
        return TextUtils.isEmpty(docId) ? null : "https://www.yidianzixun.com/article/" + docId + "?title_sn=" + titleSn;
    }

    @Override
    public CopyShareData getCopyShareData() {
        // Copy needs a link, so a rejected bundle (url null) disables this channel.
        String realShareUrl = getRealShareUrl();
        if (TextUtils.isEmpty(realShareUrl)) {
            return null;
        }
        return new CopyShareData.Builder(YdShareDataType.DEFAULT)
                .summary(title + " " + realShareUrl)
                .build();
    }

    @Override
    public DingDingShareData getDingDingShareData() {
        return new DingDingShareData.WebPageBuilder(ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.DINGDING))
                .title(title)
                .summary(content)
                .thumbImageUrl(imageUrl)
                .build();
    }

    @Override
    public MailShareData getMailShareData() {
        String shortUrl = ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.MAIL);
        // Passes null for the two middle arguments, unlike the web-ad adapter, which passes empty
        // strings.
        CharSequence shareContent = ShareUtil.buildMailBody(content, title, null, null, shortUrl);
        return new MailShareData.Builder(YdShareDataType.DEFAULT)
                .title(title)
                .summary(shareContent == null ? "" : shareContent.toString())
                .build();
    }

    @Override
    public QQShareData getQQShareData() {
        // Only QQ sends its image through ShareUtil.buildOptimalImageURL; the other channels pass
        // imageUrl unchanged.
        return new QQShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.QQ))
                .title(title)
                .summary(content)
                .imageUrl(ShareUtil.buildOptimalImageURL(imageUrl))
                .build();
    }

    @Override
    public QZoneShareData getQZoneShareData() {
        Collection<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        return new QZoneShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.QZONE))
                .title(title)
                .summary(content)
                .imageUrls(imageUrls)
                .build();
    }

    @Override
    public SinaWeiboShareData getSinaWeiboShareData() {
        return new SinaWeiboShareData.Builder(getSinaWeiboToken(), YdShareDataType.DEFAULT)
                .summary(title + "\n" + ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.SINA_WEIBO))
                .imageUrl(imageUrl)
                .build();
    }

    @Override
    public SmsShareData getSmsShareData() {
        // With no content the SMS channel returns null instead of a link-only message.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return new SmsShareData.Builder(YdShareDataType.DEFAULT)
                .summary(content + "\n" + ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.SMS) + " " + ResourceUtil.getString(R.string.zhibo_title))
                .build();
    }

    @Override
    public SysShareData getSysShareData() {
        String shareUrl = getRealShareUrl();
        // Like copy, this channel is disabled when the url is empty.
        if (TextUtils.isEmpty(shareUrl)) {
            return null;
        }
        return new SysShareData.Builder(YdShareDataType.DEFAULT)
                .dialogTitle(getDialogTitle())
                .title(title)
                .summary(content + "\n" + shareUrl)
                .build();
    }

    @Override
    public WeiXinShareData getWeiXinShareData(YdSocialMedia ydSocialMedia) {
        // Asks the plugin for a bitmap, using the image URL as input, then has ShareUtil turn it
        // into a WeChat thumbnail; the result may be null.
        Bitmap wechatImg = ShareUtil.createThumbForWeChatLong(getWeChatImg(imageUrl));
        ShareWechatUseMiniProgramExperiment experiment = ExperimentManager.getInstance().getExperiment(ShareWechatUseMiniProgramExperiment.class);
        // A plain web page is shared when the experiment is off, when there is no deeplink, or
        // when the target is PENGYOUQUAN. A mini program is used only when all three tests pass.
        if (!experiment.useMiniProgram() || TextUtils.isEmpty(zhiboDeeplinkUrl) || ydSocialMedia == YdSocialMedia.PENGYOUQUAN) {
            return new WeiXinShareData.WebPageBuilder(ShareUtil.buildShareUrl(getRealShareUrl(), ydSocialMedia))
                    .title(title)
                    .summary(content)
                    .thumbImage(wechatImg)
                    .build();
        }
        // Mini program link: the live deeplink with the doc id appended
        Uri miniProgramUri = Uri.parse(zhiboDeeplinkUrl).buildUpon().appendQueryParameter("wellatro_docid", docId).build();
        // Mini-program cards fall back to a bundled logo when the plugin gave no thumbnail.
        if (wechatImg == null) {
            wechatImg = BitmapFactory.decodeResource(ResourceUtil.getResources(), R.drawable.share_miniprogram_logo);
        }
        return new WeiXinShareData.MiniProgramBuilder()
                .shareZhiBo(miniProgramUri.toString())
                .title(title)
                .summary(content)
                .thumbImage(wechatImg)
                .build();
    }

    @Override
    public XinMeiTongShareData getXinMeiTongShareData() {
        String shortUrl = ShareUtil.buildShareUrl(getRealShareUrl(), YdSocialMedia.YOUDAO);
        // The title is wrapped in corner brackets and reused as the first summary line, followed
        // by CRLF and the YOUDAO short URL.
        String shareTitle = "【" + title + "】";
        return new XinMeiTongShareData.Builder(YdShareDataType.DEFAULT)
                .title(shareTitle)
                .summary(shareTitle + "\r\n" + shortUrl)
                .shortCutImageUrl(imageUrl)
                .build();
    }

    @Override
    public int getPage() {
        return 133;
    }

    /**
     * Calls the plugin's static getWeChatShareImg(String) through its own class loader. The result
     * is null when the plugin is not loaded or the call throws an Exception, which is printed
     * rather than rethrown.
     */
    public static Bitmap getWeChatImg(String content) {
        ClassLoader loader = RePlugin.fetchClassLoader(PLUGIN_ZHIBO);
        Bitmap bitmap = null;
        if (loader != null) {
            try {
                bitmap = (Bitmap) ReflectUtil.invokeStaticMethod(loader, "com.wellatro.news.zhiboplug.share.Share", "getWeChatShareImg", new Class[]{String.class}, content);
                LogUtils.d("tag", "111");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
