/*
 * Reports an ad exposure by requesting the renderId, which is set as the request's full path. The
 * request sends no cookies. JSON parsing is off unless setIsJsonResult turns it on. When a JSON
 * response is parsed and dspType is 1, it reads dstlink and clickid into Tencent download data.
 */
package com.wellatro.ad.api;

import com.wellatro.ad.thirdad.TencentAdData;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * 广告曝光url接口
 */

public class AdExposeUrlApi extends BaseAdReportAPI {
    private TencentAdData.DownloadData tencentDownloadData;


    public AdExposeUrlApi(String renderId, BaseTaskListener listener) {
        super(renderId, listener);
        // The request starts on an empty path; setFullPath then sets renderId as the whole
        // address.
        mApiRequest = new APIRequest("");
        mApiName = "adExposeUrl";
        mApiRequest.setFullPath(renderId);
        mbNeedCookies = false;
        mIsJSONResult = false;//关闭json解析
    }

    public void setIsJsonResult(boolean isJsonResult) {
        mIsJSONResult = isJsonResult;
    }

    @Override
    protected int handleNonJsonResult(String output) {
        // Non-JSON responses return 0 without reading the body.
        return 0;
    }

    /**
     * dspType为1时返回,tencent下载链接和下载clickId
     */
    public TencentAdData.DownloadData getTencentDownloadData() {
        return tencentDownloadData;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    @Override
    protected void parseResponseContent(JSONObject response) {
        if (dspType == 1) {
            // Download data is replaced only when ret is 0 and a data object exists; otherwise it
            // keeps its previous value, which is null at first.
            if (response.optInt("ret") == 0 && response.optJSONObject("data") != null) {
                JSONObject data = response.optJSONObject("data");
                this.tencentDownloadData = new TencentAdData.DownloadData(data.optString("dstlink"), data.optString("clickid"));
            }
        }
    }
}
