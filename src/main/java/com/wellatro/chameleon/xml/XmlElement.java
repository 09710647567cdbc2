/*
 * A node of the parsed view tree that holds the view name, links to its parent and children, and a
 * node/helper pair each for layout, attributes, data, action and ref. parse() hands each raw
 * string to its helper, which fills the matching node that the getters expose. Children are split
 * on insert into normal and absolute-positioned lists. The layout type is derived from the
 * parent's view name rather than stored.
 */
package com.wellatro.chameleon.xml;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class XmlElement {

    /**
     * Values returned by getLayoutType.
     */
    public static final int LAYOUT_TYPE_ROOT = 0;
    public static final int LAYOUT_TYPE_FLEXBOX = 1;
    public static final int LAYOUT_TYPE_CONSTRAINT = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LAYOUT_TYPE {}

    private String viewName;
    private XmlElement parentElement = null;
    private List<XmlElement> subElements;
    private List<XmlElement> subAbsoluteElements;

    @LAYOUT_TYPE
    private int type;
    private LayoutNode layout;
    private LayoutHelper layoutHelper;
    private AttrNode attr;
    private AttrHelper attrHelper;
    private DataNode data;
    private DataHelper dataHelper;
    private ActionNode action;
    private ActionHelper actionHelper;
    private RefNode ref;
    private RefHelper refHelper;

    /**
     * Each helper is built around the node it fills, so helper writes show up through the node
     * getters.
     */
    public XmlElement() {
        subElements = new ArrayList<>();
        subAbsoluteElements = new ArrayList<>();
        type = LAYOUT_TYPE_ROOT;
        layout = new LayoutNode();
        layoutHelper = new LayoutHelper(layout);
        attr = new AttrNode();
        attrHelper = new AttrHelper(attr);
        data = new DataNode();
        dataHelper = new DataHelper(data);
        action = new ActionNode();
        actionHelper = new ActionHelper(action);
        ref = new RefNode();
        refHelper = new RefHelper(ref);
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    /**
     * Each helper skips null or empty strings, except the data helper, which resets its node to
     * the empty value.
     */
    public void parse(String layoutStr, String attrStr, String dataStr, String actionStr, String ref) {
        layoutHelper.parse(layoutStr);
        attrHelper.parse(attrStr);
        dataHelper.parse(dataStr);
        actionHelper.parse(actionStr);
        refHelper.parse(ref);
    }

    public String getViewName() {
        return viewName;
    }

    public LayoutNode getLayout() {
        return layout;
    }

    public AttrNode getAttr() {
        return attr;
    }

    public DataNode getData() {
        return data;
    }

    public ActionNode getAction() {
        return action;
    }

    public RefNode getRef() {
        return ref;
    }

    public List<XmlElement> getSubElements() {
        return subElements;
    }

    /**
     * The list is chosen from the child's position type when it is added, so the child's layout
     * must already be parsed. Changing it later with clearPositionType or addLayoutPair does not
     * move it to the other list.
     */
    public void addSubElement(XmlElement subElement) {
        if (subElement == null) {
            return;
        }
        subElement.setParentElement(this);
        List<XmlElement> elements = subElement.isPositionAbsoluteElement() ? subAbsoluteElements : subElements;
        elements.add(subElement);
    }

    public List<XmlElement> getSubAbsoluteElements() {
        return subAbsoluteElements;
    }

    public XmlElement getParentElement() {
        return parentElement;
    }

    public void setParentElement(XmlElement parent) {
        this.parentElement = parent;
    }

    /**
     * Works only on the normal child list, and XmlElement does not override equals, so matching is
     * by identity. If the old element is absent, the new one is appended. Example: for [A, B, C],
     * replacing B with N inserts at index 1, giving [A, N, B, C], then removes B, giving [A, N,
     * C]. The old element keeps its parent link.
     */
    public void replaceSubElementWithNewOne(XmlElement oldSubElement, XmlElement newSubElement) {
        if (oldSubElement == null) {
            return;
        }
        if (newSubElement == null) {
            return;
        }
        newSubElement.setParentElement(this);
        if (!subElements.contains(oldSubElement)) {
            subElements.add(newSubElement);
            return;
        }
        int pos = subElements.indexOf(oldSubElement);
        subElements.add(pos, newSubElement);
        subElements.remove(oldSubElement);
    }

    @LAYOUT_TYPE
    public int getLayoutType() {
        // No parent, or a parent with a null or empty name, means root.
        if (parentElement == null || TextUtils.isEmpty(parentElement.getViewName())) {
            return LAYOUT_TYPE_ROOT;
        }

        // Any name containing "ConstraintLayout", such as a fully qualified class name, is
        // constraint; every other named parent counts as flexbox.
        if (parentElement.getViewName().contains("ConstraintLayout")) {
            return LAYOUT_TYPE_CONSTRAINT;
        } else {
            return LAYOUT_TYPE_FLEXBOX;
        }
    }

    public Value getIdValue() {
        return attr.getIdValue();
    }

    public boolean isPositionAbsoluteElement() {
        return layoutHelper.isPositionAbsoluteElement();
    }

    public boolean hasMaxMinWidthHeight() {
        return layoutHelper.hasMaxMinWidthHeightLayoutParam();
    }

    public void clearPositionType() {
        layoutHelper.clearPossition();
    }

    public void addLayoutPair(String key, Value value) {
        layoutHelper.addToNode(key, value);
    }

    /**
     * The string is wrapped in a new Value, which classifies it as path, script, direct data and
     * so on before routing.
     */
    public void addLayoutPair(String key, String valueStr) {
        layoutHelper.addToNode(key, new Value(valueStr));
    }

    public void addAttrPair(String key, Value value) {
        attrHelper.addToNode(key, value);
    }

    /**
     * As with layout pairs, the new Value classifies the string; a key of "id" also updates the id
     * value.
     */
    public void addAttrPair(String key, String valueStr) {
        attrHelper.addToNode(key, new Value(valueStr));
    }

    @Override
    public String toString() {
        // Normal children are listed before absolute ones, whatever the insertion order.
        List<XmlElement> tmp = new ArrayList<>();
        tmp.addAll(subElements);
        tmp.addAll(subAbsoluteElements);
        return String.format("<%s Layout = %s, Attr = %s, Data = %s >\n\t%s\n</%s>",
                viewName, layout.toString(), attr.toString(), data.toString(), tmp.toString(), viewName);
    }

}
