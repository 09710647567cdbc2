/*
 * Maps contentMode keywords to ImageView.ScaleType values through a static map that all instances
 * share. canAppliedTo fills the map on first use and then checks the key, and apply looks the key
 * up.
 */
package com.wellatro.chameleon.view.imageview.value;

import android.widget.ImageView;

import com.wellatro.chameleon.IValueParser;

import java.util.HashMap;
import java.util.Map;

public class ScaleTypeValueParser implements IValueParser<ImageView.ScaleType> {
    /**
     * Left empty until canAppliedTo first calls load.
     */
    private static final Map<String, ImageView.ScaleType> constantMapping = new HashMap<>();

    @Override
    public final boolean canAppliedTo(String valueStr) {
        if (constantMapping.isEmpty()) {
            load();
        }
        // Keys are case-sensitive, so "Center" is rejected while "center" is accepted.
        return constantMapping.containsKey(valueStr);
    }

    @Override
    public final ImageView.ScaleType apply(String valueStr) {
        // apply does not load the map, so calling it before any canAppliedTo returns null.
        return constantMapping.get(valueStr);
    }

    private void load() {
        // Example: "scaleAspectFill" maps to CENTER_CROP and "topLeft" maps to FIT_START.
        constantMapping.put("scaleToFill", ImageView.ScaleType.FIT_XY);
        constantMapping.put("scaleAspectFit", ImageView.ScaleType.FIT_CENTER);
        constantMapping.put("scaleAspectFill", ImageView.ScaleType.CENTER_CROP);
        constantMapping.put("topLeft", ImageView.ScaleType.FIT_START);
        constantMapping.put("bottomRight", ImageView.ScaleType.FIT_END);
        constantMapping.put("center", ImageView.ScaleType.CENTER);
        constantMapping.put("matrix", ImageView.ScaleType.MATRIX);
    }

}
