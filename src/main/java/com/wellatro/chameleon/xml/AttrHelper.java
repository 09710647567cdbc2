/*
 * Parses an attribute string into key/value pairs through CommonParser's callback and stores each
 * pair in an AttrNode's map. It also records the pair whose key is "id" as the node's id value.
 */
package com.wellatro.chameleon.xml;

import android.text.TextUtils;

import com.wellatro.chameleon.xml.utils.CommonParser;

public class AttrHelper implements CommonParser.ICallback{

    public static final String ID_PARAM = "id";

    private AttrNode node;

    public AttrHelper(AttrNode node) {
        this.node = node;
    }

    public void parse(String attrStr) {
        if (TextUtils.isEmpty(attrStr)) {
            return;
        }
        CommonParser.getPairs(attrStr, this);
    }

    @Override
    public void getPair(CommonParser.Pair pair) {
        addToNode(pair.key, pair.value);
    }

    /**
     * The id pair is kept in both places; a repeated key replaces the earlier value in the map
     * and, for "id", the id value too.
     */
    public void addToNode(String key, Value value) {
        if (isIdPair(key)) {
            node.setIdValue(value);
        }
        node.getAttrParameters().put(key, value);
    }

    private boolean isIdPair(String name) {
        return ID_PARAM.equals(name);
    }
}
