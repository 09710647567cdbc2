/*
 * Gives an element an id from the shared ReserveIdAssigner when it has none.
 */
package com.wellatro.chameleon.parser.preprocess.convert.view;

import com.wellatro.chameleon.parser.preprocess.convert.IConverter;
import com.wellatro.chameleon.utils.ReserveIdAssigner;
import com.wellatro.chameleon.xml.AttrNode;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.chameleon.xml.XmlElement;
import com.wellatro.chameleon.xml.XmlElementConstants;

public class AddIdAttrConverter implements IConverter {

  private ReserveIdAssigner assigner;

  public AddIdAttrConverter(ReserveIdAssigner assigner) {
    this.assigner = assigner;
  }

  @Override
  public XmlElement convert(XmlElement element) {
    AttrNode attrNode = element.getAttr();
    // Compared by reference: only elements whose id is the EMPTY_VALUE instance itself get a
    // reserved id, and an existing id is never replaced.
    if (attrNode.getIdValue() == XmlElementConstants.EMPTY_VALUE) {
      element.addAttrPair("id", new Value(assigner.getReserveId()));
    }
    return element;
  }
}
