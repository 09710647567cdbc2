package com.wellatro.standin;

import android.support.v4.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test support: Glide 4.8 keeps its decode and engine jobs in unsynchronized pools, and a decode
 * job can go back to its pool from a worker thread while the main thread takes one. Every test
 * runs in one process with one Glide, so a count that this race leaves past the pool's end fails
 * every later image load (ArrayIndexOutOfBoundsException in Pools.SimplePool). The tests give
 * Glide its synchronized pools instead (robolectric.properties names this shadow).
 */
@Implements(value = FactoryPools.class, isInAndroidSdk = false)
public class ShadowFactoryPools {
    @Implementation
    protected static <T extends FactoryPools.Poolable> Pools.Pool<T> simple(int size, FactoryPools.Factory<T> factory) {
        return FactoryPools.threadSafe(size, factory);
    }
}
