/*
 * Tells whether a value is written as ${...}; parseScript returns its input unchanged.
 */
package com.wellatro.chameleon.xml.utils;

public class ScriptParser {
    private static final String EMPTY_VALUE = new String();

    public static boolean isScript(String value) {
        return value.startsWith("${") && value.endsWith("}");
    }

    public static String parseScript(String script) {
        return script;
    }
}
