/*
 * Queries "push/info" for the back-button bubble state and copies it into a single
 * PushMoreInfoBean, which the accessors below read. setPushId adds the push id to the request.
 */
package com.wellatro.news.api.push;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * 获取推送气泡（小红点）信息的API
 */

public class GetPushMoreInfoApi extends BaseAPITask {

    private final PushMoreInfoBean mResult;

    public GetPushMoreInfoApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("push/info");
        mApiName = "push/info";
        // The bean is final and built once, so getResultBean always returns the same object. Its
        // bubble type is "numbers" until a response overwrites it.
        mResult = new PushMoreInfoBean().setBubbleType("numbers");


    }

    @Override
    protected void parseResponseContent(JSONObject jsonRoot) {
        if (jsonRoot == null) {
            return;
        }
        // Set only when a non-null root arrives, which tells a parsed response apart from the
        // defaults.
        mResult.setHasGetPushMoreInfo(true);
        // optInt gives 0 for a missing key, so each flag is true only when the server sends
        // exactly 1.
        mResult.setShowBubble(jsonRoot.optInt("back_btn_show_bubble") == 1);
        mResult.setBubbleContent(jsonRoot.optString("back_btn_bubble_num"));
        mResult.setBubbleBucket(jsonRoot.optInt("back_btn_bucket") == 1);
        // A missing key yields an empty string, which replaces the "numbers" default.
        mResult.setBubbleType(jsonRoot.optString("back_btn_bubble_type"));
        mResult.setShowTips(jsonRoot.optInt("show_tips"));

    }

    public PushMoreInfoBean getResultBean() {
        return mResult;
    }

    /**
     * 是否展示气泡
     */
    public boolean isShowBubble() {
        return mResult.isShowBubble();
    }

    /**
     * 小红点内容
     */
    public String geRedDotContent() {
        return mResult.getBubbleContent();
    }

    public boolean getBucketShowBubble() {
        return mResult.isBubbleBucket();
    }

    public String getBubbleType() {
        return mResult.getBubbleType();
    }

    public int getShowTip() {
        return mResult.getShowTip();
    }

    public void setPushId(String pushId) {
        mApiRequest.addPara("push_id", pushId);
    }
}
