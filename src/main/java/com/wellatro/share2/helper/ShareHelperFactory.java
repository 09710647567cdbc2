/*
 * Maps a YdSocialMedia target to a newly built helper, so two shares made through separate create
 * calls never use the same helper instance.
 */
package com.wellatro.share2.helper;

import android.support.annotation.Nullable;

import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.helper.dingding.DingDingShareHelper;
import com.wellatro.share2.helper.qq.QQShareHelper;
import com.wellatro.share2.helper.qq.QZoneShareHelper;
import com.wellatro.share2.helper.system.CopyHelper;
import com.wellatro.share2.helper.system.MailShareHelper;
import com.wellatro.share2.helper.system.SmsShareHelper;
import com.wellatro.share2.helper.system.SysShareHelper;
import com.wellatro.share2.helper.wechat.PengYouQuanShareHelper;
import com.wellatro.share2.helper.wechat.WechatShareHelper;
import com.wellatro.share2.helper.weibo.SinaWeiboShareHelper;
import com.wellatro.share2.helper.xinmeitong.XinMeiTongShareHelper;

public final class ShareHelperFactory {

    /**
     * Returns null for a null target and for any target without a case, so callers must check the
     * result before calling share. Each target maps to one helper class; for example
     * COPY_TO_CLIPBOARD, which ShareItem.SHARE_COPY_URL_TO_CLIPBOARD converts to, yields a
     * CopyHelper.
     */
    @Nullable
    public static IShareHelper create(YdSocialMedia socialMedia) {
        if (socialMedia == null) {
            return null;
        }
        switch (socialMedia) {
            case WEIXIN:
                return new WechatShareHelper();
            case PENGYOUQUAN:
                return new PengYouQuanShareHelper();
            case QQ:
                return new QQShareHelper();
            case QZONE:
                return new QZoneShareHelper();
            case MAIL:
                return new MailShareHelper();
            case SMS:
                return new SmsShareHelper();
            case XINMEITONG:
                return new XinMeiTongShareHelper();
            case DINGDING:
                return new DingDingShareHelper();
            case COPY_TO_CLIPBOARD:
                return new CopyHelper();
            case SYS_SHARE:
                return new SysShareHelper();
            case SINA_WEIBO:
                return new SinaWeiboShareHelper();
            default:
                return null;
        }
    }
}
