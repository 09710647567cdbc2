/*
 * String and Value constants shared by the xml classes. EMPTY_VALUE is one instance used as the
 * default by several nodes and helpers, so a change to its fields shows up in all of them.
 */
package com.wellatro.chameleon.xml;

public class XmlElementConstants {
    public static final String POSITON_TYPE_ABSOLUTE = "absolute";
    public static final String POSITON_TYPE_RELATIVE = "relative";
    public static final Value EMPTY_VALUE = new Value("");
}
