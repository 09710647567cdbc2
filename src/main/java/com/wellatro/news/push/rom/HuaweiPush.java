package com.wellatro.news.push.rom;

/**
 * Huawei's push, from the huaweiplug plug-in; platform id 2.
 */
public class HuaweiPush extends PluginPush {

    public static final int PLATFORM = 2;

    public HuaweiPush() {
        super("huaweiplug", PLATFORM);
    }
}
