/*
 * Folds an element's background-related attributes into a single bg attribute, skipping Image
 * views and elements that already have bg.
 */
package com.wellatro.chameleon.parser.preprocess.convert.view;

import com.wellatro.chameleon.parser.preprocess.convert.IConverter;
import com.wellatro.chameleon.view.view.ViewConstants;
import com.wellatro.chameleon.xml.AttrNode;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.chameleon.xml.XmlElement;

import java.util.Iterator;
import java.util.Map;

/**
 * 将background 相关整合为bg属性
 */
public class AddBgAttrConverter implements IConverter {

  @Override
  public XmlElement convert(XmlElement element) {
    if ("Image".equals(element.getViewName())) {
      return element;
    }
    AttrNode attrNode = element.getAttr();
    Map<String, Value> attrParameters = attrNode.getAttrParameters();
    if (attrParameters.containsKey("bg")) {
      return element;
    }
    // 整合背景相关属性
    Iterator<Map.Entry<String, Value>> it = attrParameters.entrySet().iterator();
    StringBuilder bgAttrValueBuilder = new StringBuilder();
    while (it.hasNext()) {
      Map.Entry<String, Value> entry = it.next();
      String atrrName = entry.getKey();
      String attrValue = entry.getValue().valueStr;
      if (ViewConstants.BG_SET.contains(atrrName)) {
        // Removed through the iterator so the map can change during the loop; folded attributes no
        // longer appear on their own.
        it.remove();
        // Each match becomes name:value followed by a comma, in the map's iteration order; for
        // example matching attributes a=1 and b=2 give a:1,b:2, with a trailing comma.
        bgAttrValueBuilder.append(atrrName + ":" + attrValue);
        bgAttrValueBuilder.append(",");
      }
    }
    // When nothing matched, the marker EMPTY_BG is stored, so every element passed through here
    // ends up with a bg key and a later visit returns at the containsKey check.
    element.addAttrPair("bg", bgAttrValueBuilder.length() > 0 ? bgAttrValueBuilder.toString() : "EMPTY_BG");
    return element;
  }
}
