// Stand-in for RePlugin's IHostBinderFetcher: the host hands plug-ins its binders by name.
package com.qihoo360.replugin;

import android.os.IBinder;

public interface IHostBinderFetcher {
    IBinder query(String name);
}
