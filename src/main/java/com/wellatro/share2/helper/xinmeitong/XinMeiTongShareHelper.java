/*
 * Hands the share to another app on the device with an ACTION_SEND text/plain intent pinned to one
 * package. The intent carries the title, summary and a thumbnail URL as extras. Success is
 * reported as soon as startActivity returns, before the receiving app has done anything. If the
 * activity can't be started, an error is reported with code 1 and a not-found message.
 */
package com.wellatro.share2.helper.xinmeitong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.share.R;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.XinMeiTongShareData;
import com.wellatro.share2.utils.YdShareUtil;

/**
 * 分享到新媒通客户端
 */
public class XinMeiTongShareHelper extends BaseShareHelper {
    @Override
    protected boolean checkDataValid(IShareData data) {
        return data instanceof XinMeiTongShareData;
    }

    @Override
    protected void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration config,
                              @NonNull IShareData data) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage limits resolution to that one app, so startActivity throws when it is not
        // installed instead of offering a chooser.
        intent.setPackage("cn.fxtone.activity");
        intent.putExtras(convertData(data));
        try {
            activity.startActivity(intent);
            notifySuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(1, YdShareUtil.getString(R.string.share_xinmeitong_not_found));
        }
    }

    private static Bundle convertData(@NonNull IShareData shareData) {
        XinMeiTongShareData data = (XinMeiTongShareData) shareData;
        Bundle bundle = new Bundle();
        String title = data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // The title goes into EXTRA_SUBJECT and the summary into EXTRA_TEXT. Empty values are
            // left out of the bundle.
            bundle.putString(Intent.EXTRA_SUBJECT, title);
        }
        String summary = data.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString(Intent.EXTRA_TEXT, summary);
        }
        // The thumbnail is sent as its URL string under EXTRA_SHORTCUT_ICON, not as a bitmap.
        String shortCutImageUrl = data.getShortCutImageUrl();
        if (!TextUtils.isEmpty(shortCutImageUrl)) {
            bundle.putString(Intent.EXTRA_SHORTCUT_ICON, shortCutImageUrl);
        }
        return bundle;
    }
}
