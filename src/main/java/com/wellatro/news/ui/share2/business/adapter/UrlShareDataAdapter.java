/*
 * Share adapter for a web page described by a title, content, URL and drawable resource, with no
 * card behind it. Only WeChat gets data: a web-page share with the title as its title, the content
 * as its summary and the decoded drawable as its thumbnail. Every other target's getter, copy
 * included, returns null.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;

import com.wellatro.news.util.ResourceUtil;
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

public class UrlShareDataAdapter extends BaseShareDataAdapter {

    private final String title;

    private final String content;

    private final String url;

    @DrawableRes
    private final int image;

    /**
     * All four values are stored as given, with no null checks, and reach the WeChat builder
     * unchanged.
     */
    public UrlShareDataAdapter(String title, String content, String url, @DrawableRes int image) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
    }

    @Override
    protected CopyShareData getCopyShareData() {
        return null;
    }

    @Override
    public WeiXinShareData getWeiXinShareData(YdSocialMedia destination) {
        WeiXinShareData.WebPageBuilder builder = new WeiXinShareData.WebPageBuilder(url).title(title).summary(content);
        // The bitmap is decoded again on every call rather than kept in a field, so the adapter
        // holds only the resource id.
        Bitmap bitmap = BitmapFactory.decodeResource(ResourceUtil.getResources(),image);
        return builder.thumbImage(bitmap).build();
    }

    @Override
    protected QQShareData getQQShareData() {
        return null;
    }

    @Override
    protected QZoneShareData getQZoneShareData() {
        return null;
    }

    @Override
    protected SinaWeiboShareData getSinaWeiboShareData() {
        return null;
    }

    @Override
    protected SysShareData getSysShareData() {
        return null;
    }

    @Override
    protected SmsShareData getSmsShareData() {
        return null;
    }

    @Override
    protected DingDingShareData getDingDingShareData() {
        return null;
    }

    @Override
    protected MailShareData getMailShareData() {
        return null;
    }

    @Override
    protected XinMeiTongShareData getXinMeiTongShareData() {
        return null;
    }
}
