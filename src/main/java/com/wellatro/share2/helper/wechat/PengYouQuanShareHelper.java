/*
 * Shares to the WeChat timeline by giving WXSceneTimeline as the scene for the base helper's
 * request.
 */
package com.wellatro.share2.helper.wechat;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享到朋友圈
 */
public class PengYouQuanShareHelper extends BaseWechatShareHelper {
    @Override
    int getScene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
