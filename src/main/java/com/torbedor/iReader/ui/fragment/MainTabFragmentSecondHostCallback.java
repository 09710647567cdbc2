/*
 * A second FragmentHostCallback for a MainTabFragment, built the same way: the context, handler
 * and window-animation value pass to the superclass, and onGetHost reports null as its host.
 */
package com.torbedor.iReader.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentHostCallback;

class MainTabFragmentSecondHostCallback extends FragmentHostCallback {

    private final MainTabFragment fragment;

    MainTabFragmentSecondHostCallback(MainTabFragment fragment, Context context, Handler handler, int windowAnimations) {
        super(context, handler, windowAnimations);
        this.fragment = fragment;
    }

    @Override
    public Object onGetHost() {
        return null;
    }

}
