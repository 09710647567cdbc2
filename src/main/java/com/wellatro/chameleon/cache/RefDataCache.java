/*
 * Process-wide store of bound data keyed by instance id, filled and emptied through the
 * IBindListener callbacks. Helper methods join and split ids of the form instanceId_ref.
 */
package com.wellatro.chameleon.cache;

import com.wellatro.chameleon.parser.xml.listener.IBindListener;
import com.wellatro.chameleon.xml.XmlParseResult;

import java.util.HashMap;
import java.util.Map;

public class RefDataCache implements IBindListener {
    private static volatile RefDataCache instance;
    private Map<String, Object> refDataMap = new HashMap<>();

    public static RefDataCache getInstance() {
        if (instance == null) {
            // Double-checked locking on a volatile field. The lock is XmlParseResult.class, the
            // same monitor XmlParseResultCache uses, so the two singletons are created one after
            // the other.
            synchronized (XmlParseResult.class) {
                if (instance == null) {
                    instance = new RefDataCache();
                }
            }
        }
        return instance;
    }

    private RefDataCache() {
    }

    public String getRefInstanceId(String instanceId, String ref) {
        return instanceId + "_" + ref;
    }

    /**
     * Both split helpers cut at the first underscore: for "a_b_c" the ref is "b_c" and the
     * instance id is "a". With no underscore, the ref is "" and the whole string is returned as
     * the instance id.
     */
    public String seprateRefFromRefInstanceId(String refInstanceId) {
        if (refInstanceId.indexOf("_") > -1) {
            return refInstanceId.substring(refInstanceId.indexOf("_") + 1);
        }
        return "";
    }

    public String seprateInstanceIdFromRefInstanceId(String refInstanceId) {
        if (refInstanceId.indexOf("_") > -1) {
            return refInstanceId.substring(0, refInstanceId.indexOf("_"));
        }
        return refInstanceId;
    }

    public Object getDataByInstanceId(String instanceId) {
        return refDataMap.get(instanceId);
    }

    @Override
    public void onBindData(Object data, String instanceId) {
        refDataMap.put(instanceId, data);
    }

    @Override
    public void onUnbindData(String instanceId) {
        refDataMap.remove(instanceId);
    }
}
