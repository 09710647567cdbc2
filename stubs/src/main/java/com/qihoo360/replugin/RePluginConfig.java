// Stand-in for RePlugin's RePluginConfig: the settings and callbacks the host gives the plug-in
// framework when it starts.
package com.qihoo360.replugin;

import java.util.HashSet;
import java.util.Set;

public class RePluginConfig {
    RePluginCallbacks callbacks;
    RePluginEventCallbacks eventCallbacks;
    boolean useHostClassIfNotFound;
    boolean verifySign;
    final Set<String> hostClassBlackList = new HashSet<>();

    public RePluginConfig setCallbacks(RePluginCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public RePluginConfig setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
        return this;
    }

    public RePluginConfig setUseHostClassIfNotFound(boolean use) {
        this.useHostClassIfNotFound = use;
        return this;
    }

    public RePluginConfig setVerifySign(boolean verifySign) {
        this.verifySign = verifySign;
        return this;
    }

    public RePluginConfig addHostClsInBlackList(String className) {
        hostClassBlackList.add(className);
        return this;
    }
}
