/*
 * Wraps any element that reports a max or min width or height, unless its layout type is 1, in a
 * new FlexboxLayout that takes its place under its parent. The wrapper receives each of the
 * element's layout param entries as a layout pair and is returned. The traversal therefore runs
 * the remaining converters on the wrapper and then visits the original element as its child.
 */
package com.wellatro.chameleon.parser.preprocess.convert.view;

import com.wellatro.chameleon.parser.preprocess.convert.IConverter;
import com.wellatro.chameleon.xml.LayoutNode;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.chameleon.xml.XmlElement;

import java.util.Iterator;
import java.util.Map;

/**
 * <b>Description</b>: 当Root节点含有最大、最小值属性时，用FlexboxLayout作最外层，将Root节点作为其唯一子节点
 */
public class AddAdditionalFlexboxLayoutWhenRootHasMaxMinWidthHeightConverter implements IConverter {

  private XmlElement flexboxLayoutElement;

  private XmlElement originalElement;

  private XmlElement originalParentElement;

  @Override
  public XmlElement convert(XmlElement element) {
    // The traversal visits the wrapped element next, as the wrapper's child: it is not wrapped again.
    if (element.getLayoutType() == 1 || !element.hasMaxMinWidthHeight() || element == originalElement) {
      return element;
    }
    originalElement = element;
    // The parent has to be read here, before _convert makes the wrapper the element's parent.
    originalParentElement = element.getParentElement();
    _convert();
    return flexboxLayoutElement;
  }

  private void _convert() {
    flexboxLayoutElement = new XmlElement();
    flexboxLayoutElement.setViewName("FlexboxLayout");
    LayoutNode originalLayout = originalElement.getLayout();
    Map<String, Value> layoutParams = originalLayout.getLayoutParamsParis();
    Iterator<Map.Entry<String, Value>> it = layoutParams.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, Value> entry = it.next();
      String key = entry.getKey();
      Value value = entry.getValue();
      flexboxLayoutElement.addLayoutPair(key, value);
    }
    // A root element has no parent to update; the wrapper then becomes the new top element, which
    // convert returns.
    if (originalParentElement != null) {
      // Replacement comes before the element is attached to the wrapper, so the parent still holds
      // the original element to find.
      originalParentElement.replaceSubElementWithNewOne(originalElement, flexboxLayoutElement);
    }
    flexboxLayoutElement.addSubElement(originalElement);
    originalElement.setParentElement(flexboxLayoutElement);
  }
}
