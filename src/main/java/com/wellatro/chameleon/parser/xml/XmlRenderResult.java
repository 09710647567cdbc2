/*
 * Holds the root view of a render; RENDER_FAIL, with a null view, marks failure.
 */
package com.wellatro.chameleon.parser.xml;

import android.view.View;

public class XmlRenderResult {
    public static final XmlRenderResult RENDER_FAIL = new XmlRenderResult(null);

    public View rootNativeView;

    public XmlRenderResult(View rootNativeView) {
        this.rootNativeView = rootNativeView;
    }
}
