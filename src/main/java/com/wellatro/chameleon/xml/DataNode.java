/*
 * Holds the single Value bound to an element's data, defaulting to the shared empty value.
 */
package com.wellatro.chameleon.xml;

public class DataNode {
    private Value value;

    public DataNode() {
        value = XmlElementConstants.EMPTY_VALUE;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    public Value getValue() {
        return value;
    }

    /**
     * Labels direct data and scripts; every other kind, including original data and the empty
     * value, is labelled as a path.
     */
    @Override
    public String toString() {
        return (value.isDirectData() ? "direct data : " : (value.isScript() ? "script : " : "path : ")) + value.valueStr;
    }
}
