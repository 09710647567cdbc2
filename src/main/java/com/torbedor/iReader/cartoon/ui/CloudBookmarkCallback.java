/*
 * Receives the cloud bookmark list for the open book. If the first entry carries a position that
 * the presenter reports as new, it asks the activity to show the cloud progress prompt.
 */
package com.torbedor.iReader.cartoon.ui;

import java.util.ArrayList;

import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.CloudResultListener;
import com.torbedor.iReader.tools.StringUtil;

class CloudBookmarkCallback implements CloudResultListener {

    final ActivityCartoon activity;


    CloudBookmarkCallback(ActivityCartoon activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored, so no prompt is shown.
     */
    @Override
    public void onError(int code) {
    }

    @Override
    public void onListLoaded(ArrayList arrayList) {
        int size = (arrayList == null) ? 0 : arrayList.size();
        if (size > 0) {
            // Only the first entry is checked; later entries are ignored.
            CloudBookInfo cloudBookInfo = (CloudBookInfo) arrayList.get(0);
            if (cloudBookInfo != null) {
                if (!StringUtil.isEmpty(cloudBookInfo.position)) {
                    if (activity.presenter != null && activity.presenter.isNewPosition(cloudBookInfo.position)) {
                        activity.showCloudProgress(cloudBookInfo);
                    }
                }
            }
        }
    }
}
