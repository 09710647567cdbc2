/*
 * Holds a reference string that stays null until RefHelper or a caller sets it; Dummy is one
 * shared instance.
 */
package com.wellatro.chameleon.xml;

public class RefNode {
    private String refSuffix;

    public static final RefNode Dummy = new RefNode();

    public RefNode() {
        super();
    }

    public String getRef() {
        return refSuffix;
    }

    public void setRef(String refSuffix) {
        this.refSuffix = refSuffix;
    }
}
