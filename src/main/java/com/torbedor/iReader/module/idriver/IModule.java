package com.torbedor.iReader.module.idriver;

/**
 * A module of the reader, created by ModuleManager from its name: attach readies it, getBinder
 * gives the object its proxy forwards to.
 */
public interface IModule {

    void attach();

    IBinder getBinder();
}
