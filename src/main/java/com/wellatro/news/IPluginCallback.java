/*
 * Declares one callback that takes a string and an int and returns a boolean.
 */
package com.wellatro.news;

public interface IPluginCallback {
    boolean isLowVersion(String s, int i);
}
