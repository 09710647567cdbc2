/*
 * Chooses the layout-params parser that fits a given XML element.
 */
package com.wellatro.chameleon.parser.layout;

import com.wellatro.chameleon.xml.XmlElement;

public interface IViewLayoutParamsParserFactory {

    ILayoutParamsParser getLayoutParamsParser(XmlElement xmlElement);
}
