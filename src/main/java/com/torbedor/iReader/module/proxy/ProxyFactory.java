package com.torbedor.iReader.module.proxy;

import com.torbedor.iReader.tools.LOG;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One proxy per proxy class for the life of the process, bound to its module when first asked for.
 */
public final class ProxyFactory {

    private static final ConcurrentHashMap<Class<?>, Proxy<?>> sProxies = new ConcurrentHashMap<Class<?>, Proxy<?>>();

    private ProxyFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Proxy<?>> T createProxy(Class<T> clazz) {
        Proxy<?> proxy = sProxies.get(clazz);
        if (proxy == null) {
            synchronized (ProxyFactory.class) {
                proxy = sProxies.get(clazz);
                if (proxy == null) {
                    try {
                        proxy = clazz.newInstance();
                    } catch (Exception e) {
                        LOG.e(e);
                        return null;
                    }
                    proxy.bind();
                    sProxies.put(clazz, proxy);
                }
            }
        }
        return (T) proxy;
    }
}
