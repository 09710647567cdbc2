/*
 * Holds the application-wide Context for the video module. getContext throws until setContext has
 * run, and setContext also initialises VideoSettings with the context it is given.
 */
package com.wellatro.video;

import android.content.Context;
import android.support.annotation.NonNull;

public class VideoApplication {
    private static Context mContext;

    public static void setContext(@NonNull final Context context) {
        mContext = context.getApplicationContext();
        VideoSettings.initContext(context);
    }

    public static Context getContext() {
        if (mContext == null) {
            throw new NullPointerException("先调用VideoManager的init方法");
        }
        return mContext;
    }
}
