/*
 * Cache hook for read-time requests: stores the parsed cached body as the controller's activity
 * data and returns true even when parsing yields null.
 */
package com.torbedor.iReader.sign;

import com.torbedor.net.CacheCallback;

class ActivityDataCacheCallback implements CacheCallback {
    final SignController controller;

    ActivityDataCacheCallback(SignController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isCacheAvailable(String body) {
        controller.activityData = SignActivityData.parse(body);
        return true;
    }
}
