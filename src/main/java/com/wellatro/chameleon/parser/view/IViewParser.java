/*
 * Contract for building a view from an XmlElement and later re-applying its attributes, layout
 * params or data to an existing view.
 */
package com.wellatro.chameleon.parser.view;

import android.content.Context;
import android.view.View;

import com.wellatro.chameleon.parser.layout.IViewLayoutParamsParserFactory;
import com.wellatro.chameleon.xml.XmlElement;

public interface IViewParser<T extends View> {
    T construct(Context context, XmlElement xmlElement);

    void rebindAttribute(XmlElement xmlElement, T view);

    void rebindLayoutParams(XmlElement xmlElement, T view);

    void bindData(XmlElement xmlElement, T view);

    /**
     * Must be called before construct or rebindLayoutParams, which both use the factory.
     */
    void setViewLayoutParamsParserFactory(IViewLayoutParamsParserFactory viewLayoutParamsParserFactory);
}
