package com.torbedor.iReader.module.idriver;

import android.os.Bundle;

/**
 * What every module offers beside its own methods: a generic call by bundle or by key.
 */
public interface IBinder {

    Bundle transact(Bundle sdkParam, Callback callback);

    Object transactObject(int key, Object value, Callback callback);
}
