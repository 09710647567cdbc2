/*
 * Lazily created singleton cache of XmlParseResult objects keyed by string. It is built through
 * BaseLRUCache's constructor with a size of 20 and a load factor of 0.75.
 */
package com.wellatro.chameleon.cache;

import com.wellatro.chameleon.xml.XmlParseResult;

import java.util.Map;

public class XmlParseResultCache extends BaseLRUCache<String, XmlParseResult>{

    private Map<String,XmlParseResult> cache;
    private static final float DEFAULT_LOAD_FACTORY = 0.75F;
    private static volatile XmlParseResultCache instance;

    public static XmlParseResultCache getInstance() {
        if (instance == null) {
            // Locks on XmlParseResult.class, the same monitor RefDataCache uses, so the two
            // singletons are created one after the other.
            synchronized (XmlParseResult.class) {
                if (instance == null) {
                    instance = new XmlParseResultCache(20);
                }
            }
        }
        return instance;
    }

    private XmlParseResultCache(int cacheSize) {
        super(cacheSize, DEFAULT_LOAD_FACTORY);
    }
}
