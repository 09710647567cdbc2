/*
 * Shares to a single WeChat chat by giving WXSceneSession as the scene for the base helper's
 * request.
 */
package com.wellatro.share2.helper.wechat;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享到微信好友
 */
public class WechatShareHelper extends BaseWechatShareHelper {
    @Override
    int getScene() {
        return SendMessageToWX.Req.WXSceneSession;
    }
}
