/*
 * Builds and caches, per parser class, a map from attribute key to a reflective
 * SetAttributeMethod, with separate caches for attribute setters and data binders. Method info
 * comes from Chameleon's per-class lists. Ancestor classes are processed from the root downward,
 * so a subclass entry overwrites an inherited entry with the same key. Every method is resolved on
 * the concrete class with getMethod, so inherited public methods are found. Each class is resolved
 * once; later calls return the cached map.
 */
package com.wellatro.chameleon.parser.view;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.annotation.SetAttributeMethod;
import com.wellatro.chameleon.annotation.SetAttributeMethodInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewParserManager {

    /**
     * Both caches are keyed by the concrete parser class, not by the class that declared the
     * method.
     */
    private Map<Class, Map<String, SetAttributeMethod>> setParamMethodMap = new HashMap<>();

    private Map<Class, Map<String, SetAttributeMethod>> bindDataMethodMap = new HashMap<>();

    /**
     * For TextViewParser, the superclass chain is walked first (base classes before
     * BaseViewParser), then TextViewParser's own list is added last. A subclass setter with the
     * same key therefore replaces the base one.
     */
    public Map<String, SetAttributeMethod> getSetAttributeMethodList(Class<?> clazz) {
        if(!setParamMethodMap.containsKey(clazz)) {
            Map<String, SetAttributeMethod> setAttributeMethodList = new HashMap<>();
            processSetAttributeParentClass(clazz, clazz.getSuperclass(), setAttributeMethodList);
            setParamMethodMap.put(clazz, setAttributeMethodList);
            processMethodInfoList(clazz, Chameleon.getInstance().getSetAttributeMethodMap().get(clazz), setAttributeMethodList);
        }

        return setParamMethodMap.get(clazz);
    }

    public Map<String, SetAttributeMethod> getBindDataMethodList(Class<?> clazz) {
        if(!bindDataMethodMap.containsKey(clazz)) {
            Map<String, SetAttributeMethod> bindDataMethodList = new HashMap<>();
            processBindDataParentClass(clazz, clazz.getSuperclass(), bindDataMethodList);
            bindDataMethodMap.put(clazz, bindDataMethodList);
            processMethodInfoList(clazz, Chameleon.getInstance().getBindDataMethodMap().get(clazz), bindDataMethodList);
        }

        return bindDataMethodMap.get(clazz);
    }

    /**
     * Recursing before processing makes the topmost ancestor's entries go in first and the nearest
     * superclass's last. Classes with no list in Chameleon are skipped.
     */
    private void processSetAttributeParentClass(Class originalClazz, Class clazz, Map<String, SetAttributeMethod> setAttributeMethodList) {
        if (clazz != null) {
            processSetAttributeParentClass(originalClazz, clazz.getSuperclass(), setAttributeMethodList);
            List<SetAttributeMethodInfo> methodInfoList = Chameleon.getInstance().getSetAttributeMethodMap().get(clazz);
            processMethodInfoList(originalClazz, methodInfoList, setAttributeMethodList);
        }
    }

    private void processBindDataParentClass(Class originalClazz, Class clazz, Map<String, SetAttributeMethod> bindDataMethodList) {
        if (clazz != null) {
            processBindDataParentClass(originalClazz, clazz.getSuperclass(), bindDataMethodList);
            List<SetAttributeMethodInfo> methodInfoList = Chameleon.getInstance().getBindDataMethodMap().get(clazz);
            processMethodInfoList(originalClazz, methodInfoList, bindDataMethodList);
        }
    }

    /**
     * The holder class is initialised on first access, which creates the single instance lazily.
     */
    public static ViewParserManager getInstance() {
        return InnerClass.INSTANCE;
    }

    private static class InnerClass {
        private static ViewParserManager INSTANCE = new ViewParserManager();
    }

    /**
     * A null list means no entries were registered for that class. A method not found is printed
     * and skipped, so the other keys still register. A repeated key replaces the earlier method.
     */
    private void processMethodInfoList(Class originalClazz, List<SetAttributeMethodInfo> methodInfoList, Map<String, SetAttributeMethod> setAttributeMethodList) {
        if(methodInfoList == null) {
            return;
        }
        for (SetAttributeMethodInfo info : methodInfoList) {
            try {
                Method method = originalClazz.getMethod(info.methodName, info.view, info.value, info.valueParser);
                SetAttributeMethod setAttributeMethod = new SetAttributeMethod(method, info.view, info.value, info.valueParser);
                setAttributeMethodList.put(info.key, setAttributeMethod);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }
}
