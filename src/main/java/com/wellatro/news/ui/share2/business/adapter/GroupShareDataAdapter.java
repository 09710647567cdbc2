/*
 * Builds per-platform share payloads for a group from a reduced copy of the Group it is given. The
 * constructor copies only identity and logging fields, resets summary to an empty string and image
 * to the configured share image, and fixes shareUrl once. Every platform getter reads that copy
 * and shareUrl, and passes the URL through the three-argument ShareUtil.buildShareUrl tagged with
 * its YdSocialMedia value. The name can still change later through setGroupName, but shareUrl
 * cannot.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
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

import java.util.ArrayList;
import java.util.Collection;

public class GroupShareDataAdapter extends BaseShareDataAdapter {
    private static final long serialVersionUID = -2112780310298800773L;

    /**
     * A private copy, so the setters below never change the caller's Group.
     */
    private final Group group;
    /**
     * Final and computed once; a shareId added to the group after construction is not reflected.
     */
    private final String shareUrl;
    /**
     * Flag held only for callers through its getter and setter; none of the share getters shown
     * read it.
     */
    private boolean isInterest;

    public GroupShareDataAdapter(Group group) {
        YdShareConfiguration configuration = YdShare.getInstance().getConfiguration();
        this.group = new Group();
        this.group.name = group.name;
        this.group.shareId = group.shareId;
        // Summary starts empty, so platform summaries are blank and getSysShareData's message is
        // always non-null.
        this.group.summary = "";
        this.group.image = configuration.getShareImageUrl();
        this.group.id = group.id;
        this.group.impid = group.impid;
        this.group.log_meta = group.log_meta;

        //generate share url
        if (!TextUtils.isEmpty(this.group.shareId)) {
            // With a shareId, the URL is the interest base plus that id; otherwise it is the app
            // download URL.
            this.shareUrl = configuration.getNewShareInterestUrlBase() + this.group.shareId;
        } else {
            this.shareUrl = configuration.getDownloadUrl();
        }
    }

    /**
     * Fills the image only when it is empty. Because the constructor sets it from configuration,
     * this takes effect only when the configured share image is empty.
     */
    public void updateGroupImageIfNeed(String imageUrl) {
        if (TextUtils.isEmpty(group.image) && !TextUtils.isEmpty(imageUrl)) {
            group.image = imageUrl;
        }
    }

    public void setGroupName(String name) {
        group.name = name;
    }

    public void setIsInterest(boolean isInterest) {
        this.isInterest = isInterest;
    }

    public boolean isInterest() {
        return isInterest;
    }

    @Override
    public CopyShareData getCopyShareData() {
        // Returns null when either shareUrl or the name is empty; otherwise the text is "name url
        // title".
        if (!TextUtils.isEmpty(shareUrl)) {
            if (TextUtils.isEmpty(group.name)) {
                return null;
            }

            String summary = group.name + " "
                    + ShareUtil.buildShareUrl(shareUrl, YdSocialMedia.COPY_TO_CLIPBOARD, this)
                    + " " + ResourceUtil.getString(R.string.share_title);
            return new CopyShareData.Builder(YdShareDataType.DEFAULT)
                .summary(summary)
                .build();
        }
        return null;
    }

    @Override
    public DingDingShareData getDingDingShareData() {
        String title = group.name;
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.share_title);
        }
        // The thumbnail uses the group image directly, with no ad or relative-path handling.
        return new DingDingShareData.WebPageBuilder(
                ShareUtil.buildShareUrl(shareUrl, YdSocialMedia.DINGDING, this))
                .title(title)
                .summary(group.summary)
                .thumbImageUrl(ShareUtil.buildOptimalImageURL(group.image))
                .build();
    }

    @Override
    public MailShareData getMailShareData() {
        // The title is the share title, followed by a space and the name when a name exists.
        String title = "";
        if (TextUtils.isEmpty(group.name)) {
            title += ResourceUtil.getString(R.string.share_title);
        } else {
            title += ResourceUtil.getString(R.string.share_title) + " " + group.name;
        }
        String shareUrl = ShareUtil.buildShareUrl(this.shareUrl, YdSocialMedia.MAIL, this);
        CharSequence textContent = ShareUtil.buildMailBody(group.summary, title, "", "", shareUrl);
        return new MailShareData.Builder(YdShareDataType.DEFAULT)
                .title(title)
                .summary(textContent == null ? "" : textContent.toString())
                .build();
    }

    @Override
    public QQShareData getQQShareData() {
        String title = group.name;
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.share_title);
        }
        return new QQShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(ShareUtil.buildShareUrl(shareUrl, YdSocialMedia.QQ, this))
                .title(title)
                .summary(group.summary)
                .imageUrl(ShareUtil.buildOptimalImageURL(group.image))
                .build();
    }

    @Override
    public QZoneShareData getQZoneShareData() {
        String title = group.name;
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.share_title);
        }
        // Only one image goes to QZone, the optimised form of the group image.
        Collection<String> imageUrls = new ArrayList<>(1); //just update one imageUrl
        imageUrls.add(ShareUtil.buildOptimalImageURL(group.image));
        return new QZoneShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(ShareUtil.buildShareUrl(shareUrl, YdSocialMedia.QZONE, this))
                .title(title)
                .summary(group.summary)
                .imageUrls(imageUrls)
                .build();
    }

    @Override
    public SinaWeiboShareData getSinaWeiboShareData() {
        String summary = null;
        if (!TextUtils.isEmpty(group.name)) {
            // The summary stays null unless a name exists; the name is followed directly by the
            // tracked URL, with no space between them.
            summary = group.name + ShareUtil.buildShareUrl(this.shareUrl, YdSocialMedia.SINA_WEIBO, this);
        }
        return new SinaWeiboShareData.Builder(getSinaWeiboToken(), YdShareDataType.DEFAULT)
                .summary(summary)
                .imageUrl(ShareUtil.updateImageUrl(group.image))
                .build();
    }

    @Override
    public SmsShareData getSmsShareData() {
        // No SMS data is offered without both a share URL and a name.
        if (TextUtils.isEmpty(shareUrl)) {
            return null;
        }
        String content;
        if (TextUtils.isEmpty(group.name)) {
            return null;
        } else {
            content = group.name + " " +  ShareUtil.buildShareUrl(shareUrl, YdSocialMedia.SMS, this) +
                    " " + ResourceUtil.getString(R.string.share_title);
        }
        return new SmsShareData.Builder(YdShareDataType.DEFAULT)
                .summary(content)
                .build();
    }

    @Override
    public SysShareData getSysShareData() {
        String title;
        if (TextUtils.isEmpty(group.name)) {
            title = ResourceUtil.getString(R.string.share_title);
        } else {
            title = ResourceUtil.getString(R.string.share_title) + " " + group.name;
        }
        String message = null;
        if (group.summary != null) {
            // With the empty starting summary, the message is the raw shareUrl followed by the
            // share title, with no tracking applied.
            message = group.summary + shareUrl + ResourceUtil.getString(R.string.share_title);
        }
        return new SysShareData.Builder(YdShareDataType.DEFAULT)
                .dialogTitle(getDialogTitle())
                .title(title)
                .summary(message)
                .build();
    }

    @Override
    public WeiXinShareData getWeiXinShareData(YdSocialMedia socialMedia) {
        return new WeiXinShareData.WebPageBuilder(
                ShareUtil.buildShareUrl(shareUrl, socialMedia, this))
                .title(group.name)
                .summary(group.summary)
                .thumbImage(ShareUtil.initWechatImage(group.image, false))
                .build();
    }

    @Override
    public XinMeiTongShareData getXinMeiTongShareData() {
        return null;
    }

    @Nullable
    @Override
    public String getImpId() {
        return group.impid;
    }

    @Nullable
    @Override
    public String getLogMeta() {
        return group.log_meta;
    }

    @Nullable
    @Override
    public String getId() {
        return group.id;
    }

    @Override
    public String getDoubleTitle() {
        return null;
    }

}
