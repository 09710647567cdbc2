package com.torbedor.iReader.module.proxy;

import android.os.Bundle;

import com.torbedor.iReader.module.IModuleListener;
import com.torbedor.iReader.module.ModuleManager;
import com.torbedor.iReader.module.idriver.Callback;
import com.torbedor.iReader.module.idriver.IBinder;

/**
 * The reader's handle on one module: it binds the module named by getModuleId and forwards to its
 * binder. While no module is bound (a plug-in module that is not installed), each call answers
 * its fallback.
 */
public abstract class Proxy<T extends IBinder> implements IBinder, IModuleListener<T> {

    protected T mBinder;

    public abstract String getModuleId();

    /** Binds the module; a module that can't be created leaves the proxy unbound. */
    public void bind() {
        ModuleManager.instance().bindModule(getModuleId(), this);
    }

    public boolean isBinded() {
        return mBinder != null;
    }

    @Override
    public void onBinded(T binder) {
        mBinder = binder;
    }

    @Override
    public Bundle transact(Bundle sdkParam, Callback callback) {
        return mBinder != null ? mBinder.transact(sdkParam, callback) : null;
    }

    @Override
    public Object transactObject(int key, Object value, Callback callback) {
        return mBinder != null ? mBinder.transactObject(key, value, callback) : null;
    }
}
