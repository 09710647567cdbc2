/*
 * Copies a non-empty reference string onto a RefNode; null or empty input leaves the node as it
 * was.
 */
package com.wellatro.chameleon.xml;

import android.text.TextUtils;

public class RefHelper {

    private RefNode node;

    public RefHelper(RefNode node) {
        this.node = node;
    }

    public void parse(String refStr) {
        if (TextUtils.isEmpty(refStr)) {
            return;
        }
        node.setRef(refStr);
    }
}
