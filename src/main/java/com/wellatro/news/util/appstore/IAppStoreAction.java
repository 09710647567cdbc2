/*
 * Opens an app store page for a context, with a parameter type chosen by each implementation.
 */
package com.wellatro.news.util.appstore;

import android.content.Context;

public interface IAppStoreAction<T extends IAppStoreParams> {

    void openAppStore(Context context, T params);
}
