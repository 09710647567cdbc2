package com.wellatro.news.push.getui;

import com.igexin.sdk.PushService;

/**
 * Empty subclass passed to PushManager.initialize() as the SDK's push service class.
 */
public class GeTuiPushService extends PushService {
    public GeTuiPushService() {
    }
}
