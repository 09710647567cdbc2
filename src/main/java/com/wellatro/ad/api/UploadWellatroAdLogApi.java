/*
 * Uploads ad logs on the appx path. When a retry is needed, the request's full URL is saved as a
 * pending operation under that path so it can be sent again.
 */
package com.wellatro.ad.api;

import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.tasks.BaseTaskListener;

/**
 * 上传appx广告日志
 */
class UploadWellatroAdLogApi extends BaseAdReportAPI {

    /**
     * Must match the path of uploadWellatroAdLog in AdReportApi.
     */
    private static final String mAPI_NAME = "ads/upload-appx-log";

    public UploadWellatroAdLogApi(BaseTaskListener listener) {
        super(mAPI_NAME, listener);

        mApiName = "upload-appx-log";
    }

    @Override
    protected void savePendingOperation() {
        if (mbNeedRetry) {
            HipuDBUtil.savePendingOperation(mAPI_NAME, mApiRequest.getFullUrl(), null, false);
        }
    }
}
