package com.wellatro.news.replugin.export.imp;

import android.os.Bundle;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.plugexport.ILogin;
import com.wellatro.news.replugin.export.RepluginLoginMrg;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.util.ContextUtil;

/**
 * The host's login, for the live plug-in: with a signed-in account the plug-in gets it at once;
 * otherwise the login screen opens, and the account is handed over once the login is done
 * (RepluginLoginMrg.handleZhiboInfo, while canloginZhibo is set).
 */
public class LoginImp extends ILogin.Stub {

    public static volatile boolean canloginZhibo;

    @Override
    public void login(int state, Bundle bundle) {
        canloginZhibo = true;
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account != null && !account.isGuestAccount()) {
            RepluginLoginMrg.getInstance().handleZhiboInfo(account);
            return;
        }
        NormalLoginActivity.launch(ContextUtil.getContext(), NormalLoginPosition.UNKNOW, false);
    }

    /**
     * 1 when an account is signed in, else 0.
     */
    @Override
    public int getLoginStatus() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        return account != null && !account.isGuestAccount() ? 1 : 0;
    }
}
