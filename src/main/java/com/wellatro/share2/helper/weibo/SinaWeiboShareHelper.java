/*
 * Posts a status to Weibo directly through its HTTP API, using an access token carried in
 * SinaWeiboShareData. shareInner picks one of three endpoints by data type and image availability.
 * The gen methods fill the parameters and record the chosen endpoint in requestUrl, and the
 * parameters are then sent asynchronously as a POST. Both callbacks map the JSON error_code to a
 * notify code: 5 for the three access-token errors and 1 for the others. An error 20007 on the
 * network-image endpoint triggers one retry through shareInner, using the configured share image
 * URL in place of the data's image.
 */
package com.wellatro.share2.helper.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.helper.BaseShareHelper;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.sharedata.SinaWeiboShareData;
import com.wellatro.share2.utils.YdShareUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享到新浪微博，通过微博开放接口直接发布
 */
public class SinaWeiboShareHelper extends BaseShareHelper {
    /**
     * 发纯文本
     */
    private final static String URL_TEXT = "https://api.weibo.com/2/statuses/update.json";
    /**
     * 发文本和带本地图片的文本
     */
    private final static String URL_TEXT_BMP = "https://api.weibo.com/2/statuses/upload.json";
    /**
     * 发文本和带网络图片的文本
     */
    private final static String URL_TEXT_URL = "https://api.weibo.com/2/statuses/upload_url_text.json";
    /**
     * Built with the context from YdShareUtil when the helper is constructed, not with the
     * activity passed to shareInner.
     */
    private final AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(YdShareUtil.getContext());
    /**
     * 标记网络图片分享失败（error_code 20007）后，改用默认分享图片
     */
    private boolean isImgUrlInvalid;
    /**
     * 记录在new request之前用的URL是哪个<br/>
     * 用于网络图片分享失败后，让其再使用默认图片分享时，可以重用{@link #shareInner(Activity, YdShareConfiguration, IShareData)}
     */
    private String requestUrl;

    @Override
    protected boolean checkDataValid(IShareData data) {
        return data instanceof SinaWeiboShareData;
    }

    @Override
    protected void shareInner(@NonNull final Activity activity, @NonNull final YdShareConfiguration configuration,
                              @NonNull final IShareData shareData) {
        SinaWeiboShareData data = (SinaWeiboShareData) shareData;
        WeiboParameters params = new WeiboParameters(configuration.getSinaWeiboAppKey());
        params.put("access_token", data.getAccessToken());
        boolean genParamsSuccess;
        // DEFAULT (text with an image url) and IMAGE fall back to plain text when their image is missing. Plain text
        // needs a non-empty summary.
        switch (data.getDataType()) {
            case DEFAULT:
                genParamsSuccess = genTextUrlParams(configuration, data, params);
                break;
            case IMAGE:
                genParamsSuccess = genTextBmpParams(data, params);
                break;
            default:
                genParamsSuccess = genSimpleTextParams(data, params);
                break;
        }

        // Reached only when the chosen path ends in plain text with an empty summary; nothing is
        // sent and code 1 is reported.
        if (!genParamsSuccess) {
            notifyError(1, null);
            return;
        }

        // requestUrl holds the endpoint set by the gen method just called. The error callback
        // reads the same field to decide on a retry.
        weiboRunner.requestAsync(requestUrl, params, "POST", new RequestListener() {
            @Override
            public void onComplete(String response) {
                //根据返回的信息判读是否真正成功，code=0:成功，其它根据错误码定义
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                } catch (JSONException ignore) {
                    //don't care
                }
                // A response that isn't JSON, or has no non-zero error_code, counts as success.
                // For example, {"error_code":21327} gives code 5 and {"error_code":123} gives code
                // 1.
                int code = 0;
                if (json != null) {
                    int errorCode = json.optInt("error_code", 0);
                    if (errorCode != 0) {
                        switch (errorCode) {
                            case 21315: //访问令牌不存在
                            case 21327: //访问令牌不在有效期
                            case 21332: //访问令牌无效
                                code = 5;
                                break;
                            default:
                                code = 1;
                                break;
                        }
                    }
                }
                if (code == 0) {
                    notifySuccess(null);
                } else {
                    notifyError(code, null);
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                e.printStackTrace();
                // The exception message is parsed as the JSON error body. A null message,
                // unparsable text or a missing error_code (optInt returns 0) all leave the return
                // code at 1.
                String error = e.getMessage();
                int returnCode = 1;
                if (error != null) {
                    try {
                        int errorCode = new JSONObject(error).optInt("error_code");
                        switch (errorCode) {
                            case 21315: //访问令牌不存在
                            case 21327: //访问令牌不在有效期
                            case 21332: //访问令牌无效
                                returnCode = 5;
                                break;
                            case 20007:
                                //兼容网络图片模式
                                if (!isImgUrlInvalid && URL_TEXT_URL.equals(requestUrl)) {
                                    isImgUrlInvalid = true;
                                    //改用默认的图片重新分享
                                    shareInner(activity, configuration, shareData);
                                    // Returns so that no error is reported for the first attempt;
                                    // the retry's own callback reports the outcome.
                                    return;
                                }
                                break;
                        }
                    } catch (Exception ignore) {
                        //don't care
                    }
                }

                notifyError(returnCode, null);
            }
        });
    }

