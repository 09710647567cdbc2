/*
 * Sends a share to WeChat through the open SDK for both the chat and timeline subclasses, which
 * differ only in the scene they return. shareInner registers the app id and checks that the WeChat
 * app is installed. It then builds a SendMessageToWX.Req from WeiXinShareData: a transaction tag
 * from the media type, a WXMediaMessage from the data, and the subclass scene. Failures before
 * sending are reported through notifyError with code 2 or 3 and a string resource, and shareInner
 * never reports success itself.
 */
package com.wellatro.share2.helper.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellatro.news.share.R;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.WeiXinShareData;
import com.wellatro.share2.utils.YdShareUtil;

/**
 * 分享到微信的基类，分享到微信好友和朋友圈的区别就是选项不同而已
 */
abstract class BaseWechatShareHelper extends BaseShareHelper {
    @Override
    protected boolean checkDataValid(IShareData data) {
        // shareInner below casts to WeiXinShareData without checking again.
        return data instanceof WeiXinShareData;
    }

    @Override
    protected void shareInner(@NonNull Activity activity, @NonNull YdShareConfiguration config,
                              @NonNull IShareData shareData) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(),
                config.getWechatAppId(), true);
        try {
            wxApi.registerApp(config.getWechatAppId());
        } catch (Exception e) {
            e.printStackTrace();
            // A registration exception ends the share with code 2 before the install check runs.
            notifyError(2, YdShareUtil.getString(R.string.share_operation_failed));
            return;
        }

        if (!wxApi.isWXAppInstalled()) {
            notifyError(3, YdShareUtil.getString(R.string.hint_download_weichat_at_login));
            return;
        }

        WeiXinShareData data = (WeiXinShareData) shareData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(data);
        req.message = convertData(data, config);
        req.scene = getScene();
        try {
            // A false return is reported as code 2; anything thrown is only printed.
            if (!wxApi.sendReq(req)) {
                notifyError(2, YdShareUtil.getString(R.string.share_fail));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Tags the request with the media type followed by the current time in milliseconds, e.g. type
     * 1 with a clock reading of 1234 gives img1234; a type other than 0, 1 or 2 yields the bare
     * timestamp.
     */
    private static String buildTransaction(WeiXinShareData data) {
        String type = null;
        switch (data.getMediaObjType()) {
            case 0:
                type = "webpage";
                break;
            case 1:
                type = "img";
                break;
            case 2:
                type = "miniProgram";
                break;
        }
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static WXMediaMessage convertData(WeiXinShareData data, YdShareConfiguration config) {
        WXMediaMessage wxMsg = new WXMediaMessage();
        wxMsg.title = data.getTitle();
        wxMsg.description = data.getSummary();
        // The stored media object must implement the SDK's IMediaObject, or this cast throws
        // ClassCastException.
        wxMsg.mediaObject = (WXMediaMessage.IMediaObject) data.getMediaObject();
        Bitmap bmp = data.getThumbImage();
        // Without a thumbnail, the configured share logo resource is decoded and used instead.
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(YdShareUtil.getContext().getResources(), config.getShareLogo());
        }
        wxMsg.setThumbImage(bmp);
        return wxMsg;
    }

    /**
     * 获取分享的方式，朋友（{@link SendMessageToWX.Req#WXSceneSession}）、
     * 朋友圈（{@link SendMessageToWX.Req#WXSceneTimeline} ）
     */
    abstract int getScene();
}
