package cn.zenbedex.android.shell.util;

import android.content.Context;
import android.text.TextUtils;

public class NativeLibLoader {
    public static String loadNative(Context c) {
        try {
            if (c == null)
                return StringDecryptor.decrypt("", "", "");
            String dir = c.getApplicationInfo().nativeLibraryDir;
            if (TextUtils.isEmpty(dir))
                return StringDecryptor.decrypt("", "", "");
            java.lang.System.load(dir + StringDecryptor.decrypt("", "", ""));
            return StringDecryptor.decrypt("", "", "");
        } catch (Throwable t) {
            return StringDecryptor.decrypt("", "", "") + t.getMessage();
        }
    }
}
