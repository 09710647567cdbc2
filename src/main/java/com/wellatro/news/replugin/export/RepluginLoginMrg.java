/*
 * Lazily created singleton that forwards a completed account login to the zhiboplug plugin.
 */
package com.wellatro.news.replugin.export;

import android.os.Bundle;

import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.replugin.export.imp.LoginImp;

/**
 * 登陆相关
 */
public class RepluginLoginMrg {
    private static volatile RepluginLoginMrg repluginLoginMrg;

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static RepluginLoginMrg getInstance() {
        if (repluginLoginMrg == null) {
            synchronized (RepluginLoginMrg.class) {
                if (repluginLoginMrg == null) {
                    repluginLoginMrg = new RepluginLoginMrg();
                }
            }
        }
        return repluginLoginMrg;
    }


    /**
     * 处理直播登陆信息
     */
    public void handleZhiboInfo(HipuAccount hipuAccount) {
        // Sends once per request: canloginZhibo is cleared before nickname and avatar go out, so
        // later accounts are ignored until LoginImp sets it again; a null account leaves the flag
        // set.
        if (LoginImp.canloginZhibo && hipuAccount != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name", hipuAccount.nickname);
            bundle.putString("avatar", hipuAccount.profileImage);

            LoginImp.canloginZhibo = false;
            LoginCallback.onLogin("zhiboplug", hipuAccount.accountType, 0, bundle);
        }
    }
}
