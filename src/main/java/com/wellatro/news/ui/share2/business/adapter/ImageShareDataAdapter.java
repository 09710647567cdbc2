/*
 * Supplies share payloads for a picture stored at a local path, plus a title and an optional link.
 * The link comes either from a URL given directly or from a cloned Channel whose missing URL is
 * derived from shareId, a name-based URL or fromId. Only image-capable targets get data: DingDing,
 * QQ, QZone, Sina Weibo and WeChat. Copy, mail, SMS, system share and XinMeiTong return null.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.share2.business.ShareUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class ImageShareDataAdapter extends BaseShareDataAdapter {
    private static final long serialVersionUID = -7946222461091598325L;

    /**
     * Sets url directly and leaves channel null, so getUrl gives null.
     */
    public ImageShareDataAdapter(String title, String imagePath, String url) {
        this.title = title;
        this.imagePath = imagePath;
        this.url = url;
    }

    public ImageShareDataAdapter(String title, String imagePath, Channel channel) {
        this.title = title;
        this.imagePath = imagePath;
        // Clones the channel so the URL filled in below does not change the caller's Channel.
        this.channel = channel.cloneWithoutNewsList();
        if (TextUtils.isEmpty(channel.url)) {
            if (!TextUtils.isEmpty(this.channel.shareId)) {
                this.channel.url = buildShareChannelUrlByShareId(this.channel.shareId);
            } else if (TextUtils.isEmpty(channel.fromId)) {
                if (TextUtils.isEmpty(channel.name)) {
                    // Without shareId, fromId or name, construction stops here and the channel URL
                    // stays empty.
                    return;
                }
                this.channel.url = ShareUtil.buildShareChannelUrl(this.channel.name);
            } else {
                this.channel.url = buildShareChannelUrlByShareId(this.channel.fromId);
            }
        }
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns a clipboard-tagged URL built from the channel URL with no ShareInfo, or null when
     * there is no channel or its URL is null.
     */
    public String getUrl() {
        String url = null;
        if (channel != null && channel.url != null) {
            url = ShareUtil.buildShareUrl(channel.url, YdSocialMedia.COPY_TO_CLIPBOARD, this, null);
        }
        return url;
    }

    @Override
    public CopyShareData getCopyShareData() {
        return null;
    }

    @Override
    public DingDingShareData getDingDingShareData() {
        // DingDing data is offered only when a file exists at imagePath; otherwise the result is
        // null.
        File file = new File(imagePath);
        if (!file.exists()) {
            return null;
        }

        return new DingDingShareData.ImageBuilder(imagePath).build();
    }

    @Override
    public MailShareData getMailShareData() {
        return null;
    }

    @Override
    public QQShareData getQQShareData() {

        // QQ receives the picture as a local file path, with no title or link.
        return new QQShareData.Builder(YdShareDataType.IMAGE)
                .localImagePath(imagePath)
                .build();
    }

    @Override
    public QZoneShareData getQZoneShareData() {
        // QZone receives the local path as its only image entry.
        Collection<String> imageUrls = new ArrayList<>();
        imageUrls.add(imagePath);
        return new QZoneShareData.Builder(YdShareDataType.IMAGE)
                .imageUrls(imageUrls)
                .build();
    }

    @Override
    public SinaWeiboShareData getSinaWeiboShareData() {
        // The directly set url takes priority over the channel URL. With no link, the summary ends
        // right after the "share from" text. For example, title "Sunset" gives "【Sunset】" followed
        // by that text.
        String link = url;
        if (link == null && channel != null) {
            link = channel.url;
        }
        return new SinaWeiboShareData.Builder(getSinaWeiboToken(), YdShareDataType.IMAGE)
                .summary("【" + title + "】" + ResourceUtil.getString(R.string.share_from_wellatro) + (link == null ? "" : link))
                .build();
    }

    @Override
    public SmsShareData getSmsShareData() {
        return null;
    }

    @Override
    public SysShareData getSysShareData() {
        return null;
    }

    @Override
    public WeiXinShareData getWeiXinShareData(YdSocialMedia socialMedia) {
        // The full bitmap is decoded from the local path, and a WeChat thumbnail is derived from
        // it.
        Bitmap destBitmap = ShareUtil.createBitmapForWeChat(imagePath);
        Bitmap thumbBitmap = ShareUtil.createThumbForWeChatLong(destBitmap);
        WeiXinShareData shareData = new WeiXinShareData.ImageBuilder(destBitmap)
                .thumbImage(thumbBitmap)
                .build();
        // The full bitmap is recycled as soon as the payload is built, so it must not be used
        // after this line.
        destBitmap.recycle();
        return shareData;
    }

    @Override
    public XinMeiTongShareData getXinMeiTongShareData() {
        return null;
    }

    public String title;
    public String url;
    public String imagePath;
    private Channel channel;
}
