/*
 * Renames each FLContainer element to FlexboxLayout, leaving its attributes, layout and children
 * as they are.
 */
package com.wellatro.chameleon.parser.preprocess.convert.view;

import com.wellatro.chameleon.parser.preprocess.convert.IConverter;
import com.wellatro.chameleon.xml.XmlElement;

/**
 * 将FLContainer转换为FlexboxLayout
 */
public class FLContainerToFlexboxLayoutConverter implements IConverter {

  @Override
  public XmlElement convert(XmlElement element) {
    if ("FLContainer".equals(element.getViewName())) {
      element.setViewName("FlexboxLayout");
    }
    return element;
  }
}
