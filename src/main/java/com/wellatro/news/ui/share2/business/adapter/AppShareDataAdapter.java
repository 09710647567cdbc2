/*
 * Builds the payloads for sharing the app's download link, one builder call per social media.
 * Title, message, download URL and image URL are read once when the adapter is created, from
 * resources and the YdShare configuration. Every getter combines those same values. System and
 * XinMeiTong shares return null, copy returns null unless message and URL are both non-empty, and
 * mail text comes from ShareUtil.buildMailBody.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.share2.YdShare;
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

/**
 * 分享本应用下载链接的数据适配器
 */
public class AppShareDataAdapter extends BaseShareDataAdapter {

    private static final long serialVersionUID = 2020482330044663385L;
    /**
     * These final fields are evaluated once at construction, so later changes to resources or the
     * share configuration do not reach an existing instance.
     */
    private final String title = ResourceUtil.getString(R.string.share_title);
    private final String content = ResourceUtil.getString(R.string.share_app_message);
    private final String appUrl = YdShare.getInstance().getConfiguration().getDownloadUrl();
    private final String imageUrl = YdShare.getInstance().getConfiguration().getShareImageUrlWithWellatroLogo();

    @Override
    public DingDingShareData getDingDingShareData() {
        return new DingDingShareData.WebPageBuilder(appUrl)
                .title(title)
                .summary(content)
                .thumbImageUrl(imageUrl)
                .build();
    }

    @Override
    public SinaWeiboShareData getSinaWeiboShareData() {
        // The link is folded into the summary text: title "T", content "C" and URL "U" give
        // "TC\nU". The token comes from getSinaWeiboToken.
        return new SinaWeiboShareData.Builder(getSinaWeiboToken(), YdShareDataType.DEFAULT)
                .summary(title + content + "\n" + appUrl)
                .imageUrl(imageUrl)
                .build();
    }

    @Override
    public WeiXinShareData getWeiXinShareData(YdSocialMedia socialMedia) {
        // Decodes the configured logo resource into a new bitmap on each call. The payload does
        // not vary with the socialMedia argument.
        Bitmap bmp = BitmapFactory.decodeResource(ResourceUtil.getResources(), YdShare.getInstance().getConfiguration().getShareLogo());
        return new WeiXinShareData.WebPageBuilder(appUrl)
                .title(title)
                .summary(content)
                .thumbImage(bmp).build();
    }

    @Override
    public QQShareData getQQShareData() {
        // QQ gets the link as an app download URL and the thumbnail by URL, not as a web-page
        // payload.
        return new QQShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(appUrl)
                .title(title)
                .summary(content)
                .imageUrl(imageUrl)
                .build();
    }

    @Override
    public QZoneShareData getQZoneShareData() {
        // QZone takes a collection of image URLs, so the single image URL is wrapped in a
        // one-element list.
        Collection<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        return new QZoneShareData.Builder(YdShareDataType.DEFAULT)
                .title(title)
                .summary(content)
                .appDownloadUrl(appUrl)
                .imageUrls(imageUrls)
                .build();
    }

    @Override
    public SmsShareData getSmsShareData() {
        // text stays null when content is empty, and summary then receives null. Otherwise content
        // "C", URL "U" and share_title "T" give "C\nU T".
        String text = null;
        if (!TextUtils.isEmpty(content)) {
            text = content + "\n" + appUrl + " " + ResourceUtil.getString(R.string.share_title);
        }
        return new SmsShareData.Builder(YdShareDataType.DEFAULT)
                .summary(text)
                .build();
    }

    @Override
    public CopyShareData getCopyShareData() {
        // Needs both content and URL to be non-empty. If either is missing, null is returned and
        // no copy payload exists.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(appUrl)) {
            return new CopyShareData.Builder(YdShareDataType.DEFAULT)
                    .summary(content + "\n" + appUrl + " " + ResourceUtil.getString(R.string.share_title))
                    .build();
        }
        return null;
    }

    @Override
    public MailShareData getMailShareData() {
        // The two middle arguments are empty strings. A null body becomes an empty summary instead
        // of being passed on.
        CharSequence text = ShareUtil.buildMailBody(content, title, "", "", appUrl);
        return new MailShareData.Builder(YdShareDataType.DEFAULT)
                .title(title)
                .summary(text == null ? "" : text.toString())
                .build();
    }

    @Override
    public SysShareData getSysShareData() {
        // No system-share payload is supplied for the app link; the XinMeiTong getter below does
        // the same.
        return null;
    }

    @Override
    public XinMeiTongShareData getXinMeiTongShareData() {
        return null;
    }

}
