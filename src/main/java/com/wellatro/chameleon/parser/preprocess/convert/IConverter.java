/*
 * One conversion step: takes an element and returns the element the traversal should continue
 * with.
 */
package com.wellatro.chameleon.parser.preprocess.convert;

import com.wellatro.chameleon.xml.XmlElement;

public interface IConverter {
  XmlElement convert(XmlElement element);
}
