/*
 * Walks an XmlElement tree depth-first in pre-order. Each element passes through every converter
 * in turn, each one receiving the previous one's result, and then the walk descends into the
 * children of the element the last converter returned.
 */
package com.wellatro.chameleon.parser.preprocess;

import com.wellatro.chameleon.parser.preprocess.convert.IConverter;
import com.wellatro.chameleon.xml.XmlElement;

import java.util.List;

public class XmlElementTreeTraversal {

  private IConverter[] converters;

  private XmlElement root;

  public XmlElementTreeTraversal(XmlElement root) {
    this.root = root;
  }

  /**
   * Must be called before traversal, since the converter array is read without a null check.
   */
  public void setConverter(IConverter... converters) {
    this.converters = converters;
  }

  public void traversal() {
    XmlElement startPoint = root;
    // Keeps the element returned for the root, which differs from the start element when a
    // converter wrapped a root that had no parent.
    root = _traversal(startPoint);
  }

  private XmlElement _traversal(XmlElement element) {
    if (element == null) {
      return element;
    }

    int subIndex = 0;

    for (int converterIndex = 0; converterIndex < converters.length; converterIndex ++) {
      element = converters[converterIndex].convert(element);
    }

    List<XmlElement> subElements = element.getSubElements();
    if (!subElements.isEmpty()) {
      for (; subIndex < subElements.size(); subIndex ++) {
        XmlElement e = subElements.get(subIndex);
        // The element returned for a child is dropped, so a converter that replaces a child must
        // put the replacement into the parent's list itself.
        _traversal(e);
      }
    }
    return element;
  }
}
