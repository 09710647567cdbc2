package com.torbedor.iReader.module;

import com.torbedor.iReader.module.idriver.IBinder;

/**
 * Hears that a module was bound, with its binder.
 */
public interface IModuleListener<T extends IBinder> {

    void onBinded(T binder);
}
