/*
 * Keeps string values in a three-level map of scope, then category, then key, with each value
 * wrapped in a ValueWithListeners so that writes notify listeners. get and del look up without
 * creating anything. set, append and listen create any missing level on demand. Every public
 * operation is synchronized on the instance, so listener callbacks fired by a write run while this
 * lock is held.
 */
package com.wellatro.protocal.service;

import java.util.HashMap;
import java.util.Map;

class Storage
{
    private Media media;
    private Map<String, Map<String, Map<String, ValueWithListeners>>> values;

    private String serialize()
    {
        return "";
    }

    private Map deserialize()
    {
        return null;
    }

    public Storage(Media m)
    {
        media = m;
        values = new HashMap<String, Map<String, Map<String, ValueWithListeners>>>();
    }

    /**
     * With createIfNotExists false this returns null when either the scope or the category is
     * absent. With true it builds the missing maps, so the result is never null.
     */
    private Map<String, ValueWithListeners> _locate(String scope, String cate, boolean createIfNotExists)
    {
        if (!createIfNotExists)
        {
            if (values.containsKey(scope))
                return values.get(scope).get(cate);
            return null;
        }

        if (!values.containsKey(scope))
        {
            values.put(scope, new HashMap<String, Map<String, ValueWithListeners>>());
        }
        Map<String, Map<String, ValueWithListeners>> cateMap = values.get(scope);
        if (!cateMap.containsKey(cate))
        {
            cateMap.put(cate, new HashMap<String, ValueWithListeners>());
        }
        return cateMap.get(cate);
    }

    public synchronized String get(String scope, String cate, String key, String defv)
    {
        Map<String, ValueWithListeners> v = _locate(scope, cate, false);
        // A missing scope, category or key returns defv. A present key whose value was cleared
        // also falls back to defv, through getValue.
        if (v==null || !v.containsKey(key))
            return defv;
        return v.get(key).getValue(defv);
    }

    public synchronized void set(String scope, String cate, String key, String v)
    {
        Map<String, ValueWithListeners> vm = _locate(scope, cate, true);
        if (!vm.containsKey(key))
            vm.put(key, new ValueWithListeners());
        vm.get(key).setValue(v);
    }

    public synchronized void append(String scope, String cate, String key, String v)
    {
        Map<String, ValueWithListeners> vm = _locate(scope, cate, true);
        if (!vm.containsKey(key))
            vm.put(key, new ValueWithListeners());
        vm.get(key).appendValue(v);
    }

    public synchronized void del(String scope, String cate, String key)
    {
        Map<String, ValueWithListeners> vm = _locate(scope, cate, false);
        // The entry is kept and only its value is nulled, so registered listeners stay attached
        // and receive code -1.
        if (vm != null && vm.containsKey(key))
            vm.get(key).clear();
    }

    public synchronized void listen(String scope, String cate, String key, OnValueDifferent od)
    {
        Map<String, ValueWithListeners> vm = _locate(scope, cate, true);
        if (!vm.containsKey(key))
            vm.put(key, new ValueWithListeners());
        vm.get(key).register(od);
    };
    
}
