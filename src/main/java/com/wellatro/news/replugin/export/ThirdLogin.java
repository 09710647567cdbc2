/*
 * Routes third-party login requests by numeric type: 6 goes to XiaomiLogin, 10 to OppoLogin, and
 * other types fall to defaults. Each handler is created on first use and kept in a static field.
 * BaseThridLogin calls a plugin's ILogin binder, fetched from its module. XiaomiLogin overrides
 * login, getLoginStatus and canLogin to drive XiaomiAccount in the host, so it never fetches a
 * binder.
 */
package com.wellatro.news.replugin.export;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.plugexport.ILogin;
import com.wellatro.news.push.xiaomi.login.XiaomiAccount;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;

/**
 * 第三方登陆
 */
public class ThirdLogin {
    private static final String TAG = "ThirdLogin";

    /**
     * Bundle keys for third-party login data.
     */
    public static final String THIRD_PARTY_TYPE = "third_party_type";//第三方统一标志
    public static final String THIRD_PARTY_TOKEN = "third_party_token";//第三方统一标志
    public static final String THIRD_PARTY_UID = "third_party_uid";//第三方统一标志
    public static final String THIRD_PARTY_EXPIRE = "third_party_expire";//第三方统一标志
    public static final String THIRD_PARTY_NICKNAME = "third_party_nickname";//第三方统一标志
    public static final String THIRD_PARTY_PROFILEIMAGE = "third_party_profileimage";//第三方统一标志
    public static final String THIRD_PARTY_EXTRAINFO = "third_party_extrainfo";//第三方统一标志

    /**
     * States passed to login: LOGIN_START begins a login and LOGIN_RETRY repeats it; for
     * XiaomiLogin, LOGIN_PRE and LOGIN_CANCEL do nothing.
     */
    public static final int LOGIN_PRE = 0;
    public static final int LOGIN_START = 1;
    public static final int LOGIN_CANCEL = 2;
    public static final int LOGIN_RETRY = 3;

    private static XiaomiLogin xiaomiLogin;
    private static OppoLogin oppoLogin;

    /**
     * Unknown loginType values are ignored.
     */
    public static void login(int loginType, int status, Bundle bundle) {
        switch (loginType) {
            case 6:// 小米登陆
                if (xiaomiLogin == null) {
                    xiaomiLogin = new XiaomiLogin();
                }
                xiaomiLogin.login(status, bundle);
                break;
            case 10://oppo 登陆
                if (oppoLogin == null) {
                    oppoLogin = new OppoLogin();
                }
                oppoLogin.login(status, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * For type 10, login is called with LOGIN_PRE and the caller's params before the status is
     * read. Type 6 always yields 0, as does any unknown type.
     */
    public static int getLoginStatus(int loginType, Bundle params) {
        switch (loginType) {
            case 6:// 小米登陆
                if (xiaomiLogin == null) {
                    xiaomiLogin = new XiaomiLogin();
                }
                return xiaomiLogin.getLoginStatus();
            case 10://oppo 登陆
                if (oppoLogin == null) {
                    oppoLogin = new OppoLogin();
                }
                oppoLogin.login(LOGIN_PRE, params);
                return oppoLogin.getLoginStatus();
            default:
                break;
        }

        return 0;
    }

    /**
     * Unknown types report true, type 6 is always true, and type 10 is true only when oppoplug is
     * installed.
     */
    public static boolean canLogin(int loginType) {
        switch (loginType) {
            case 6:// 小米登陆
                if (xiaomiLogin == null) {
                    xiaomiLogin = new XiaomiLogin();
                }
                return xiaomiLogin.canLogin();
            case 10://oppo 登陆
                if (oppoLogin == null) {
                    oppoLogin = new OppoLogin();
                }
                return oppoLogin.canLogin();
            default:
                break;
        }

        return true;
    }

    /**
     * Only type 6 uses the activity, stored statically on XiaomiAccount; other types ignore it.
     */
    public static void setHostActivity(int loginType, Activity activity) {
        switch (loginType) {
            case 6:// 小米登陆
                XiaomiAccount.setActivity(activity);
                break;
            case 10://oppo 登陆
                break;
            default:
                break;
        }
    }


    private static class BaseThridLogin {
        private ILogin iLogin;
        private final String module;

        private BaseThridLogin(String module) {
            this.module = module;
        }

        /**
         * Fetches only while iLogin is null, so an unavailable plugin is retried on the next call;
         * each attempt logs whether it succeeded.
         */
        private void init() {
            if (iLogin != null) {
                return;
            }
            IBinder binder = RePlugin.fetchBinder(module, "ILogin");
            if (binder != null) {
                iLogin = ILogin.Stub.asInterface(binder);
            }
            LogUtils.w(TAG, "third login init = " + (iLogin != null));
        }

        public void login(int state, Bundle bundle) {
            init();
            if (iLogin != null) {
                try {
                    iLogin.login(state, bundle);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns 0 when no binder is available or the remote call fails.
         */
        public int getLoginStatus() {
            init();
            if (iLogin != null) {
                try {
                    return iLogin.getLoginStatus();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            return 0;
        }

        /**
         * Depends only on installation, not on whether a binder was fetched.
         */
        public boolean canLogin() {
            return RePlugin.isPluginInstalled(module);
        }
    }


    private static class XiaomiLogin extends BaseThridLogin {

        /**
         * Built with the application context from ContextUtil when the handler is first created.
         */
        private final XiaomiAccount xiaomiAccount;

        private XiaomiLogin() {
            super("xiaomiplug");
            this.xiaomiAccount = new XiaomiAccount(ContextUtil.getContext());
        }

        @Override
        public boolean canLogin() {
            return true;
        }

        @Override
        public void login(int state, Bundle bundle) {
            switch (state) {
                case LOGIN_PRE:
                    break;
                case LOGIN_START:
                    xiaomiAccount.login();
                    break;
                case LOGIN_CANCEL:
                    break;
                case LOGIN_RETRY:
                    xiaomiAccount.retry();
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getLoginStatus() {
            return 0;
        }
    }

    /**
     * Keeps the inherited binder-based behaviour, aimed at the oppoplug module.
     */
    private static class OppoLogin extends BaseThridLogin {

        private OppoLogin() {
            super("oppoplug");
        }
    }

}
