/*
 * Sorts layout key/value pairs from a layout string into a LayoutNode. Keys in the margin, flexbox
 * or constraint layout sets become layout params, and "aspectRatio" sets the node's ratio.
 * Position keys are kept apart, and anything else goes to the general layout map. It also keeps
 * state the node lacks: the position type value and whether any min/max width or height param has
 * been seen. CommonParser drives getPair, which funnels into addToNode, and XmlElement also calls
 * addToNode directly.
 */
package com.wellatro.chameleon.xml;

import android.text.TextUtils;

import com.wellatro.chameleon.layout.constraintlayout.ConstraintLayoutConstants;
import com.wellatro.chameleon.layout.flexboxlayout.FlexboxLayoutConstants;
import com.wellatro.chameleon.layout.marginlayout.MarginLayoutConstants;
import com.wellatro.chameleon.xml.utils.CommonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LayoutHelper implements CommonParser.ICallback {

    private static String POSITION_TYPE_PARAM = "position";
    private static String ASPECT_RATIO_PARAM = "aspectRatio";
    /**
     * Only "position" selects the position type; the four edge keys are offsets stored in the
     * node's position map.
     */
    private static Set<String> POSITION_SET = new HashSet<>(Arrays.asList(
            POSITION_TYPE_PARAM, "left", "right", "top", "bottom"));
    private static Set<String> LAYOUT_PARAM_SET = new HashSet<>();

    static {
        LAYOUT_PARAM_SET.addAll(MarginLayoutConstants.SET);
        LAYOUT_PARAM_SET.addAll(FlexboxLayoutConstants.SET);
        LAYOUT_PARAM_SET.addAll(ConstraintLayoutConstants.SET);
    }

    private Value positionTypeValue;
    /**
     * Sticky flag: once any min/max size param arrives, it stays true for all later pairs.
     */
    private boolean hasMaxMinWidthHeightLayoutParam;
    private boolean belongsToFlexboxLayout;
    private LayoutNode node;

    public LayoutHelper(LayoutNode node) {
        positionTypeValue = XmlElementConstants.EMPTY_VALUE;
        this.node = node;
    }

    public void parse(String layoutStr) {
        if (TextUtils.isEmpty(layoutStr)) {
            return;
        }
        CommonParser.getPairs(layoutStr, this);
    }

    @Override
    public void getPair(CommonParser.Pair pair) {
        addToNode(pair.key, pair.value);
    }

    /**
     * Checks run in this order, so a key found in the layout param set is never treated as aspect
     * ratio or position, even if it also matches those. For example, "top" reaches the position
     * map only if none of the three sets contains it.
     */
    public void addToNode(String key, Value value) {
        if (isLayoutParamPair(key)) {
            node.getLayoutParamsParis().put(key, value);
            // isMaxMinWidthHeightLayoutParam ORs in the current flag, so a later non-size param
            // after "minHeight" keeps it true.
            hasMaxMinWidthHeightLayoutParam = isMaxMinWidthHeightLayoutParam(key);
        } else if (isAspectRation(key)) {
            node.setAspectRatioValue(value);
        } else if (isPositionPair(key)) {
            processPositionPair(key, value);
        } else {
            node.getLayoutParis().put(key, value);
        }
    }

    /**
     * Exact, case-sensitive match against "absolute"; the default empty value and "relative" both
     * give false.
     */
    public boolean isPositionAbsoluteElement() {
        return XmlElementConstants.POSITON_TYPE_ABSOLUTE.equals(positionTypeValue.valueStr);
    }

    /**
     * Resets only the position type and the edge offsets; layout params, aspect ratio and other
     * layout pairs stay.
     */
    public void clearPossition() {
        positionTypeValue = XmlElementConstants.EMPTY_VALUE;
        node.getPositionPairs().clear();
    }

    public boolean hasMaxMinWidthHeightLayoutParam() {
        return hasMaxMinWidthHeightLayoutParam;
    }

    /**
     * Size key names match case-insensitively, so "MINHEIGHT" counts, but a key only reaches here
     * if it is in the layout param set.
     */
    private boolean isMaxMinWidthHeightLayoutParam(String key) {
        return hasMaxMinWidthHeightLayoutParam
                || "minHeight".equalsIgnoreCase(key)
                || "maxHeight".equalsIgnoreCase(key)
                || "minWidth".equalsIgnoreCase(key)
                || "maxWidth".equalsIgnoreCase(key);
    }

    private boolean isPositionPair(String name) {
        return POSITION_SET.contains(name);
    }

    private boolean isLayoutParamPair(String name) {
        return LAYOUT_PARAM_SET.contains(name);
    }

    private boolean isAspectRation(String name) {
        return ASPECT_RATIO_PARAM.equals(name);
    }

    /**
     * The "position" value itself goes into no map; it is held only here and read by
     * isPositionAbsoluteElement.
     */
    private void processPositionPair(String name, Value value) {
        if (POSITION_TYPE_PARAM.equals(name)) {
            positionTypeValue = value;
        } else {
            node.getPositionPairs().put(name, value);
        }
    }
}
