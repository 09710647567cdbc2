// Stand-in for the HeyTap (OPPO) push SDK's AppPushService: the app-side push service; it starts
// and delivers no messages.
package com.heytap.mcssdk;

public class AppPushService extends PushService {
}
