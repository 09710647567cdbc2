/*
 * Listener for the read-time request: on completion it parses the string body into the
 * controller's activity data and, if that succeeds, posts a ShowSignActivityRunnable to the
 * main-looper handler.
 */
package com.torbedor.iReader.sign;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class SignActivityListener implements HttpEventListener {
    final SignController controller;

    SignActivityListener(SignController controller) {
        this.controller = controller;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object returnValue) {
        switch (type) {
            case 5: // 请求完成
                if (!controller.recommendEnabled || !(returnValue instanceof String)) {
                    return;
                }
                // Assigned before the null check, so an unparseable body clears activity data
                // cached earlier.
                controller.activityData = SignActivityData.parse((String) returnValue);
                if (controller.activityData != null) {
                    controller.handler.post(new ShowSignActivityRunnable(this));
                }
                break;
        }
    }
}
