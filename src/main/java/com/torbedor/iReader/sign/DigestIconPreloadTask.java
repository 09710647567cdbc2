/*
 * Warms the image cache for the digest that will show after the current one, using
 * computeNextIndex, the same wrap rule as saveDigestIndex. SignController posts it on its
 * main-looper handler whenever nextDigest resolves an in-range digest.
 */
package com.torbedor.iReader.sign;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.StringUtil;

class DigestIconPreloadTask implements Runnable {
    final SignController controller;

    DigestIconPreloadTask(SignController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int index = controller.computeNextIndex(controller.digestIndex);
        if (controller.digestList != null && index >= 0 && index <= controller.digestList.size() - 1) {
            DigestData resDigest = controller.digestList.get(index);
            if (resDigest == null)
                return;
            // Only digests with mDataType 0 and a non-empty picture URL are fetched, into the full
            // icon path with no listener.
            if (resDigest.mDataType != 0)
                return;
            String picUrl = resDigest.mPic;
            if (StringUtil.isEmpty(picUrl))
                return;
            String path = FileDownloadConfig.getDownloadFullIconPath(picUrl);
            VolleyLoader.getInstance().get(picUrl, path, null);
        }
    }
}
