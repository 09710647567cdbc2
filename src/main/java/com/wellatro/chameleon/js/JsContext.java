/*
 * Carries an optional instance id, and EMPTY is a shared instance whose id is null.
 */
package com.wellatro.chameleon.js;

public class JsContext {
    public static final JsContext EMPTY = new JsContext();
    public String instanceId = null;
}
