package com.torbedor.iReader.plugin.dync;

import android.os.Bundle;

/**
 * Where an address leads: the plug-in (or "main", the app itself), the lowest plug-in version the
 * page needs, the page's name and its arguments; PluginRouter fills in whether that version is
 * installed.
 */
public class PluginHolder {
    public String mPluginId;
    public double mPluginVersion;
    public String mPageName;
    public Bundle bundle;
    /** JSON handed on to the page as its "extra" argument. */
    public String mExtra;
    public boolean mIsInstalled;
}
