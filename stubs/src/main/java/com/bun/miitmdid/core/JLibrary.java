// Stand-in for the MSA device-id SDK's JLibrary, whose native part is not rebuilt: initialising it
// does nothing.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
