// Stand-in for RePlugin's RePluginEventCallbacks: events of plug-in installs and activity starts that
// the host listens to.
package com.qihoo360.replugin;

import android.content.Context;

import com.qihoo360.replugin.model.PluginInfo;

public class RePluginEventCallbacks {
    protected final Context mContext;

    public enum InstallResult {
        SUCCEED, READ_PKG_INFO_FAIL, VERIFY_SIGN_FAIL, COPY_APK_FAIL
    }

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }

    public void onInstallPluginFailed(String path, InstallResult code) {
    }

    public void onInstallPluginSucceed(PluginInfo info) {
    }

    public void onStartActivityCompleted(String pluginName, String activityName, boolean isSuccess) {
    }
}
