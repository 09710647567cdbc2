/*
 * Picks one vendor push backend when the singleton is built and forwards push calls to it. Huawei
 * is chosen only if the "huaweiplug" plugin is installed. Oppo is chosen on the ROM check alone.
 * Vivo needs SDK 25 or later, Vivo push support in PushHelper and the "vivoplug" plugin. Any other
 * device gets Xiaomi. The chosen IThirdPush and its type string always change together. Callers
 * read getPushType() to decide type-specific steps, such as binding a Xiaomi token.
 */
package com.wellatro.news.push;

import android.os.Build;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.push.rom.HuaweiPush;
import com.wellatro.news.push.rom.IThirdPush;
import com.wellatro.news.push.rom.OppoPush;
import com.wellatro.news.push.rom.VivoPush;
import com.wellatro.news.push.rom.XiaomiPush;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.RomUtil;

public class IPushDelegate {

    public static final String PUSH_GETUI = "getuiPush";
    public static final String PUSH_XIAOMI = "xiaomiPush";
    public static final String PUSH_HUAWEI = "huaweiPush";
    public static final String PUSH_OPPO = "oppoPush";
    public static final String PUSH_VIVO = "vivoPush";
    public static final String PUSH_UMENG = "umengPush";

    /**
     * Volatile so the double-checked locking in getInstance() never hands out a partly constructed
     * object.
     */
    private static volatile IPushDelegate mInstance;
    private String pushType;

    public static IPushDelegate getInstance() {
        if (mInstance == null) {
            synchronized (IPushDelegate.class) {
                if (mInstance == null) {
                    mInstance = new IPushDelegate();
                }
            }
        }
        return mInstance;
    }

    private IThirdPush thirdPush;

    private IPushDelegate() {
        initPush();
    }

    public String getPushType() {
        return pushType;
    }

    public void init() {
        // The constructor's initPush() always assigns thirdPush, so this branch is only a guard;
        // the backend itself starts only when init() runs.
        if (thirdPush == null) {
            initPush();
        }
        thirdPush.init();
    }

    private void initPush() {
        if (RomUtil.isHuawei() && RePlugin.isPluginInstalled("huaweiplug")) {
            thirdPush = new HuaweiPush();
            pushType = PUSH_HUAWEI;
        } else if (RomUtil.isOppo()) {
            thirdPush = new OppoPush();
            pushType = PUSH_OPPO;
        } else if (RomUtil.isVivo() && Build.VERSION.SDK_INT >= 25
                && PushHelper.getInstance().isPushSupport(PUSH_VIVO)
                && RePlugin.isPluginInstalled("vivoplug")) {
            LogUtils.i("VivoPush", "new VivoPush()");
            thirdPush = new VivoPush();
            pushType = PUSH_VIVO;
        } else {
            thirdPush = new XiaomiPush();
            pushType = PUSH_XIAOMI;
        }

    }

    /**
     * Swaps in Xiaomi without calling its init(), so the new backend starts only on the next
     * init() call.
     */
    public void reset() {
        thirdPush = new XiaomiPush();
        pushType = PUSH_XIAOMI;
    }

    public void connectPush() {
        thirdPush.connectPush();
    }

    public void disconnectPush() {
        thirdPush.disconnectPush();

    }

    public void registerPush() {
        thirdPush.registerPush();

    }

    public void unRegisterPush() {
        thirdPush.unRegisterPush();

    }

    public String getPushKey() {
        // Gives an empty key instead of failing when no backend is set.
        if (thirdPush == null) {
            return "";
        }
        return thirdPush.getToken();
    }

    public void setAlias(String alias) {
        thirdPush.setAlias(alias);

    }

    public void registerTopic(String[] topics) {

        thirdPush.registerTopic(topics);

    }

}
