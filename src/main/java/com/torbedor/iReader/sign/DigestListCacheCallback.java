/*
 * Handles a cached digest-list body: rebuilds the controller's list, selects the digest at
 * digestIndex, then shows it, or forces a fresh request when its end time has passed and two hours
 * have gone since the last fetch.
 */
package com.torbedor.iReader.sign;

import com.torbedor.net.CacheCallback;

class DigestListCacheCallback implements CacheCallback {
    final SignController controller;

    DigestListCacheCallback(SignController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isCacheAvailable(String body) {
        controller.digestList = DigestData.parseBookDigestList(body);
        if (controller.digestList != null) {
            controller.appendDefaultDigest();
            // 默认索引位置
            if (controller.digestList.size() > 0 && controller.digestIndex < controller.digestList.size()) {
                controller.setCurrentDigest(controller.digestList.get(controller.digestIndex));
            }
        }
        if (controller.getCurrentDigest() == null) {
            // With no current digest the cache is reported unusable.
            return false;
        }
        // 当前时间在编排结束时间内，则不再请求网络，否则去请求一次数据
        if (!ReadTimeHelper.isExpired(controller.getCurrentDigest().mEndTime) || !controller.shouldRequestDigest()) {
            controller.notifyDigestChanged();
            return true;
        }
        controller.refreshDigestIfNeeded(true);
        // 从网络也可能没有拿到新的书摘
        return true;
    }
}
