/*
 * Wraps two classes whose names are Base64-decoded when the class loads, and calls their members
 * by reflection. getCipher creates an instance for a transformation name, and newParamSpec builds
 * a parameter object from bytes. initCipher calls init with a mode, key and that parameter object,
 * and doFinal processes the input. Instances travel as plain Object, and callers use them in that
 * order: create, init, then doFinal.
 */
package cn.jiguang.verifysdk.util;

import android.util.Base64;

import java.lang.reflect.Method;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

public class ReflectCipher {
    private static String cipherClassName = new String(Base64.decode("amF2YXguY3J5cHRvLkNpcGhlcg==", 2));
    private static String paramSpecClassName = new String(Base64.decode("amF2YXguY3J5cHRvLnNwZWMuSXZQYXJhbWV0ZXJTcGVj", 2));
    private static Class<?> cipherClass;
    private static Class<?> paramSpecClass;

    static {
        // A missing class is only printed. If the first lookup fails, the second is never tried,
        // so both fields can stay null and later calls throw NullPointerException.
        try {
            cipherClass = Class.forName(cipherClassName);
            paramSpecClass = Class.forName(paramSpecClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Object getCipher(String transformation) throws Throwable {
        // The Method is looked up again on every call. Exceptions thrown by the invoked method
        // arrive wrapped in InvocationTargetException.
        Method method = cipherClass.getDeclaredMethod("getInstance", String.class);
        return method.invoke(cipherClass, transformation);
    }

    public static final Object newParamSpec(byte[] bytes) throws Throwable {
        return paramSpecClass.getConstructor(byte[].class).newInstance(bytes);
    }

    public static final void initCipher(Object cipher, int opmode, Key key, Object paramSpec) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("init", int.class, Key.class, AlgorithmParameterSpec.class);
        method.invoke(cipher, opmode, key, paramSpec);
    }

    public static final byte[] doFinal(Object cipher, byte[] input) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("doFinal", byte[].class);
        return (byte[]) method.invoke(cipher, input);
    }
}
