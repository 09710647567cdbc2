/*
 * Contract for installing layout params on a view from a node, and for later rebinding their
 * calculated values.
 */
package com.wellatro.chameleon.parser.layout;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.chameleon.xml.LayoutNode;

public interface ILayoutParamsParser<LayoutParams extends ViewGroup.MarginLayoutParams> {

    void setLayoutParams(View view, LayoutNode layoutNode);

    void rebindLayoutParams(View view, LayoutNode layoutNode);
}
