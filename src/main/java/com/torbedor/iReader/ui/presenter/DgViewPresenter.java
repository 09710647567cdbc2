/*
 * Gets the map of loaded plugins from PluginManager and passes each PluginInfo2 value to the
 * view's addPluginInfo, one call per entry. Because it is a HashMap, the order in which the view
 * receives them is not fixed.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.plugin.PluginCommon;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.ui.fragment.DgViewFragment;

import java.util.HashMap;

public class DgViewPresenter extends FragmentPresenter<DgViewFragment> {

    public DgViewPresenter(DgViewFragment v) {
        super(v);
    }

    public void showLoadedPlugins() {
        HashMap<String, PluginCommon.PluginInfo2> pluginMaps = PluginManager.getLoadedDiffPlugin();
        for (String pluginId : pluginMaps.keySet()) {
            PluginCommon.PluginInfo2 pi = pluginMaps.get(pluginId);
            getView().addPluginInfo(pi);
        }
    }
}
