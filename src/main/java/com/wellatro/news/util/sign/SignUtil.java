/*
 * Produces tokens and credit strings through native code loaded once, on demand, from the util
 * library. checkJniLoaded runs before each native call; sign and getToken turn load failures and
 * the native "Error!" result into JNIException, while encryptCredits falls back to
 * FastJavaSignUtil when the native path fails.
 */
package com.wellatro.news.util.sign;

import android.content.Context;
import android.support.annotation.NonNull;

import com.getkeepsafe.relinker.ReLinker;

import java.util.concurrent.atomic.AtomicBoolean;

public class SignUtil {

    private static final String TAG = SignUtil.class.getSimpleName();
    /**
     * Set only after a successful load, so a failed load is retried on the next call.
     */
    private static AtomicBoolean sLoadedNative = new AtomicBoolean(false);

    public static String getToken(@NonNull Context context, long uid, @NonNull String deviceId) throws JNIException {
        checkNull(context, "Context cannot be null.");
        checkNull(deviceId, "Device id cannot be null.");
        // The signed text is the uid and device id joined by two underscores, e.g. uid 42 and
        // device abc give 42__abc.
        return sign(context, String.valueOf(uid) + "__" + deviceId);
    }

    /**
     * Double-checked: the lock is taken only while the library is not loaded, and the second check
     * stops two threads from loading it twice. Any Throwable from ReLinker is wrapped, so callers
     * handle one checked type.
     */
    private static void checkJniLoaded(@NonNull Context context) throws JNIException {
        if (sLoadedNative.get()) return;

        synchronized (SignUtil.class) {
            try {
                if (!sLoadedNative.get()) {
                    ReLinker.loadLibrary(context, "util");
                    sLoadedNative.set(true);
                }
            } catch (Throwable t) {
                throw new JNIException("Cannot load library util.so", t);
            }
        }
    }

    public static String sign(@NonNull Context context, @NonNull String data) throws JNIException {
        checkNull(context, "Context cannot be null.");
        checkNull(data, "Data cannot be null.");
        checkJniLoaded(context);
        String sign = signInternal(context, data);
        // The native side reports failure by returning the text Error!, which is turned into an
        // exception here.
        if ("Error!".equals(sign)) {
            throw new JNIException("Error!");
        }
        return sign;
    }

    public static String encryptCredits(@NonNull Context context, @NonNull String uid, @NonNull String deviceId) {
        checkNull(context, "Context cannot be null.");
        checkNull(uid, "Username cannot be null.");
        checkNull(uid, "Password cannot be null.");

        String encryptCredit = "";
        boolean hasError = false;
        try {
            checkJniLoaded(context);
            encryptCredit = encryptCreditInternal(context, uid, deviceId);
            if (encryptCredit == null) {
                hasError = true;
            }
        } catch (JNIException e) {
            e.printStackTrace();
            hasError = true;
        }
        // Falls back when loading fails or the native call returns null; the fallback itself may
        // return null.
        if (hasError) {
            encryptCredit = FastJavaSignUtil.encryptCredits(uid, deviceId);
        }
        return encryptCredit;
    }

    private static void checkNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    private static native String encryptCreditInternal(Context context, String username, String password) throws JNIException;

    private static native String signInternal(Context context, String userInfo);
}
