/*
 * Carries a parsed root element and script text, with path and script lists set afterwards.
 * PARSE_FAIL is a shared instance with both fields null, so failure can be detected by reference.
 */
package com.wellatro.chameleon.xml;

import java.util.List;

public class XmlParseResult {

    public static final XmlParseResult PARSE_FAIL = new XmlParseResult(null, null);

    public XmlElement rootElement;
    public String script;
    public List<String[]> pathList;
    public List<String> scriptList;

    public XmlParseResult(XmlElement root, String script) {
        this.rootElement = root;
        this.script = script;
    }

    /**
     * pathList and scriptList stay null until these setters run.
     */
    public void setPathList(List<String[]> pathList) {
        this.pathList = pathList;
    }

    public void setScriptList(List<String> scriptList) {
        this.scriptList = scriptList;
    }
}
