package com.torbedor.iReader.tools;

import com.torbedor.iReader.DB.SPHelperTemp;

/**
 * Whether the shelf's sign-in view shows the read time; the server's init answer sets it.
 */
public class SignSwitch {

    public static final String KEY = "sign_switch";

    public static boolean isOn() {
        return SPHelperTemp.getInstance().getBoolean(KEY, false);
    }
}
