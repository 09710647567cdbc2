/*
 * Shares DingDing share data through the DingTalk share SDK. The data is copied into a
 * DDMediaMessage, wrapped in a send request, and sent through an API object built from the
 * configured app key. Before sending, the code checks that the DingTalk app is installed and that
 * it supports the API, and each failure gets its own error code. Success is reported as soon as
 * the SDK accepts the request.
 */
package com.wellatro.share2.helper.dingding;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.DingDingShareData;
import com.wellatro.share2.sharedata.IShareData;

public class DingDingShareHelper extends BaseShareHelper {
    @Override
    protected boolean checkDataValid(IShareData data) {
        // Only DingDingShareData passes this test, and convertData casts without checking, so it
        // needs data that passes here.
        return data instanceof DingDingShareData;
    }

    @Override
    protected void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration configuration, @NonNull IShareData data) {
        DDMediaMessage ddMediaMessage = convertData(data);

        SendMessageToDD.Req webReq = new SendMessageToDD.Req();

        webReq.mMediaMessage = ddMediaMessage;

        // A new API object is created on every share call from the activity and the configured app
        // key; nothing is kept between calls.
        IDDShareApi api = DDShareApiFactory.createDDShareApi(activity, configuration.getDingdingAppKey(), true);

        if (!api.isDDAppInstalled()) {
            notifyError(3, null);
            return;
        }
        if (!api.isDDSupportAPI()) {
            notifyError(4, null);
            return;
        }

        // The boolean from sendReq only tells whether the request was handed off, so success here
        // means the request was dispatched, not that the user finished sharing.
        if (!api.sendReq(webReq)) {
            notifyError(2, null);
        } else {
            notifySuccess(null);
        }
    }

    private static DDMediaMessage convertData(IShareData shareData) {
        DingDingShareData data = (DingDingShareData) shareData;
        DDMediaMessage message = new DDMediaMessage();
        // The media object is cast to the SDK's media-object interface; if the value held by the
        // share data does not implement it, this throws ClassCastException.
        message.mMediaObject = (DDMediaMessage.IMediaObject) data.getMediaObject();
        message.mTitle = data.getTitle();
        message.mContent = data.getSummary();
        message.mThumbUrl = data.getThumbImageUrl();

        return message;
    }
}
