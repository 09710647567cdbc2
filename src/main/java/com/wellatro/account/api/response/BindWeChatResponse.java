/*
 * Turns a JSON reply into a new BindWeChatResponse. It holds the status code and reason and, when
 * a "result" object is present, the WeChat binding flag, user name, nickname and profile image.
 */
package com.wellatro.account.api.response;

import com.wellatro.apidatasource.api.IJsonParser;

import org.json.JSONObject;

public class BindWeChatResponse implements IJsonParser<BindWeChatResponse> {
    /**
     * Stays -1 only on instances not built by parseFromJson; a parsed instance takes optInt's
     * value, which is 0 when "code" is absent.
     */
    public int code = -1;
    public String reason;
    public boolean isbindwechat;
    public String userName;
    public String nickName;
    public String profileImage;

    @Override
    public BindWeChatResponse parseFromJson(JSONObject obj) {
        if (obj == null)
            return null;

        BindWeChatResponse bindWeChatResponse = new BindWeChatResponse();
        bindWeChatResponse.code = obj.optInt("code");
        bindWeChatResponse.reason = obj.optString("reason");
        JSONObject result = obj.optJSONObject("result");
        if (result != null) {
            bindWeChatResponse.isbindwechat = result.optBoolean("isbindwechat", false);
            bindWeChatResponse.userName = result.optString("username");
            bindWeChatResponse.nickName = result.optString("nickname");
            bindWeChatResponse.profileImage = result.optString("profile");
        }
        return bindWeChatResponse;
    }
}
