/*
 * Shared, mutable primary color, parsed from an ARGB hex string when the class loads.
 */
package com.wellatro.refreshcomponent;

import android.graphics.Color;

public class RefreshComponent {
    public static int primaryColor = Color.parseColor("#ffed2626");
}
