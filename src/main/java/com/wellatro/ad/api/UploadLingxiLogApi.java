/*
 * Uploads ad logs on the lingxi path and adds extended device parameters. When a retry is needed,
 * the request's full URL is saved as a pending operation under the API path.
 */
package com.wellatro.ad.api;

import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.tasks.BaseTaskListener;

/**
 * 上传灵犀日志
 */
class UploadLingxiLogApi extends BaseAdReportAPI {

    private static final String mAPI_NAME = "ads/upload-lingxi-log";

    public UploadLingxiLogApi(BaseTaskListener listener) {
        super(mAPI_NAME, listener);

        mApiName = "upload-lingxi-log";

        addExtendsDeviceParams = true;
    }

    @Override
    protected void savePendingOperation() {
        if (mbNeedRetry) {
            HipuDBUtil.savePendingOperation(mAPI_NAME, mApiRequest.getFullUrl(), null, false);
        }
    }
}
