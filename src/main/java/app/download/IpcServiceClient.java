/*
 * Each method builds an explicit Intent for the named service class in the caller's own package
 * and starts it with startService. Each one puts its action string under KEY_ACTION. Only login
 * adds a KEY_DATA Bundle holding uid, token, platform and the ext map; logout and exit send the
 * action alone.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * 向 IPCService 发送账号登录、登出及退出指令
 */
public class IpcServiceClient {

    /**
     * setClassName pairs this class name with context.getPackageName(), so the service must be a
     * component of the calling app's package.
     */
    public  static final String SERVICE_CLASS_NAME = "com.torbedor.iReader.core.download.plug.IPCService";
    /** Action 关键字 */
    private static final String KEY_ACTION = "KEY_ACTION";
    /** 账号 uid 关键字 */
    private static final String KEY_UID = "KEY_UID";
    /** 用户 token 关键字 */
    private static final String KEY_TOKEN = "KEY_TOKEN";
    /** 平台关键字 */
    private static final String KEY_PLATFORM = "KEY_PLATFORM";
    /** 扩展内容 关键字 */
    private static final String KEY_ACCOUNT_EXT = "KEY_ACCOUNT_EXT";
    /** 登录 Action */
    private static final String ACTION_LOGIN = "ACTION_LOGIN";
    /** 登出 Action */
    private static final String ACTION_LOGOUT = "ACTION_LOGOUT";
    /** 退出 Action */
    private static final String ACTION_EXIT = "ACTION_EXIT";
    /** 数据 关键字 */
    private static final String KEY_DATA = "KEY_DATA";

    public void login(Context context, String uid, String token, String platform, HashMap<String, String> ext) {
        Bundle data = new Bundle();
        data.putString(KEY_UID, uid);
        data.putString(KEY_TOKEN, token);
        data.putString(KEY_PLATFORM, platform);
        // ext goes in through putSerializable, which accepts it because HashMap is Serializable.
        data.putSerializable(KEY_ACCOUNT_EXT, ext);
        Intent intent = new Intent();
        intent.putExtra(KEY_ACTION, ACTION_LOGIN);
        // The account fields are nested in their own Bundle under KEY_DATA rather than sent as
        // top-level extras, so a reader must open that Bundle first.
        intent.putExtra(KEY_DATA, data);
        intent.setClassName(context.getPackageName(), SERVICE_CLASS_NAME);
        context.startService(intent);
    }

    public void logout(Context context) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ACTION, ACTION_LOGOUT);
        intent.setClassName(context.getPackageName(), SERVICE_CLASS_NAME);
        context.startService(intent);
    }

    public void exit(Context context) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ACTION, ACTION_EXIT);
        intent.setClassName(context.getPackageName(), SERVICE_CLASS_NAME);
        context.startService(intent);
    }
}
