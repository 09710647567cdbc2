/*
 * Callbacks for binding an instance to, or unbinding it from, a named attribute.
 */
package com.wellatro.chameleon.parser.xml.listener;

public interface IBindListener {
    void onBindData(Object instance, String attrName);

    void onUnbindData(String attrName);
}
