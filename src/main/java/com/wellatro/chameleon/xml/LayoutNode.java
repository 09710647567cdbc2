/*
 * Passive holder for the layout side of an element: three maps filled by LayoutHelper, plus an
 * aspect ratio value that defaults to the shared empty value.
 */
package com.wellatro.chameleon.xml;

import java.util.HashMap;
import java.util.Map;

public class LayoutNode {

    /**
     * Pairs whose keys belong to the margin, flexbox or constraint layout param sets.
     */
    private Map<String, Value> layoutParamsParis;
    /**
     * Edge offsets keyed left, right, top and bottom.
     */
    private Map<String, Value> positionPairs;
    /**
     * Every layout pair not claimed by the other fields.
     */
    private Map<String, Value> layoutParis;
    private Value aspectRatioValue;

    /**
     * A single shared instance whose maps stay mutable through the getters.
     */
    public static final LayoutNode Dummy = new LayoutNode();

    public LayoutNode() {
        super();
        layoutParamsParis = new HashMap<>();
        positionPairs = new HashMap<>();
        layoutParis = new HashMap<>();
        aspectRatioValue = XmlElementConstants.EMPTY_VALUE;
    }

    public Map<String, Value> getLayoutParamsParis() {
        return layoutParamsParis;
    }

    public Map<String, Value> getLayoutParis() {
        return layoutParis;
    }

    public Map<String, Value> getPositionPairs() {
        return positionPairs;
    }

    public Value getAspectRatioValue() {
        return aspectRatioValue;
    }

    public void setAspectRatioValue(Value aspectRatioValue) {
        this.aspectRatioValue = aspectRatioValue;
    }

    /**
     * Omits the position pairs and the aspect ratio.
     */
    @Override
    public String toString() {
        return String.format("layoutParams : %s , layout : %s", layoutParamsParis.toString(), layoutParis.toString());
    }
}
