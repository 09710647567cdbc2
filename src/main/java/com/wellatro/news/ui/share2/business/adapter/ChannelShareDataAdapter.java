/*
 * Builds per-platform share payloads for a channel, from a private clone of the Channel it is
 * given. The constructor fills a missing URL, summary and image from the share configuration, and
 * setChannel can later merge in new fields and the ShareInfo. Each platform getter then reads the
 * same channel and mShareInfo, passing the channel URL through ShareUtil.buildShareUrl with its
 * own YdSocialMedia value. Image getters first pick ad artwork over the normal image
 * (getImageUrl), then resolve that path to a full address (updateImageUrl). isAd is recomputed
 * after every change to the channel, because updateImageUrl and the WeChat thumbnail both depend
 * on it.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.news.ui.share2.data.ShareInfo;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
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

public class ChannelShareDataAdapter extends BaseShareDataAdapter {
    private static final long serialVersionUID = 5442732452515224801L;
    /**
     * True when the channel has an ad share logo or an ad image; kept current by checkIsAd.
     */
    private boolean isAd;
    private Channel channel;
    /**
     * Extra share context passed to every buildShareUrl call; stays null until setChannel supplies
     * it.
     */
    private ShareInfo mShareInfo;

    public ChannelShareDataAdapter(Channel chn) {
        super(303);
        // Works on a copy without the news list, so the fallbacks below never write into the
        // caller's Channel.
        channel = chn.cloneWithoutNewsList();
        // Fallback order for a missing URL is shareId, then a name-based URL when there is no
        // fromId, then fromId. For example, an empty url with shareId "abc" becomes the configured
        // channel base followed by "abc". When shareId, fromId and name are all empty, url stays
        // empty.
        if (TextUtils.isEmpty(channel.url)) {
            if (!TextUtils.isEmpty(channel.shareId)) {
                channel.url = buildShareChannelUrlByShareId(channel.shareId);
            } else if (TextUtils.isEmpty(channel.fromId)) {
                if (!TextUtils.isEmpty(channel.name)) {
                    channel.url = ShareUtil.buildShareChannelUrl(channel.name);
                }
            } else {
                channel.url = buildShareChannelUrlByShareId(channel.fromId);
            }
        }
        // A summary is generated only when none exists and both name and the URL just resolved are
        // present. The template is chosen by a case-insensitive match on type ("theme", "fm", or
        // anything else), and each template is filled with name and url.
        if (TextUtils.isEmpty(channel.summary) &&
                !TextUtils.isEmpty(channel.name) && !TextUtils.isEmpty(channel.url)) {
            int messageIdRes;
            if ("theme".equalsIgnoreCase(channel.type)) {
                messageIdRes = R.string.share_channel_message_find_theme;
                channel.summary = ResourceUtil.getString(messageIdRes, channel.name, channel.url);
            } else if ("fm".equalsIgnoreCase(channel.type)) {
                messageIdRes = R.string.share_channel_message_find_fm;
                channel.summary = ResourceUtil.getString(messageIdRes, channel.name, channel.url);
            } else {
                messageIdRes = R.string.share_channel_message_find;
                channel.summary = ResourceUtil.getString(messageIdRes, channel.name, channel.url);
            }
        }
        // Without an image, the configured default share image is used; updateImageUrl later
        // recognises that exact value and swaps in the logo variant.
        if (TextUtils.isEmpty(channel.image)) {
            channel.image = YdShare.getInstance().getConfiguration().getShareImageUrl();
        }

        // Must run last, after the clone is in place, since it reads the clone's ad fields.
        checkIsAd();
    }

    /**
     * Returns null for an empty id; otherwise it is plain concatenation of the configured channel
     * URL base and the id.
     */
    private static String buildShareChannelUrlByShareId(String shareChannelId) {
        if (TextUtils.isEmpty(shareChannelId)) {
            return null;
        }
        YdShareConfiguration configuration = YdShare.getInstance().getConfiguration();
        return configuration.getNewShareChannelUrlBase() + shareChannelId;
    }

    /**
     * With no current channel, the given object itself is stored, not a clone. Otherwise only
     * selected fields are merged.
     */
    public void setChannel(Channel channel, ShareInfo shareInfo) {
        if (this.channel == null) {
            this.channel = channel;
        } else {
            // The image is overwritten only by a non-empty value, but name and summary are copied
            // as given, even when null or empty.
            if (!TextUtils.isEmpty(channel.image)) {
                this.channel.image = channel.image;
            }
            this.channel.name = channel.name;
            this.channel.summary = channel.summary;
            // Here the fallback uses the channel id rather than shareId, and without an id it uses
            // the app download URL.
            if (TextUtils.isEmpty(this.channel.url)) {
                if (!TextUtils.isEmpty(this.channel.id)) {
                    this.channel.url = buildShareChannelUrlByShareId(this.channel.id);
                } else {
                    this.channel.url = YdShare.getInstance().getConfiguration().getDownloadUrl();
                }
            }
        }
        this.mShareInfo = shareInfo;
        // Rechecked because the stored channel may now be a different object.
        checkIsAd();
    }

    private void checkIsAd() {
        isAd = !TextUtils.isEmpty(channel.adShareLogo) || !TextUtils.isEmpty(channel.adImage);
    }

    /**
     * Priority is adShareLogo, then adImage, then the regular image. The result may still be
     * empty, which updateImageUrl handles.
     */
    private String getImageUrl() {
        if (channel == null) {
            return null;
        }
        String imageUrl;
        if (!TextUtils.isEmpty(channel.adShareLogo)) {
            imageUrl = channel.adShareLogo;
        } else if (!TextUtils.isEmpty(channel.adImage)) {
            imageUrl = channel.adImage;
        } else {
            imageUrl = channel.image;
        }
        return imageUrl;
    }

    /**
     * An empty path, or one equal to the default share image ignoring case, becomes the logo
     * variant of that image. Ad images and paths starting with "http" (which also covers "https")
     * pass through unchanged. Any other path is treated as relative to the image server, so
     * "a.jpg" becomes the image server address followed by "a.jpg".
     */
    private String updateImageUrl(String imagePath) {
        YdShareConfiguration configuration = YdShare.getInstance().getConfiguration();
        if (TextUtils.isEmpty(imagePath) ||
                configuration.getShareImageUrl().equalsIgnoreCase(imagePath)) {
            return configuration.getShareImageUrlWithWellatroLogo();
        } else {
            return (isAd || imagePath.toLowerCase().startsWith("http")) ?
                    imagePath : configuration.getImageServer() + imagePath;
        }
    }

    @Override
    public CopyShareData getCopyShareData() {
        // Text is "name url title". When name is null the name and its space are left out, but the
        // share_title suffix is always appended.
        String summary = ShareUtil.buildShareUrl(channel.url,
                YdSocialMedia.COPY_TO_CLIPBOARD, this, mShareInfo);
        if (channel.name != null) {
            summary = channel.name + " " + summary;
        }
        summary += " " + ResourceUtil.getString(R.string.share_title);
        return new CopyShareData.Builder(YdShareDataType.DEFAULT)
                .summary(summary)
                .build();
    }

    @Override
    public DingDingShareData getDingDingShareData() {
        String title = channel.name;
        // An empty name falls back to the generic share title, so DingDing always receives a
        // title.
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.share_title);
        }
        String thumbImage = ShareUtil.buildOptimalImageURL(updateImageUrl(getImageUrl()));
        return new DingDingShareData.WebPageBuilder(
                ShareUtil.buildShareUrl(channel.url, YdSocialMedia.DINGDING, this, mShareInfo))
                .title(title)
                .summary(channel.summary)
                .thumbImageUrl(thumbImage)
                .build();
    }

    @Override
    public MailShareData getMailShareData() {
        // The subject is the share title plus a space and the name; buildMailBody receives empty
        // strings for its two middle arguments. A null body becomes an empty summary.
        String subject = ResourceUtil.getString(R.string.share_title);
        if (!TextUtils.isEmpty(channel.name)) {
            subject += " " + channel.name;
        }
        String shareUrl = ShareUtil.buildShareUrl(channel.url, YdSocialMedia.MAIL, this, mShareInfo);
        CharSequence textContent = ShareUtil.buildMailBody(channel.summary, subject, "", "", shareUrl);
        return new MailShareData.Builder(YdShareDataType.DEFAULT)
                .title(subject)
                .summary(textContent == null ? "" : textContent.toString())
                .build();
    }

    @Override
    public QQShareData getQQShareData() {
        String title = channel.name;
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.share_title);
        }
        String imageUrl = ShareUtil.buildOptimalImageURL(updateImageUrl(getImageUrl()));
        return new QQShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(ShareUtil.buildShareUrl(channel.url, YdSocialMedia.QQ, this, mShareInfo))
                .title(title)
                .summary(channel.summary)
                .imageUrl(imageUrl)
                .build();
    }

    @Override
    public QZoneShareData getQZoneShareData() {
        String summary;
        // The name is joined to the share title with no separator. For example, name "Tech" gives
        // "Tech" directly followed by the share_title text.
        if (channel.name == null) {
            summary = ResourceUtil.getString(R.string.share_title);
        } else {
            summary = channel.name + ResourceUtil.getString(R.string.share_title);
        }
        Collection<String> imageUrls = new ArrayList<>(1); //just update one imageUrl
        imageUrls.add(updateImageUrl(getImageUrl()));
        return new QZoneShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(ShareUtil.buildShareUrl(channel.url, YdSocialMedia.QZONE, this, mShareInfo))
                .title(summary)
                .summary(channel.summary)
                .imageUrls(imageUrls)
                .build();
    }

    @Override
    public SinaWeiboShareData getSinaWeiboShareData() {
        String summary = null;
        // The summary stays null unless a name exists; the name is followed directly by the
        // tracked URL, with no space between them.
        if (channel != null && !TextUtils.isEmpty(channel.name)) {
            summary = channel.name + ShareUtil.buildShareUrl(channel.url, YdSocialMedia.SINA_WEIBO, this, mShareInfo);
        }
        return new SinaWeiboShareData.Builder(getSinaWeiboToken(), YdShareDataType.DEFAULT)
                .summary(summary)
                .imageUrl(updateImageUrl(getImageUrl()))
                .build();
    }

    @Override
    public SmsShareData getSmsShareData() {
        // No SMS data is offered without both a URL and a name, so callers must handle null.
        if (channel == null || TextUtils.isEmpty(channel.url)) {
            return null;
        }
        String content;
        if (TextUtils.isEmpty(channel.name)) {
            return null;
        } else {
            content = channel.name + " " + ShareUtil.buildShareUrl(channel.url, YdSocialMedia.SMS, this, mShareInfo) +
                    " " + ResourceUtil.getString(R.string.share_title);
        }
        return new SmsShareData.Builder(YdShareDataType.DEFAULT)
                .summary(content)
                .build();
    }

    @Override
    public SysShareData getSysShareData() {
        String title = ResourceUtil.getString(R.string.share_title);
        if (!TextUtils.isEmpty(channel.name)) {
            title += " " + channel.name;
        }
        String message = null;
        // The message is built only when summary is non-null: summary, raw channel URL and share
        // title, joined with no separators. This URL is not passed through buildShareUrl.
        if (channel.summary != null) {
            message = channel.summary + channel.url + ResourceUtil.getString(R.string.share_title);
        }
        // Null is returned only when both title and message are empty.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return null;
        } else {
            return new SysShareData.Builder(YdShareDataType.DEFAULT)
                    .dialogTitle(getDialogTitle())
                    .title(title)
                    .summary(message)
                    .build();
        }
    }

    @Override
    public WeiXinShareData getWeiXinShareData(YdSocialMedia socialMedia) {
        // Passes the unresolved image path and the ad flag, not updateImageUrl's result.
        // socialMedia is passed through, so one method serves every WeChat target.
        Bitmap thumbImage = ShareUtil.initWechatImage(getImageUrl(), isAd);
        return new WeiXinShareData.WebPageBuilder(
                ShareUtil.buildShareUrl(channel.url, socialMedia, this, mShareInfo))
                .title(channel.name)
                .summary(channel.summary)
                .thumbImage(thumbImage)
                .build();
    }

    @Override
    public XinMeiTongShareData getXinMeiTongShareData() {
        // This adapter offers no XinMeiTong payload.
        return null;
    }

    @Nullable
    @Override
    public String getImpId() {
        return channel != null ? channel.impid : null;
    }

    @Nullable
    @Override
    public String getChannelId() {
        // Returns the same channel id as getId.
        return channel != null ? channel.id : null;
    }

    @Nullable
    @Override
    public String getLogMeta() {
        return channel != null ? channel.log_meta : null;
    }

    @Nullable
    @Override
    public String getId() {
        return channel != null ? channel.id : null;
    }

    @Nullable
    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public String getDoubleTitle() {
        return null;
    }
}
