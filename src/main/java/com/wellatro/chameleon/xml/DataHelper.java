/*
 * Turns a data string into a Value stored on a DataNode.
 */
package com.wellatro.chameleon.xml;

import android.text.TextUtils;

public class DataHelper {

    private DataNode node;

    public DataHelper(DataNode node) {
        this.node = node;
    }

    /**
     * Unlike the other helpers, null or empty input resets the node to the shared empty value
     * instead of leaving it as it was.
     */
    public void parse(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            node.setValue(XmlElementConstants.EMPTY_VALUE);
            return;
        }
        Value value = new Value(dataStr);
        node.setValue(value);
    }
}
