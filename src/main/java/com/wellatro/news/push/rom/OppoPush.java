package com.wellatro.news.push.rom;

/**
 * OPPO's push, from the oppoplug plug-in; platform id 3.
 */
public class OppoPush extends PluginPush {

    public static final int PLATFORM = 3;

    public OppoPush() {
        super("oppoplug", PLATFORM);
    }
}
