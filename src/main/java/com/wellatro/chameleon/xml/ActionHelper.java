/*
 * Fills an ActionNode from an action string by extracting its script text with ScriptParser; null
 * or empty input leaves the node unchanged.
 */
package com.wellatro.chameleon.xml;

import android.text.TextUtils;

import com.wellatro.chameleon.xml.utils.ScriptParser;

public class ActionHelper {

    private ActionNode node;
    private ScriptParser scriptParser;

    public ActionHelper(ActionNode node) {
        this.node = node;
        scriptParser = new ScriptParser();
    }

    public void parse (String actionStr) {
        if (TextUtils.isEmpty(actionStr)) {
            return;
        }
        node.setScript(ScriptParser.parseScript(actionStr));
    }
}
