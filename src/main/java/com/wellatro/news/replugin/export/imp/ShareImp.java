/*
 * Implements the IShare binder stub: share forwards a non-null Bundle and the share type to
 * ShareTransferActivity, while invite accepts calls and does nothing. The int constants 0 to 5 are
 * the share-type values that ShareEnum annotates.
 */
package com.wellatro.news.replugin.export.imp;

import android.os.Bundle;

import com.wellatro.news.plugexport.IShare;
import com.wellatro.news.ui.share.ShareTransferActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareImp extends IShare.Stub {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareEnum {
    }

    //0:插件    1:QQ   2:QQ空间   3:微信好友  4:朋友圈  5:微博
    public static final int PLUGIN = 0;
    public static final int QQ = 1;
    public static final int QZONE = 2;
    public static final int WECHAT = 3;
    public static final int MOMENTS = 4;
    public static final int WEIBO = 5;

    @Deprecated
    @Override
    public void invite(int weiboType, Bundle bundle) {
    }

    @Override
    public void share(@ShareEnum int shareType, Bundle bundle) {
        // A null Bundle is ignored, so no share screen is started.
        if (bundle == null) {
            return;
        }
        ShareTransferActivity.share(bundle, shareType);
    }

}
