/*
 * Builds the share payload for each supported platform from one feed Card and the Channel it was
 * shown in. The static create factory picks a card-specific subclass by runtime type and falls
 * back to this class. The constructor starts caching the card image when no decodable copy is on
 * disk. Each platform method combines getTitle, getContent, getSource and getDocUrl; getDocUrl
 * passes getDocUrlInner's result through an optional interceptor, so subclasses override
 * getDocUrlInner. The reporting getters expose card fields, and most platform methods return null
 * when card is null.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.ShareWechatUseMiniProgramExperiment;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.VideoLiveJikeCard;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.offline.BlockedImageDownloadApi;
import com.wellatro.news.ui.share2.business.IShareDataInterceptor;
import com.wellatro.news.ui.share2.business.ShareUtil;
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

public class BaseCardShareDataAdapter extends BaseShareDataAdapter {
    private static final long serialVersionUID = -4692599709961040418L;
    /**
     * May be null; every method that dereferences it either checks for null first or is only
     * reached after such a check.
     */
    protected Card card;

    /**
     * Public and never set here; only getMailShareData reads it, so the mail body gets null unless
     * a caller assigns it. XinMeiTong uses card.date instead.
     */
    public String date;

    /**
     * The interceptor, declared further down, rewrites the URL that getDocUrl returns for every
     * platform.
     */
    public void setShareDataInterceptor(IShareDataInterceptor dataInterceptor) {
        shareDataInterceptor = dataInterceptor;
    }

    public Card getCard() {
        return card;
    }

    /**
     * The instanceof checks run in this order and the first match wins. Any other type, including
     * a null card, gets the base adapter.
     */
    public static BaseCardShareDataAdapter create(Card card, Channel channel) {
        if (card instanceof JikeCard) {
            return new JikeCardShareDataAdapter(card, channel);
        } else if (card instanceof JokeCard) {
            return new JokeCardShareDataAdapter(card, channel);
        } else if (card instanceof PictureCard) {
            return new PictureCardShareDataAdapter(card, channel);
        } else if (card instanceof VideoLiveJikeCard) {
            return new VideoLiveJikeCardShareDataAdapter(card, channel);
        } else if (card instanceof XimaAudioCard) {
            return new XimaAudioCardShareDataAdapter(card, channel);
        } else {
            return new BaseCardShareDataAdapter(card, channel);
        }
    }

    BaseCardShareDataAdapter(Card card, Channel channel) {
        // Sets the reported action method to 20; setActionMethod can still change it later.
        super(20);
        this.card = card;
        this.channel = channel;

        // Pre-download the share image into the cache if it is not there yet
        if (card != null) {
            String imgUrl = ShareUtil.getFullImageUrl(this.card.image, false);
            if (!TextUtils.isEmpty(imgUrl)) {
                String fileName = StorageUtil.getCacheFileName(imgUrl, 3, null);
                // A file counts as present only if BitmapFactory can decode it, so an unreadable
                // cached file is downloaded again. The whole file is decoded on the constructing
                // thread.
                if (!checkImageExist(fileName)) {
                    BlockedImageDownloadApi imageDownloadApi = new BlockedImageDownloadApi();
                    // The constructor does not wait for this download or check its outcome.
                    imageDownloadApi.asyncDownloadImage(imgUrl, fileName, false);
                }
            }
        }
    }

    /**
     * 是否禁止小程序
     */
    protected boolean forbitMiniProgram;

    /**
     * When true, getWeiXinShareData always uses the web-page builder, even for WeChat targets that
     * would qualify for the mini program.
     */
    public boolean isForbitMiniProgram() {
        return forbitMiniProgram;
    }

    public void setForbitMiniProgram(boolean forbitMiniProgram) {
        this.forbitMiniProgram = forbitMiniProgram;
    }

    /**
     * Returns false for an empty path; otherwise true only when the file decodes to a bitmap.
     */
    private static boolean checkImageExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            return bitmap != null;
        }
    }

    /**
     * Never returns null. Only ContentCard and PKCard supply a summary; any other card, or a
     * missing summary, gives "". getSmsShareData relies on this and returns null when the result
     * is empty.
     */
    protected String getContent() {
        if (card == null) {
            return "";
        }

        String summary = null;

        if (card instanceof ContentCard) {
            summary = ((ContentCard) card).summary;
            if (TextUtils.isEmpty(summary)) {
                summary = "";
            }
        } else if (card instanceof PKCard) {
            summary = ((PKCard) card).summary;
        }

        if (TextUtils.isEmpty(summary)) {
            summary = "";
        }

        return summary;
    }

    /**
     * Falls back to the share_title resource when the card or its title is missing. Because of
     * this, callers' later empty-title checks only matter if that resource is itself empty.
     */
    protected String getTitle() {
        if (card == null || TextUtils.isEmpty(card.title)) {
            return ResourceUtil.getString(R.string.share_title);
        } else {
            return card.title;
        }
    }

    /**
     * Null for any card that is not a ContentCard; the mail and HTML body builders receive it as
     * is.
     */
    protected String getSource() {
        String source = null;
        if (card instanceof ContentCard) {
            source = ((ContentCard) card).source;
        }

        return source;
    }

    private IShareDataInterceptor shareDataInterceptor;

    /**
     * 获取分享文章的url
     */
    protected final String getDocUrl() {
        // Final, so the interceptor always sees the result of getDocUrlInner, which may be null.
        String output = getDocUrlInner();
        if (shareDataInterceptor != null) {
            output = shareDataInterceptor.getDocUrl(output);
        }
        return output;
    }

    /**
     * 子类可以override 该函数以实现getDocUrl
     */
    protected String getDocUrlInner() {
        String url = null;
        if (card == null) {
            return url;
        }

        if (card instanceof AudioCard) {
            AudioCard aCard = (AudioCard) card;
            // The source comparison ignores case, and an empty card.url falls through to the docid
            // path.
            if (AudioCard.SRC_PHEONIX_FM.equalsIgnoreCase(aCard.mAudioSrc) && !TextUtils.isEmpty(card.url)) {
                url = card.url;
                return url;
            }
        }

        String docid = card.docid;
        if (TextUtils.isEmpty(docid)) {
            docid = card.id;
        }
        if (!TextUtils.isEmpty(docid)) {
            url = ShareUtil.buildDocShareUrl(docid, card.title_sn);
        } else if (!TextUtils.isEmpty(card.url)) {
            url = card.url;
        }
        return url;
    }

    /**
     * Dereferences card without a check; its only caller here, the web-page branch of
     * getWeiXinShareData, has already rejected a null card.
     */
    protected Bitmap getWechatThumbImage() {
        return ShareUtil.initWechatImage(card.image, false);
    }

    /**
     * For title "T" this gives "【T】", then the share_from_wellatro text, a newline, and the
     * per-target share URL.
     */
    protected String getWeiboSummary(YdSocialMedia socialMedia) {
        StringBuilder weiboContent = new StringBuilder();
        if (!TextUtils.isEmpty(getTitle())) {
            weiboContent.append('【');
            weiboContent.append(getTitle());
            weiboContent.append('】');
        }
        weiboContent.append(ResourceUtil.getString(R.string.share_from_wellatro));
        weiboContent.append('\n');
        weiboContent.append(ShareUtil.buildShareUrl(getDocUrl(), socialMedia, this));
        return weiboContent.toString();
    }

    @Override
    public CopyShareData getCopyShareData() {
        // No card check is made here. A null card gives a null doc URL, and an empty built URL
        // makes this return null. Example: title "T", URL "U" gives "T U " followed by
        // share_title.
        String url = ShareUtil.buildShareUrl(getDocUrl(), YdSocialMedia.COPY_TO_CLIPBOARD, this);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String title = getTitle();

        String summary = url + " " + ResourceUtil.getString(R.string.share_title);
        if (!TextUtils.isEmpty(title)) {
            summary = title + " " + summary;
        }

        return new CopyShareData.Builder(YdShareDataType.DEFAULT)
                .summary(summary)
                .build();
    }

    @Override
    public DingDingShareData getDingDingShareData() {
        if (card == null) {
            return null;
        }
        String title = getTitle();
        String summary = getContent();

        // Uses the raw doc URL rather than buildShareUrl, and a full image URL for the thumbnail.
        return new DingDingShareData.WebPageBuilder(getDocUrl())
                .title(title)
                .summary(summary)
                .thumbImageUrl(ShareUtil.getFullImageUrl(card.image, false))
                .build();
    }

    @Override
    public MailShareData getMailShareData() {

        if (card == null) {
            return null;
        }

        String title = getTitle(); // 标题
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.share_title);
        } else {
            // Example: title "T" becomes share_title + " T".
            title = ResourceUtil.getString(R.string.share_title) + " " + title;
        }

        String url = ShareUtil.buildShareUrl(getDocUrl(), YdSocialMedia.MAIL, this);
        CharSequence body = ShareUtil.buildMailBody(getContent(), title, date, getSource(), url); // 正文

        return new MailShareData.Builder(YdShareDataType.DEFAULT)
                .title(title)
                .summary(body == null ? "" : body.toString())
                .build();
    }

    @Override
    public QQShareData getQQShareData() {

        if (card == null) {
            return null;
        }
        String title = getTitle(); // 标题
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.share_title);
        }

        // The per-target share URL is passed as appDownloadUrl. The image URL goes through
        // updateImageUrl and then buildOptimalImageURL.
        return new QQShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(ShareUtil.buildShareUrl(getDocUrl(), YdSocialMedia.QQ, this))
                .title(title)
                .summary(getContent())
                .imageUrl(ShareUtil.buildOptimalImageURL(ShareUtil.updateImageUrl(card.image)))
                .build();
    }

    @Override
    public QZoneShareData getQZoneShareData() {

        if (card == null) {
            return null;
        }
        String title = getTitle(); // 标题
        if (title == null) {
            title = ResourceUtil.getString(R.string.share_title);
        } else {
            // Appends share_title with no separator: "T" becomes "T" followed by share_title,
            // unlike the mail and system titles, which put share_title first.
            title += ResourceUtil.getString(R.string.share_title);
        }

        String tmpUrl = ShareUtil.updateImageUrl(card.image);
        Collection<String> imageUrls = new ArrayList<>();
        // The list always holds exactly one entry: whatever updateImageUrl returns for card.image.
        imageUrls.add(tmpUrl);

        return new QZoneShareData.Builder(YdShareDataType.DEFAULT)
                .appDownloadUrl(ShareUtil.buildShareUrl(getDocUrl(), YdSocialMedia.QZONE, this))
                .title(title)
                .summary(getContent())
                .imageUrls(imageUrls)
                .build();
    }

    @Override
    public SinaWeiboShareData getSinaWeiboShareData() {
        if (card == null) {
            return null;
        }

        // The token comes from the active account and may be null when no third-party token is
        // stored.
        return new SinaWeiboShareData.Builder(getSinaWeiboToken(), YdShareDataType.DEFAULT)
                .imageUrl(ShareUtil.updateImageUrl(card.image))
                .summary(getWeiboSummary(YdSocialMedia.SINA_WEIBO))
                .build();
    }

    @Override
    public SmsShareData getSmsShareData() {

        String summary = getContent();
        // Content is required: a card without a summary produces no SMS data, even when a URL
        // exists.
        if (TextUtils.isEmpty(summary)) {
            return null;
        }

        // Example: summary "S", URL "U" gives "S\nU " followed by share_title.
        summary += "\n" + ShareUtil.buildShareUrl(getDocUrl(), YdSocialMedia.SMS, this) + " " + ResourceUtil.getString(R.string.share_title);

        return new SmsShareData.Builder(YdShareDataType.DEFAULT)
                .summary(summary)
                .build();
    }

    @Override
    public SysShareData getSysShareData() {
        if (card == null) {
            return null;
        }

        String title;

        if (TextUtils.isEmpty(getTitle())) {
            title = ResourceUtil.getString(R.string.share_title);
        } else {
            title = ResourceUtil.getString(R.string.share_title) + " " + getTitle();
        }

        return new SysShareData.Builder(YdShareDataType.DEFAULT)
                .dialogTitle(getDialogTitle())
                .title(title)
                .summary(getContent() + getDocUrl() + ResourceUtil.getString(R.string.share_title))
                .build();
    }

    @Override
    public WeiXinShareData getWeiXinShareData(YdSocialMedia socialMedia) {
        if (card == null) {
            return null;
        }
        StringBuilder titleBuilder = new StringBuilder();

        // 拼装title
        String cType = card.cType;
        // Joke cards get "GIF | " when channelFromId equals "p33356", and "段子 | " otherwise.
        // Picture and picture-gallery cards get their own label. Every branch appends the title
        // and the "【示例新闻】" suffix.
        switch (cType) {
            case "joke":
                if (TextUtils.equals(card.channelFromId, "p33356")) {
                    titleBuilder.append("GIF | ");
                } else {
                    titleBuilder.append("段子").append(" | ");
                }
                titleBuilder.append(getTitle()).append("【示例新闻】");
                break;
            case "picture":
                titleBuilder.append("图片").append(" | ");
                titleBuilder.append(getTitle()).append("【示例新闻】");
                break;
            case "picture_gallery":
                titleBuilder.append("图集").append(" | ");
                titleBuilder.append(getTitle()).append("【示例新闻】");
                break;
            default:
                titleBuilder.append(getTitle()).append("【示例新闻】");
                break;
        }

        String url = ShareUtil.buildShareUrl(getDocUrl(), socialMedia, this);
        String title = titleBuilder.toString();
        String content = getContent();
        // Same docid-then-id preference as getDocUrlInner.
        String id = card.docid;
        if (TextUtils.isEmpty(id)) {
            id = card.id;
        }

        WeiXinShareData.BaseBuilder<?> builder;
        Bitmap bitmap;
        // The mini program is used only when every condition holds: not forbidden, target is not
        // PENGYOUQUAN, an id exists, the experiment enables it, the card type is supported, and
        // the card is not a Migu short video. Otherwise a web page with getWechatThumbImage is
        // shared.
        if (!forbitMiniProgram && socialMedia != YdSocialMedia.PENGYOUQUAN
                && !TextUtils.isEmpty(id)
                && ExperimentManager.getInstance().getExperiment(ShareWechatUseMiniProgramExperiment.class).useMiniProgram()
                && isMiniProgramSupport() && !isMiguShortVideoCard(card)) {
            builder = new WeiXinShareData.MiniProgramBuilder()
                    .shareDoc(url, id);
            bitmap = ShareUtil.initWechatMiniProgramImage(card.image, false);
        } else {
            builder = new WeiXinShareData.WebPageBuilder(url);
            bitmap = getWechatThumbImage();
        }

        return builder
                .title(title)
                .summary(content)
                .thumbImage(bitmap)
                .build();
    }

    /**
     * False for any card that is not a BaseVideoLiveCard.
     */
    private boolean isMiguShortVideoCard(Card card) {
        if (card instanceof BaseVideoLiveCard) {
            return ((BaseVideoLiveCard) card).isMiguShortVideo();
        }

        return false;
    }

    /**
     * 小程序支持的card
     */
    private boolean isMiniProgramSupport() {
        // Only normal news of cType news, video or video_live qualifies here, compared
        // case-insensitively. hotevent and hot_tracking qualify without the isNormalNews check.
        boolean isNewsSupport = News.isNormalNews(card)
                && ("news".equalsIgnoreCase(card.cType)
                || "video".equalsIgnoreCase(card.cType)
                || "video_live".equalsIgnoreCase(card.cType));
        boolean isHotEventOrTrackingSupport = "hotevent".equalsIgnoreCase(card.cType) || "hot_tracking".equalsIgnoreCase(card.cType);
        return isNewsSupport || isHotEventOrTrackingSupport;
    }

    @Override
    public XinMeiTongShareData getXinMeiTongShareData() {
        if (card == null) {
            return null;
        }

        String url = ShareUtil.buildShareUrl(getDocUrl(), YdSocialMedia.XINMEITONG, this);
        String summary;

        String content = getContent();
        // With content, the body is HTML built with card.date. Without it, the body is plain text:
        // "【T】\r\nURL\r\n" plus share_suffix, with the bracketed part dropped when card.title is
        // empty.
        if (!TextUtils.isEmpty(content)) {
            summary = ShareUtil.buildHtmlBody(content, getTitle(), card.date, getSource(), url);
        } else {
            String shareSuffix = ResourceUtil.getString(R.string.share_suffix);
            String bodyTitle;
            if (TextUtils.isEmpty(card.title)) {
                bodyTitle = "";
            } else {
                bodyTitle = "【" + card.title + "】";
            }
            summary = bodyTitle + "\r\n" + url + "\r\n" + shareSuffix;
        }

        return new XinMeiTongShareData.Builder(YdShareDataType.DEFAULT)
                .title(ResourceUtil.getString(R.string.share_title) + " " + card.title)
                .summary(summary)
                .shortCutImageUrl(ShareUtil.updateImageUrl(card.image))
                .build();
    }

    @Nullable
    @Override
    public String getPageId() {
        // This getter and the reporting getters below return null when there is no card.
        return card != null ? card.pageId : null;
    }

    @Nullable
    @Override
    public String getImpId() {
        return card != null ? card.impId : null;
    }

    @Nullable
    @Override
    public String getChannelId() {
        return card != null ? card.channelId : null;
    }

    /**
     * Set only by the constructor, so it may be null.
     */
    protected Channel channel;

    @Nullable
    @Override
    public Channel getChannel() {
        return channel;
    }

    @Nullable
    @Override
    public String getLogMeta() {
        return card != null ? card.log_meta : null;
    }

    @Nullable
    @Override
    public String getId() {
        return card != null ? card.id : null;
    }

    @Override
    public String getDoubleTitle() {
        // Converts title_sn to text; a null card gives null rather than a string.
        return card != null ? String.valueOf(card.title_sn) : null;
    }
}
