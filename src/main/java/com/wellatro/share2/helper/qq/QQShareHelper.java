/*
 * Shares QQShareData to QQ through the Tencent SDK. shareInner creates a Tencent instance from the
 * configured QQ app id and builds a listener that maps the SDK's cancel, complete and error
 * callbacks onto the base helper's notify methods. When the activity can forward activity results,
 * shareInner also installs a one-shot receiver that hands them to the SDK with that same listener.
 * convertData turns the share data into the Bundle the SDK reads; getKeyType, getAppName and
 * getExtInt pick the request type, app name and flag according to whether the data type is IMAGE
 * or anything else.
 */
package com.wellatro.share2.helper.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wellatro.news.share.R;
import com.wellatro.news.ui.IOnActivityResultReceiver;
import com.wellatro.news.ui.IOnActivityResultSender;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.QQShareData;
import com.wellatro.share2.utils.YdShareUtil;

public class QQShareHelper extends BaseShareHelper {
    /**
     * These sentinels mean "leave this key out of the bundle". getExtInt returns INVALID_EXT_INT
     * for images, while getKeyType as written returns only 1 or 5.
     */
    private static final int INVALID_EXT_INT = -1;
    private static final int INVALID_KEY_TYPE = -1;

    @Override
    protected boolean checkDataValid(IShareData data) {
        return data instanceof QQShareData;
    }

    @Override
    protected void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration configuration, @NonNull IShareData data) {
        Tencent tencent = Tencent.createInstance(configuration
                .getQQAppId(), activity.getApplicationContext());

        // One listener instance serves both shareToQQ and the activity-result forwarding below, so
        // results that arrive by either path report through the same notify calls.
        final IUiListener listener = getListener();

        // Result forwarding is set up only when the activity implements IOnActivityResultSender;
        // for any other activity no receiver is installed here.
        if (activity instanceof IOnActivityResultSender) {
            final IOnActivityResultSender shareCallbackSender = (IOnActivityResultSender) activity;
            shareCallbackSender.setReceiver(new IOnActivityResultReceiver() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    boolean result = Tencent.onActivityResultData(requestCode, resultCode, data, listener);
                    // The receiver removes itself after the first result it sees, whether or not
                    // the SDK recognised that result.
                    shareCallbackSender.setReceiver(null);
                    return result;
                }
            });
        }

        // The receiver is installed before this call so that it is already in place when a result
        // comes back to the activity.
        tencent.shareToQQ(activity, convertData(data), listener);
    }


    private IUiListener getListener() {
        return new IUiListener() {
            @Override
            public void onCancel() {
                notifyCancel();
            }

            @Override
            public void onComplete(Object response) {
                // Any completion counts as success; the response object is not inspected.
                notifySuccess(YdShareUtil.getString(R.string.share_success));
            }

            @Override
            public void onError(UiError e) {
                // When the SDK gives no error object or an empty message, null is passed as the
                // message.
                String msg = null;
                if (e != null && !TextUtils.isEmpty(e.errorMessage)) {
                    msg = e.errorMessage;
                }
                notifyError(2, msg);
            }
        };
    }

    private static Bundle convertData(@NonNull IShareData shareData) {
        QQShareData data = (QQShareData)shareData;
        Bundle bundle = new Bundle();
        // The target URL comes from the app download URL. Each string key below is added only when
        // its value is non-empty, so absent fields are left out of the bundle rather than sent as
        // empty strings.
        String targetUrl = data.getAppDownloadUrl();
        if (!TextUtils.isEmpty(targetUrl)) {
            bundle.putString("targetUrl", targetUrl);
        }

        String title = data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }

        String summary = data.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString("summary", summary);
        }

        String imageUrl = data.getImageUrl();
        // Only values that start with http go under imageUrl. The local path is handled separately
        // below, so a bundle can carry both image keys.
        if (!TextUtils.isEmpty(imageUrl) && (imageUrl.startsWith("http") || imageUrl.startsWith("https"))) {
            bundle.putString("imageUrl", imageUrl);
        }

        String localImageUrl = data.getLocalImagePath();
        if (!TextUtils.isEmpty(localImageUrl)) {
            bundle.putString("imageLocalUrl", localImageUrl);
        }

        // For images getAppName returns null, so appName is omitted; every other type carries the
        // app_name string.
        String appName = getAppName(data);
        if (!TextUtils.isEmpty(appName)) {
            bundle.putString("appName", appName);
        }

        // Example: an IMAGE share gets req_type 5 and no cflag, while any other type gets req_type
        // 1 and cflag 2.
        int keyType = getKeyType(data);
        if (keyType != INVALID_KEY_TYPE) {
            bundle.putInt("req_type", keyType);
        }

        int extInt = getExtInt(data);
        if (extInt != INVALID_EXT_INT) {
            bundle.putInt("cflag", extInt);
        }

        return bundle;
    }

    private static String getAppName(IShareData data) {
        String appName = null;
        // Only IMAGE is singled out and every other type falls to default; a null data type makes
        // this switch throw NullPointerException.
        switch (data.getDataType()) {
            case IMAGE:
                break;
            default:
                appName = YdShareUtil.getString(R.string.app_name);
                break;
        }
        return appName;
    }

    private static int getKeyType(IShareData data) {
        int keyType = 1;
        switch (data.getDataType()) {
            case IMAGE:
                keyType = 5;
                break;
            default:
                break;
        }
        return keyType;
    }

    private static int getExtInt(IShareData data) {
        int extInt = 2;
        switch (data.getDataType()) {
            case IMAGE:
                extInt = INVALID_EXT_INT;
                break;
            default:
                break;
        }
        return extInt;
    }
}
