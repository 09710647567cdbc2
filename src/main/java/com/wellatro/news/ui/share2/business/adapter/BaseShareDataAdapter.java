/*
 * Dispatches a share request for a YdSocialMedia target to one of ten abstract per-platform
 * builders that subclasses implement. It also holds the IShareReport state shared by all adapters:
 * the share dialog title, the push flag and the action method. Reporting getters default to null,
 * false or 0 until a subclass overrides them.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.support.annotation.Nullable;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.share2.business.IShareReport;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.sharedata.CopyShareData;
import com.wellatro.share2.sharedata.DingDingShareData;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.MailShareData;
import com.wellatro.share2.sharedata.QQShareData;
import com.wellatro.share2.sharedata.QZoneShareData;
import com.wellatro.share2.sharedata.SinaWeiboShareData;
import com.wellatro.share2.sharedata.SmsShareData;
import com.wellatro.share2.sharedata.SysShareData;
import com.wellatro.share2.sharedata.WeiXinShareData;
import com.wellatro.share2.sharedata.XinMeiTongShareData;

public abstract class BaseShareDataAdapter implements IShareDataAdapter, IShareReport {
    private static final long serialVersionUID = -2127308686850737901L;
    /**
     * Read from the share_link resource when the object is constructed; setDialogTitle replaces
     * it, and subclasses read it through getDialogTitle.
     */
    private String dialogTitle = ResourceUtil.getString(R.string.share_link);

    protected String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    private boolean isFromPush;
    /**
     * Stays 0 with the no-argument constructor; BaseCardShareDataAdapter passes 20.
     */
    private int actionMethod = 0; //操作方式

    protected BaseShareDataAdapter() {
    }

    /**
     * @param actionMethod 操作方式
     */
    public BaseShareDataAdapter(int actionMethod) {
        this.actionMethod = actionMethod;
    }

    public void setFromPush(boolean fromPush) {
        this.isFromPush = fromPush;
    }


    @Nullable
    protected static String getSinaWeiboToken() {
        // Reads the third-party token at index 0 of the active account and returns its access
        // token, or null when no such token exists.
        HipuAccount.ThirdPartyToken token = GlobalDataCache.getInstance().getActiveAccount().getThirdPartyToken(0);
        return token != null ? token.access_token : null;
    }


    @Nullable
    @Override
    public IShareData getShareData(YdSocialMedia socialMedia) {
        // Returning early here also avoids the NullPointerException that a switch on a null enum
        // would throw.
        if (socialMedia == null) {
            return null;
        }

        IShareData shareData = null;

        switch (socialMedia) {
            // PENGYOUQUAN and WEIXIN share one builder, which receives the target so it can tell
            // them apart. Any target not listed leaves shareData null.
            case PENGYOUQUAN:
            case WEIXIN:
                shareData = getWeiXinShareData(socialMedia);
                break;
            case MAIL:
                shareData = getMailShareData();
                break;
            case SMS:
                shareData = getSmsShareData();
                break;
            case QQ:
                shareData = getQQShareData();
                break;
            case QZONE:
                shareData = getQZoneShareData();
                break;
            case SINA_WEIBO:
                shareData = getSinaWeiboShareData();
                break;
            case COPY_TO_CLIPBOARD:
                shareData = getCopyShareData();
                break;
            case SYS_SHARE:
                shareData = getSysShareData();
                break;
            case XINMEITONG:
                shareData = getXinMeiTongShareData();
                break;
            case DINGDING:
                shareData = getDingDingShareData();
                break;
        }

        return shareData;
    }

    /**
     * Each builder may return null when it cannot produce data, and getShareData passes that null
     * through.
     */
    protected abstract XinMeiTongShareData getXinMeiTongShareData();

    protected abstract SinaWeiboShareData getSinaWeiboShareData();

    protected abstract QZoneShareData getQZoneShareData();

    protected abstract QQShareData getQQShareData();

    protected abstract SmsShareData getSmsShareData();

    protected abstract MailShareData getMailShareData();

    protected abstract CopyShareData getCopyShareData();

    protected abstract DingDingShareData getDingDingShareData();

    protected abstract WeiXinShareData getWeiXinShareData(YdSocialMedia socialMedia);

    protected abstract SysShareData getSysShareData();

    @Override
    public int getActionMethod() {
        return actionMethod;
    }

    @Override
    public void setActionMethod(int actionMethod) {
        this.actionMethod = actionMethod;
    }

    /**
     * Defaults to 0 unless a subclass overrides it.
     */
    @Override
    public int getPage() {
        //default value
        return 0;
    }

    /**
     * These reporting getters all default to null; BaseCardShareDataAdapter overrides them to read
     * card and channel fields.
     */
    @Nullable
    @Override
    public String getPageId() {
        return null;
    }

    @Nullable
    @Override
    public String getImpId() {
        return null;
    }

    @Nullable
    @Override
    public String getChannelId() {
        return null;
    }

    @Nullable
    @Override
    public Channel getChannel() {
        return null;
    }

    @Nullable
    @Override
    public String getLogMeta() {
        return null;
    }

    @Nullable
    @Override
    public String getId() {
        return null;
    }

    @Override
    public boolean isFromPush() {
        return isFromPush;
    }

    @Override
    public boolean isYidianhao() {
        return false;
    }

    @Override
    public String getDoubleTitle() {
        return null;
    }
}
