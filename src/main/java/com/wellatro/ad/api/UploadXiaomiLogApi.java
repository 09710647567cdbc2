/*
 * Uploads ad logs on the xiaomi path. When a retry is needed, the request's full URL is saved as a
 * pending operation under that path.
 */
package com.wellatro.ad.api;

import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.tasks.BaseTaskListener;

/**
 * 上传小米日志
 */
public class UploadXiaomiLogApi extends BaseAdReportAPI {

    private static final String mAPI_NAME = "ads/upload-xiaomi-log";

    public UploadXiaomiLogApi(BaseTaskListener listener) {
        super(mAPI_NAME, listener);

        mApiName = "upload-xiaomi-log";
    }

    @Override
    protected void savePendingOperation() {
        if (mbNeedRetry) {
            HipuDBUtil.savePendingOperation(mAPI_NAME, mApiRequest.getFullUrl(), null, false);
        }
    }
}
