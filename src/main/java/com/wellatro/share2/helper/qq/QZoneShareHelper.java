/*
 * Shares QZoneShareData to QZone through the Tencent SDK, using the same listener and
 * activity-result forwarding scheme as the QQ helper. Image shares go through publishToQzone and
 * every other type goes through shareToQzone. Both calls get a Bundle from convertData whose
 * req_type depends on the data type. Unlike the QQ path, the receiver here stays installed until
 * the SDK reports that it handled a result.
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
import com.wellatro.share2.YdShareDataType;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.QZoneShareData;
import com.wellatro.share2.utils.YdShareUtil;

import java.util.ArrayList;

public class QZoneShareHelper extends BaseShareHelper {
    private static final int INVALID_KEY_TYPE = -1;

    @Override
    protected boolean checkDataValid(IShareData data) {
        return data instanceof QZoneShareData;
    }

    @Override
    protected void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration configuration, @NonNull IShareData data) {
        // Here the activity itself, not its application context, is passed when the instance is
        // created.
        Tencent tencent = Tencent.createInstance(configuration
                .getQQAppId(), activity);

        final IUiListener listener = getListener();


        if (activity instanceof IOnActivityResultSender) {
            final IOnActivityResultSender shareCallbackSender = (IOnActivityResultSender) activity;
            shareCallbackSender.setReceiver(new IOnActivityResultReceiver() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    boolean result = Tencent.onActivityResultData(requestCode, resultCode, data, listener);
                    // Results the SDK does not recognise leave the receiver in place, so a later
                    // result can still reach the listener; the receiver is cleared only once a
                    // result is handled.
                    if (result) {
                        shareCallbackSender.setReceiver(null);
                    }
                    return result;
                }
            });
        }

        // The API call is chosen by the same IMAGE test that getKeyType uses, so publishToQzone
        // always receives req_type 3 and shareToQzone always receives req_type 1.
        if (data.getDataType() == YdShareDataType.IMAGE) {
            tencent.publishToQzone(activity, convertData(data), listener);
        } else {
            tencent.shareToQzone(activity, convertData(data), listener);
        }
    }

    private IUiListener getListener() {
        return new IUiListener() {
            @Override
            public void onCancel() {
                notifyCancel();
            }

            @Override
            public void onComplete(Object response) {
                notifySuccess(YdShareUtil.getString(R.string.share_success));
            }

            @Override
            public void onError(UiError e) {
                String msg = null;
                if (e != null && !TextUtils.isEmpty(e.errorMessage)) {
                    msg = e.errorMessage;
                }
                // Every SDK error is reported with code 2, carrying the SDK's message when it is
                // non-empty and null otherwise.
                notifyError(2, msg);
            }
        };
    }


    private static Bundle convertData(IShareData shareData) {
        QZoneShareData data = (QZoneShareData)shareData;
        Bundle bundle = new Bundle();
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


        // The whole list goes under imageUrl as a string array list, not as a single string the
        // way the QQ helper does it; a null or empty list leaves the key out.
        ArrayList<String> imageUrls = data.getImageUrls();
        if (imageUrls != null && !imageUrls.isEmpty()) {
            bundle.putStringArrayList("imageUrl", imageUrls);
        }

        int keyType = getKeyType(data);
        // getKeyType returns only 1 or 3, so req_type is always set here.
        if (keyType != INVALID_KEY_TYPE) {
            bundle.putInt("req_type", keyType);
        }

        return bundle;
    }

    private static int getKeyType(IShareData data) {
        int keyType = 1;
        switch (data.getDataType()) {
            case IMAGE:
                keyType = 3;
                break;
            default:
                break;
        }
        return keyType;
    }
}
