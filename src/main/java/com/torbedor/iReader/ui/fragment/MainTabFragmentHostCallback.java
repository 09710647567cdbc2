/*
 * A FragmentHostCallback tied to a MainTabFragment. The context, handler and window-animation
 * value go straight to the superclass, and onGetHost returns null, so no host object is exposed.
 */
package com.torbedor.iReader.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentHostCallback;

class MainTabFragmentHostCallback extends FragmentHostCallback {

    private final MainTabFragment fragment;

    MainTabFragmentHostCallback(MainTabFragment fragment, Context context, Handler handler, int windowAnimations) {
        super(context, handler, windowAnimations);
        this.fragment = fragment;
    }

    @Override
    public Object onGetHost() {
        return null;
    }

}
