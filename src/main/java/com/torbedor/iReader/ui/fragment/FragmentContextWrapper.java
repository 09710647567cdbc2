package com.torbedor.iReader.ui.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * The base context of a FragmentHostActivity: the real screen's context, except that activities
 * are started through the fragment, so their results come back to it.
 */
public class FragmentContextWrapper extends ContextWrapper {

    private final BaseSupportFragment fragment;

    public FragmentContextWrapper(BaseSupportFragment fragment, Context base) {
        super(base);
        this.fragment = fragment;
    }

    @Override
    public void startActivity(Intent intent) {
        if (fragment.isAdded()) {
            fragment.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }
}
