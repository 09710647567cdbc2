/*
 * Receives WeChat SDK requests and responses delivered to the app and routes them to overridable
 * hooks or to WechatAuthHelper. onCreate and onNewIntent hand each incoming intent to the SDK,
 * which calls back onReq or onResp. Responses are split by command type (payment, login, message
 * send) and then by error code. Login responses feed the static WechatAuthHelper flow, while pay
 * and share outcomes go to the empty protected hooks.
 */
package com.wellatro.share2.auth.wechat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdSocialMedia;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Protected so subclasses can read which target the last message request used; it stays WEIXIN
     * until onReq sees a timeline-scene request.
     */
    protected YdSocialMedia socialMedia = YdSocialMedia.WEIXIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API is rebuilt with the configured WeChat app id for each activity instance before
        // the launching intent is handled.
        api = WXAPIFactory.createWXAPI(this, YdShare.getInstance().getConfiguration().getWechatAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
        // An intent that reaches an existing instance is handled and then the activity closes;
        // onCreate does not finish the activity itself, except through openDeepLink.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) baseReq;
            socialMedia = (req.scene == SendMessageToWX.Req.WXSceneTimeline) ? YdSocialMedia.PENGYOUQUAN : YdSocialMedia.WEIXIN;
        } else if (baseReq instanceof ShowMessageFromWX.Req) {
            openDeepLink((ShowMessageFromWX.Req) baseReq);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        onPaySuccess();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        onPayCancel();
                        // A cancel in the pay or message-send branches also calls onGetCodeCancel,
                        // which cancels and clears any WeChat login listener still pending.
                        WechatAuthHelper.onGetCodeCancel();
                        break;
                    default:
                        onPayFail();
                        break;
                }
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        String code = ((SendAuth.Resp) baseResp).code;
                        // A successful response with an empty code is treated as a failure, so
                        // WechatAuthHelper never exchanges an empty code.
                        if (TextUtils.isEmpty(code)) {
                            WechatAuthHelper.umengLog("onResp_code_isNull");
                            WechatAuthHelper.onGetCodeFail(null);
                        } else {
                            WechatAuthHelper.onGetCodeSuccess(code);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        onAuthCancel();
                        WechatAuthHelper.onGetCodeCancel();
                        break;
                    default: {
                        // The numeric error code goes into the logged message, e.g. errcode_-4 for
                        // a response whose errCode is -4.
                        WechatAuthHelper.umengLog("errcode_" + baseResp.errCode);
                        WechatAuthHelper.onGetCodeFail(null);
                        break;
                    }
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        onShareSuccess();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        onShareCancel();
                        WechatAuthHelper.onGetCodeCancel();
                        break;
                    default:
                        onShareFail();
                        break;
                }
                break;
            default:
                break;
        }
    }

    protected void onAuthCancel() {
        // override this
    }

    protected void onShareSuccess() {
        // override this
    }

    protected void onShareFail() {
        // override this
    }

    protected void onShareCancel() {
        // override this
    }

    protected void onPaySuccess() {
        // override this
    }

    protected void onPayFail() {
        // override this
    }

    protected void onPayCancel() {
        // override this
    }

    protected void onDeepLink() {
        // override this
    }

    private void openDeepLink(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // Without a message or its messageExt text there is no link to open, so the activity just
        // closes.
        if (wxMsg == null || wxMsg.messageExt == null) {
            finish();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wxMsg.messageExt));
        // Restricting the intent to this app's package means the link opens only screens of this
        // app, and it is started only when one of them resolves it.
        intent.setPackage(getPackageName());
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }

        finish();
    }

}
