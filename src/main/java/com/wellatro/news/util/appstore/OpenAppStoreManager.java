/*
 * Lazily created singleton that opens an app store page suited to the device. When
 * RomUtil.isOppo() is true, it builds OppoAppStoreParams and passes them to OppoAppStoreAction. On
 * any other device openAppStore does nothing.
 */
package com.wellatro.news.util.appstore;

import android.content.Context;

import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.appstore.oppo.OppoAppStoreAction;
import com.wellatro.news.util.appstore.oppo.OppoAppStoreParams;

public class OpenAppStoreManager {

    /**
     * volatile pairs with the double-checked locking in getInstance so other threads see a fully
     * built manager.
     */
    private static volatile OpenAppStoreManager sOpenAppStoreManager;

    public static OpenAppStoreManager getInstance() {
        if (sOpenAppStoreManager == null) {
            synchronized (OpenAppStoreManager.class) {
                if (sOpenAppStoreManager == null) {
                    sOpenAppStoreManager = new OpenAppStoreManager();
                }
            }
        }
        return sOpenAppStoreManager;
    }

    /**
     * 根据不同的手机品牌，进入不同的AppStore 下载页面
     * 目前只有 OPPO 手机
     */
    public void openAppStore(Context context) {
        if(RomUtil.isOppo()){
            // The caller value comes from the application context's package name, not from the
            // context passed in.
            OppoAppStoreParams oppoAppStoreParams = new OppoAppStoreParams.Builder()
                    .id("com.wellatro.local")
                    .caller(ContextUtil.getApplicationContext().getPackageName())
                    .token("YOUR_OPPO_APP_STORE_TOKEN")
                    .atd("true")
                    .style("1")
                    .build();
            IAppStoreAction<OppoAppStoreParams> oppoAppStoreAction = new OppoAppStoreAction();
            oppoAppStoreAction.openAppStore(context, oppoAppStoreParams);
            return;
        }
    }
}
