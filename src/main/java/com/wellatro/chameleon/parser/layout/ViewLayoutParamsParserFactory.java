/*
 * Picks one of three layout-params parsers from the element's layout type.
 */
package com.wellatro.chameleon.parser.layout;

import com.wellatro.chameleon.xml.XmlElement;

public class ViewLayoutParamsParserFactory implements IViewLayoutParamsParserFactory {
    /**
     * The factory holds one instance of each parser and reuses it for every element, so compilers
     * set on a parser apply to all views it handles.
     */
    FlexboxLayoutParamsParser flexLayoutParamsParser = new FlexboxLayoutParamsParser();
    ConstraintLayoutParamsParser constraintLayoutParamsParser = new ConstraintLayoutParamsParser();
    MarginLayoutParamsParser marginLayoutParamsParser = new MarginLayoutParamsParser();

    public ViewLayoutParamsParserFactory() {
    }

    public ILayoutParamsParser getLayoutParamsParser(XmlElement xmlElement) {
        // Type 2 selects the constraint parser, 0 selects the margin parser, and any other value
        // falls back to Flexbox.
        return (ILayoutParamsParser) (xmlElement.getLayoutType() == 2 ?
                this.constraintLayoutParamsParser : (xmlElement.getLayoutType() == 0 ?
                this.marginLayoutParamsParser : this.flexLayoutParamsParser));
    }
}
