/*
 * A fragment base that reports night mode by asking its host activity, which must extend
 * NightBaseActivity or NightAppCompatActivity. Any other host, or no host at all (getActivity null
 * fails both instanceof checks), throws IllegalStateException.
 */
package com.wellatro.nightmode.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

public abstract class NightBaseFragment extends Fragment {
    /**
     * @return true if is night-mode, false otherwise
     */
    protected final boolean getCurNightMode() {
        Activity act = getActivity();
        if (act instanceof NightBaseActivity) {
            return ((NightBaseActivity) act).getCurNightMode();
        } else if (act instanceof NightAppCompatActivity) {
            return ((NightAppCompatActivity) act).getCurNightMode();
        } else {
            throw new IllegalStateException("Fragment不处于夜间模式的Acitivity中");
        }
    }
}
