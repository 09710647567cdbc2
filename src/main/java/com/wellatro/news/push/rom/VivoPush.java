package com.wellatro.news.push.rom;

/**
 * vivo's push, from the vivoplug plug-in; platform id 4.
 */
public class VivoPush extends PluginPush {

    public static final int PLATFORM = 4;

    public VivoPush() {
        super("vivoplug", PLATFORM);
    }
}
