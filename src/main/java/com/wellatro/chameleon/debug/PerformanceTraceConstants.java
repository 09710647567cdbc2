/*
 * Names of the trace sections used to mark performance phases. DebugTraceUtils uses PRINT_LOG for
 * its log calls.
 */
package com.wellatro.chameleon.debug;

/**
 * Interface fields are implicitly public static final. Each value is the label that appears in a
 * trace capture.
 */
public interface PerformanceTraceConstants {

    String PREPROCESS = "PREPROCESS";
    String SCRIPT_COMPILE = "SCRIPT_COMPILE";
    String VIEW_DATA = "VIEW_DATA";
    String PATH_COMPILE = "PATH_COMPILE";
    String BIND_DATA = "BIND_DATA";
    String EXECUTE_JS = "EXECUTE_JS";
    String PRINT_LOG = "PRINT_LOG";
    /**
     * This constant's value is "XMLPARSE_PARSE", which is not the same string as PARSE_XML's
     * value.
     */
    String XML_PARSER = "XMLPARSE_PARSE";

    String PARSE_XML = "PARSE_XML";
    String VIEW_ATTR = "VIEW_ATTR";
    String VIEW_LAYOUT = "VIEW_LAYOUT";
    String VIEW_ACTION = "VIEW_ACTION";
    String BUILD_VNODE = "BUILD_VNODE";
    String GET_VIEW = "GET_VIEW";

    String VIEW_CONSTRUCTOR = "VIEW_CONSTRUCTOR";

}
