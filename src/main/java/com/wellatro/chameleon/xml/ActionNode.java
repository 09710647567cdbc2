package com.wellatro.chameleon.xml;

/**
 * The script an element runs when it is clicked.
 */
public class ActionNode {
    private String script;

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }
}
