package com.torbedor.iReader.module.idriver;

/**
 * A module of the reader, created by ModuleManager from its name: attach readies it, getBinder
 * gives the object its proxy forwards to, getEnterName the
 * page classes it offers.
 */
public interface IModule {

    void attach();

    IBinder getBinder();

    /** The class name of the module's page named pageName (PluginRouter opens it). */
    String getEnterName(String pageName);
}
