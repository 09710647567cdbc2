/*
 * Builds the per-channel share payloads for one talk item from a title, summary and image string,
 * with every link pointing at a talk page URL made from the numeric id. The constructor also
 * checks whether the full-size image is already cached as a decodable file and, if not, hands it
 * to the download API for that cache path. Each channel getter tags the base link for its channel
 * through ShareUtil and picks which stored fields to show. The system and XinMeiTong getters
 * return null.
 */
package com.wellatro.news.ui.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.ui.offline.BlockedImageDownloadApi;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.news.ui.share2.business.adapter.BaseShareDataAdapter;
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

public class TalkFeedShareDataAdapter extends BaseShareDataAdapter {

    private static final long serialVersionUID = -1303521993218603369L;

    private final String title;
    private final String summary;
    private final String url;
    private final String image;

    /**
     * The image string is stored as given for the channels that take it directly; only the
     * prefetch below uses the resolved full URL.
     */
    public TalkFeedShareDataAdapter(int id, String title, String summary, String image) {
        this.title = title;
        this.summary = summary;
        this.url = "https://www.newsapp.example/talk/" + id;
        this.image = image;

        String url = ShareUtil.getFullImageUrl(image, false);
        // With no resolvable image URL there is nothing to prefetch, so the constructor stops
        // here, with all four fields already set.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fileName = StorageUtil.getCacheFileName(url, 3, null);

        // The download is requested only when the cache file is missing or does not decode as an
        // image.
        if (!checkImageExist(fileName)) {
            BlockedImageDownloadApi downloadApi = new BlockedImageDownloadApi();
            downloadApi.asyncDownloadImage(url, fileName, false);
        }
    }

    /**
     * Decodes the whole file into a Bitmap just to test it; decodeFile returns null for a missing
     * or unreadable file, so both count as absent, as does an empty name.
     */
    private static boolean checkImageExist(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        Bitmap image = BitmapFactory.decodeFile(fileName);

        return image != null;
    }

    @Override
    protected CopyShareData getCopyShareData() {
        String content = title + " " + this.url;
        return new CopyShareData.Builder(YdShareDataType.DEFAULT)
                .summary(content)
                .build();
    }

    @Override
    protected DingDingShareData getDingDingShareData() {
        String shareUrl = ShareUtil.buildShareUrl(url, YdSocialMedia.DINGDING);
        return new DingDingShareData.WebPageBuilder(shareUrl)
                .summary(summary)
                .title(title)
                .thumbImageUrl(image)
                .build();
    }

    @Override
    protected MailShareData getMailShareData() {
        String shareUrl = ShareUtil.buildShareUrl(url, YdSocialMedia.MAIL);
        CharSequence emailBody = ShareUtil.buildMailBody(summary, title, null, null, shareUrl);

        return new MailShareData.Builder(YdShareDataType.DEFAULT)
                .title(title)
                .summary(emailBody == null ? "" : emailBody.toString())
                .build();
    }

    @Override
    protected QQShareData getQQShareData() {
        String shareUrl = ShareUtil.buildShareUrl(url, YdSocialMedia.QQ);
        return new QQShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(shareUrl)
                .title(title)
                .summary(summary)
                .imageUrl(ShareUtil.buildOptimalImageURL(image))
                .build();
    }

    @Override
    protected QZoneShareData getQZoneShareData() {
        // QZone takes a collection of images, so the single stored image is wrapped in a
        // one-element list.
        Collection<String> imageUrls = new ArrayList<>();
        imageUrls.add(image);

        String shareUrl = ShareUtil.buildShareUrl(url, YdSocialMedia.QZONE);
        return new QZoneShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(shareUrl)
                .title(title)
                .summary(summary)
                .imageUrls(imageUrls)
                .build();
    }

    @Override
    protected SinaWeiboShareData getSinaWeiboShareData() {
        String shareUrl = ShareUtil.buildShareUrl(url, YdSocialMedia.SINA_WEIBO);
        // This local summary hides the field: Weibo gets the title, a newline and the tagged link,
        // not the stored summary.
        String summary = title + "\n" + shareUrl;
        return new SinaWeiboShareData.Builder(getSinaWeiboToken(), YdShareDataType.DEFAULT)
                .summary(summary)
                .imageUrl(image)
                .build();
    }

    @Override
    protected SmsShareData getSmsShareData() {
        String shareUrl = ShareUtil.buildShareUrl(url, YdSocialMedia.SMS);
        // Unlike Weibo, SMS starts from the stored summary field, then adds a newline, the tagged
        // link, a space and a string resource.
        String summary = this.summary + "\n" + shareUrl + " " + ResourceUtil.getString(R.string.zhibo_title);
        return new SmsShareData.Builder(YdShareDataType.DEFAULT)
                .summary(summary)
                .build();
    }

    @Override
    protected SysShareData getSysShareData() {
        return null;
    }

    @Override
    protected WeiXinShareData getWeiXinShareData(YdSocialMedia youdao) {
        String shareUrl = ShareUtil.buildShareUrl(url, youdao, null);
        // WeChat gets a Bitmap thumbnail produced by ShareUtil from the image string, while
        // DingDing and QQ receive the image as a URL.
        Bitmap bitmap = ShareUtil.initWechatImage(image, false);

        return new WeiXinShareData.WebPageBuilder(shareUrl)
                .title(title)
                .summary(summary)
                .thumbImage(bitmap)
                .build();
    }

    @Override
    protected XinMeiTongShareData getXinMeiTongShareData() {
        return null;
    }


}
