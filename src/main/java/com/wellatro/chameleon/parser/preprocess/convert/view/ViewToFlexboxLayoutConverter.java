/*
 * Renames a View to FlexboxLayout only when it has child elements; a View without children keeps
 * its name.
 */
package com.wellatro.chameleon.parser.preprocess.convert.view;

import com.wellatro.chameleon.parser.preprocess.convert.IConverter;
import com.wellatro.chameleon.xml.XmlElement;

/**
 * 将View转换为FlexboxLayout，View约束为有子节点
 */
public class ViewToFlexboxLayoutConverter implements IConverter {

  @Override
  public XmlElement convert(XmlElement element) {
    if ("View".equals(element.getViewName()) && !element.getSubElements().isEmpty()) {
      element.setViewName("FlexboxLayout");
    }
    return element;
  }
}
