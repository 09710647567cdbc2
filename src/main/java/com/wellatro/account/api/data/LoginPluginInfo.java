/*
 * Constant identifiers for two login plugins, held as plain strings.
 */
package com.wellatro.account.api.data;

public class LoginPluginInfo {
    public static final String PLUGIN_OPPO = "oppoplug";
    public static final String PLUGIN_XIAOMI = "xiaomiplug";
}
