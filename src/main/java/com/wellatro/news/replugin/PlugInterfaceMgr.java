/*
 * One-time RePlugin setup for the host. init registers the binder fetcher that plugins use to
 * reach host interfaces. It then maps host component class names to components inside the
 * oppoplug, vivoplug and huaweiplug plugins, so that starting one of those names targets the
 * plugin. It has to run before plugins query host binders or those components are started, since
 * nothing is registered until then.
 */
package com.wellatro.news.replugin;

import android.content.Context;

import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.PushService;
import com.huawei.hms.support.api.push.PushEventReceiver;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.component.dummy.DummyActivity;
import com.qihoo360.replugin.component.dummy.DummyReceiver;
import com.qihoo360.replugin.component.dummy.DummyService;
import com.wellatro.news.opi.ProcessInfo;
import com.wellatro.news.push.huawei.HwPushReceiver;

public class PlugInterfaceMgr {

    public static void init(Context context) {
        // Process flag 1 gets HostBinder itself. Any other process gets a HostBinderDummy that
        // fetches the same binders through HostBinderService.
        RePlugin.registerHostBinder((ProcessInfo.processFlag == 1) ? HostBinder.getInstance() : new HostBinderDummy());

        // oppo推送
        {
            RePlugin.registerHookingClass("com.heytap.mcssdk.PushService",
                    RePlugin.createComponentName("oppoplug", "com.heytap.mcssdk.PushService"),
                    PushService.class);

            RePlugin.registerHookingClass("com.heytap.mcssdk.AppPushService",
                    RePlugin.createComponentName("oppoplug", "com.heytap.mcssdk.AppPushService"),
                    AppPushService.class);
        }

        // vivo推送
        {
            // These three entries pass RePlugin's DummyService, DummyReceiver and DummyActivity as
            // the host class, while the oppo and huawei entries pass real SDK or host classes.
            RePlugin.registerHookingClass("com.vivo.push.sdk.service.CommandClientService",
                    RePlugin.createComponentName("vivoplug", "com.vivo.push.sdk.service.CommandClientService"),
                    DummyService.class);

            RePlugin.registerHookingClass("com.wellatro.news.push.vivo.PushMessageReceiverImpl",
                    RePlugin.createComponentName("vivoplug", "com.wellatro.news.push.vivo.PushMessageReceiverImpl"),
                    DummyReceiver.class);

            RePlugin.registerHookingClass("com.vivo.push.sdk.LinkProxyClientActivity",
                    RePlugin.createComponentName("vivoplug", "com.vivo.push.sdk.LinkProxyClientActivity"),
                    DummyActivity.class);
        }

        // huawei 推送
        {
            RePlugin.registerHookingClass("com.wellatro.news.push.huawei.HwPushReceiver",
                    RePlugin.createComponentName("huaweiplug", "com.wellatro.news.push.huawei.HwPushReceiver"),
                    HwPushReceiver.class);

            RePlugin.registerHookingClass("com.huawei.hms.support.api.push.PushEventReceiver",
                    RePlugin.createComponentName("huaweiplug", "com.huawei.hms.support.api.push.PushEventReceiver"),
                    PushEventReceiver.class);
        }
    }
}
