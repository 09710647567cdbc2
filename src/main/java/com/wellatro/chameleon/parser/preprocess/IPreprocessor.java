/*
 * Contract for a pass that works on a parsed XmlElement tree, starting from its root.
 */
package com.wellatro.chameleon.parser.preprocess;

import com.wellatro.chameleon.xml.XmlElement;

public interface IPreprocessor {
  void process(XmlElement root);
}