    /**
     * 带网络图片的文本
     */
    private boolean genTextUrlParams(YdShareConfiguration configuration, SinaWeiboShareData data, WeiboParameters params) {
        String imgUrl = data.getImageUrl();
        // An empty URL, or one ending in url= with nothing after it, counts as no image, and the
        // share drops to plain text.
        if (TextUtils.isEmpty(imgUrl) || imgUrl.endsWith("url=")) {
            //兼容部分图片为null的情况
            return genSimpleTextParams(data, params);
        }

        String summary = data.getSummary();
        // An empty summary is simply left out here rather than failing, unlike on the plain-text
        // path.
        if (!TextUtils.isEmpty(summary)) {
            params.put("status", summary);
        }
        params.put("visible", 0);

        // A relative path gets the image server prepended, e.g. /a.jpg becomes the server string
        // followed by /a.jpg. Anything starting with http, including https, is kept as it is.
        if (!imgUrl.startsWith("http")) {
            imgUrl = configuration.getImageServer() + imgUrl;
        }
        // After a 20007 retry, the data's URL is ignored and the configured share image URL is
        // sent instead.
        params.put("url", isImgUrlInvalid ? configuration.getShareImageUrl() : imgUrl);
        requestUrl = URL_TEXT_URL;
        return true;
    }

    /**
     * 带本地图片的文本
     */
    private boolean genTextBmpParams(SinaWeiboShareData data, WeiboParameters params) {
        String imgPath = data.getImagePath();
        //空文件，当做纯文分享来处理
        if (TextUtils.isEmpty(imgPath)) {
            return genSimpleTextParams(data, params);
        }
        // decodeFile returns null for a missing or undecodable file, which also falls back to
        // plain text.
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        //对于图片解析不出来，当做纯文分享来处理
        if (bmp == null) {
            return genSimpleTextParams(data, params);
        }
        String summary = data.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            params.put("status", summary);
        }

        // The decoded bitmap goes out as the pic parameter to the upload endpoint; no visible
        // parameter is set on this path.
        params.put("pic", bmp);
        requestUrl = URL_TEXT_BMP;
        return true;
    }

    /**
     * 纯文本
     */
    private boolean genSimpleTextParams(SinaWeiboShareData data, WeiboParameters params) {
        String summary = data.getSummary();
        // An empty or null summary fails the whole share, since a plain-text status has nothing
        // else to post.
        if (TextUtils.isEmpty(summary)) {
            return false;
        }
        params.put("status", summary);
        params.put("visible", 0);
        requestUrl = URL_TEXT;
        return true;
    }
}
