/*
 * Holds an element's attributes as a key-to-Value map, plus a separate id value that starts as the
 * shared empty value.
 */
package com.wellatro.chameleon.xml;

import java.util.HashMap;
import java.util.Map;

public class AttrNode {

    private Value idValue;
    private Map<String, Value> attrPairs;

    /**
     * A single shared instance; getAttrParameters returns its map directly, so anything put
     * through it is seen by every user of Dummy.
     */
    public static final AttrNode Dummy = new AttrNode();

    public AttrNode() {
        super();
        idValue = XmlElementConstants.EMPTY_VALUE;
        attrPairs = new HashMap<>();
    }

    @Override
    public String toString() {
        return attrPairs.toString();
    }

    public Map<String, Value> getAttrParameters() {
        return attrPairs;
    }

    public Value getIdValue() {
        return idValue;
    }

    public void setIdValue(Value idValue) {
        this.idValue = idValue;
    }
}
