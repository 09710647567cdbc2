/*
 * Holds a single static method taking an Activity; its body performs no action.
 */
package com.wellatro.xiaomi.update;

import android.app.Activity;

public class UpdateUtil {

    public static void xiaomiUpdate(Activity activity) {
    }
}
