/*
 * Accepts any string and turns it into a local web page path through ResourceManager, passing the
 * name through unchanged.
 */
package com.wellatro.chameleon.value;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.control.ResourceManager;

public class LocalWebFilePathValueParser implements IValueParser<String> {
    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public String apply(String valueStr) {
        return ResourceManager.getInstance().getWebPagePath(valueStr);
    }
}
