/*
 * Builds the per-channel share payloads for a web page that may belong to an advertisement card,
 * with each getter producing the data object for one social channel. The two constructors set up
 * either a drawable thumbnail (imageId) or an image URL, and the second also starts caching that
 * image. The card decides how links are built: with a card the raw url is kept for some channels,
 * while without one ShareUtil rewrites it per channel. Several getters add the share_title
 * resource string to titles or summaries.
 */
package com.wellatro.news.ui.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class WebAdShareDataAdapter extends BaseShareDataAdapter {
    private static final long serialVersionUID = 1961925636271353805L;
    private final String content;
    private final String url;
    private final String image;
    private final int imageId;
    private final AdvertisementCard card;
    /**
     * Not final because the image-URL constructor may rewrite it after assignment.
     */
    private String title;
    /**
     * Only the drawable constructor can set this; the image-URL constructor leaves it false, so
     * its WeChat links never get a state parameter.
     */
    private boolean hasExtraInfo;
    /**
     * Defaults to "" so that appending it to a WeChat URL adds nothing when no extra info was
     * given.
     */
    private String extraInfo = "";

    /**
     * The drawable variant: image stays "", so QQ, QZone, Weibo and DingDing receive an empty
     * image URL, and WeChat decodes imageId as its thumbnail.
     */
    public WebAdShareDataAdapter(String title, String content, String url, @DrawableRes int imageId, AdvertisementCard card, boolean hasExtraInfo, String extraInfo) {
        super(702);
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = "";
        this.imageId = imageId;
        this.hasExtraInfo = hasExtraInfo;
        // A null or empty argument keeps the "" default instead of storing null.
        if (!TextUtils.isEmpty(extraInfo)) {
            this.extraInfo = extraInfo;
        }
        this.card = card;
    }

    /**
     * The image-URL variant, with no extra info.
     */
    public WebAdShareDataAdapter(String title, String content, String url, String image, AdvertisementCard card) {
        super(702);
        this.title = title;
        // isYidianhao reads this.title, so title must be assigned first; it also rejects a null or
        // empty title, so the replace below cannot run on null.
        if (isYidianhao()) {
            this.title = this.title.replace("订阅", "关注");
        }
        this.content = content;
        this.url = url;
        this.image = image;
        // -1 marks "no drawable", which makes getWeiXinShareData build its thumbnail from the
        // image URL instead.
        this.imageId = -1;
        // Fetches the share image into the cache while the adapter is being built, before any
        // channel asks for it.
        WebAdShareDataAdapter.downloadImage(image);
        this.card = card;
    }

    /**
     * The target path comes from StorageUtil, so the same URL always maps to the same cache file;
     * a download is requested only when that file does not exist yet.
     */
    private static void downloadImage(String url) {
        String fileName = StorageUtil.getCacheFileName(url, 3, null);
        File file = new File(fileName);
        if (!file.exists()) {
            BlockedImageDownloadApi api = new BlockedImageDownloadApi();
            api.asyncDownloadImage(url, fileName, false);
        }
    }

    /**
     * Ad shares (card present) keep the URL untouched; other shares get the channel-specific URL
     * from ShareUtil. It is used for Weibo and WeChat.
     */
    private String updateURL(String url,YdSocialMedia social) {
        if (this.card != null)
            return url;
        else
            return ShareUtil.buildShareUrl(url,social,this);
    }

    public AdvertisementCard getCard() {
        return this.card;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean isYidianhao() {
        // True only when the title is non-empty and contains the given literal.
        return !TextUtils.isEmpty(title) && title.contains("一点号");
    }

    @Override
    public CopyShareData getCopyShareData() {
        // Stays null unless both a url and either a title or content exist. Title wins over
        // content, e.g. title "T", url "u" gives "T\nu " followed by the share_title string.
        String summary = null;
        if (!TextUtils.isEmpty(url)) {
            CharSequence desc = null;
            if (!TextUtils.isEmpty(title)) {
                desc = title;
            } else if (!TextUtils.isEmpty(content)) {
                desc = content;
            }
            if (desc != null) {
                summary = desc + "\n" + url + " " + ResourceUtil.getString(R.string.share_title);
            }
        }
        // With no summary the copy channel gets null instead of an empty payload.
        boolean disabled = summary == null;
        if (disabled) {
            return null;
        }
        return new CopyShareData.Builder(YdShareDataType.DEFAULT)
                .summary(summary).build();
    }

    @Override
    public DingDingShareData getDingDingShareData() {
        return new DingDingShareData.WebPageBuilder(url)
                .title(title)
                .summary(content)
                .thumbImageUrl(image)
                .build();
    }

    @Override
    public MailShareData getMailShareData() {
        // Prefixes the title with the share_title string and a space, or uses that string alone
        // when the title is empty.
        String shareTitle = title;
        int titleResId = R.string.share_title;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = ResourceUtil.getString(titleResId);
        } else {
            shareTitle = ResourceUtil.getString(titleResId) + " " + shareTitle;
        }
        // The same card test as updateURL, passed to ShareUtil so ad links are marked differently
        // from non-ad ones.
        boolean isActivity = (this.card == null);
        String shortUrl = ShareUtil.buildShareUrl(url, YdSocialMedia.MAIL, isActivity, this);
        CharSequence shareContent = ShareUtil.buildMailBody(
                content, shareTitle, "", "", shortUrl);
        return new MailShareData.Builder(YdShareDataType.DEFAULT)
                .title(shareTitle)
                .summary(shareContent == null ? "" : shareContent.toString())
                .build();
    }

    @Override
    public QQShareData getQQShareData() {
        return new QQShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(url)
                .title(title)
                .summary(content)
                .imageUrl(image)
                .build();
    }

    @Override
    public QZoneShareData getQZoneShareData() {
        Collection<String> images = new ArrayList<>();
        // The single image URL is first run through ShareUtil.updateImageUrl, the same step Weibo
        // uses.
        images.add(ShareUtil.updateImageUrl(image));

        // The title here is joined to share_title with no separator, unlike the mail and system
        // variants.
        return new QZoneShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(ShareUtil.buildShareUrl(url,YdSocialMedia.QZONE, this.card == null,this))
                .title(title + ResourceUtil.getString(R.string.share_title))
                .summary(content)
                .imageUrls(images)
                .build();
    }

    @Override
    public SinaWeiboShareData getSinaWeiboShareData() {
        // The summary is the title (if any), a newline, and the URL picked by updateURL, so an
        // empty title leaves a leading newline.
        StringBuilder desc = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            desc.append(title);
        }
        desc.append('\n');
        desc.append(updateURL(url,YdSocialMedia.SINA_WEIBO));
        return new SinaWeiboShareData.Builder(getSinaWeiboToken(), YdShareDataType.DEFAULT)
                .summary(desc.toString())
                .imageUrl(ShareUtil.updateImageUrl(image))
                .build();
    }

    @Override
    public SmsShareData getSmsShareData() {
        String summary;
        // Without content the message is only the share_suffix string and carries no link at all.
        if (TextUtils.isEmpty(content)) {
            summary = ResourceUtil.getString(R.string.share_suffix);
        } else {
            summary = content +
                    '\n' +
                    ShareUtil.buildShareUrl(url, YdSocialMedia.SMS, this.card == null, this) +
                    ' ' +
                    ResourceUtil.getString(R.string.share_title);
        }

        return new SmsShareData.Builder(YdShareDataType.DEFAULT)
                .summary(summary)
                .build();
    }

    @Override
    public SysShareData getSysShareData() {
        String shareTitle = title;
        int titleResId = R.string.share_title;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = ResourceUtil.getString(titleResId);
        } else {
            shareTitle = ResourceUtil.getString(titleResId) + " " + shareTitle;
        }
        String shareContent = null;
        // A null content gives a null summary. Otherwise content, url and share_title are joined
        // without separators.
        if (content != null) {
            shareContent = content + url + ResourceUtil.getString(R.string.share_title);
        }
        return new SysShareData.Builder(YdShareDataType.DEFAULT)
                .dialogTitle(this.getDialogTitle())
                .title(shareTitle)
                .summary(shareContent)
                .build();
    }

    @Override
    public WeiXinShareData getWeiXinShareData(YdSocialMedia socialMedia) {
        // With extra info, WEIXIN adds state "1" plus extraInfo and PENGYOUQUAN adds state "9"
        // plus extraInfo, e.g. url "p?a=b" with extraInfo "x" becomes "p?a=b&state=1x"; other
        // channels keep the plain url.
        String wxUrl = url;
        if(hasExtraInfo){
            if(socialMedia == YdSocialMedia.WEIXIN){
                wxUrl = url + "&state=" + "1" + extraInfo;
            }else if(socialMedia == YdSocialMedia.PENGYOUQUAN){
                wxUrl = url + "&state=" + "9" + extraInfo;
            }
        }

        WeiXinShareData.WebPageBuilder builder = new WeiXinShareData.WebPageBuilder(updateURL(wxUrl,socialMedia))
               .title(title)
               .summary(content);
        // A drawable id wins; otherwise ShareUtil builds the bitmap from the image URL and is told
        // whether this is an ad card.
        Bitmap thumbImage = imageId != -1 ? BitmapFactory.decodeResource(ResourceUtil.getResources(), imageId) : ShareUtil.initWechatImage(image, this.card != null);
        builder.thumbImage(thumbImage);
        return builder.build();
    }

    @Override
    public XinMeiTongShareData getXinMeiTongShareData() {
        return null;
    }
}
