// Stand-in for RePlugin's RePluginCallbacks: what the host decides when a plug-in activity is asked
// for that is missing or large. Both answers default to "not handled".
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

public class RePluginCallbacks {
    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }

    public boolean onPluginNotExistsForActivity(Context context, String pluginName, Intent intent, int process) {
        return false;
    }

    public boolean onLoadLargePluginForActivity(Context context, String pluginName, Intent intent, int process) {
        return false;
    }
}
