/*
 * Finds the ResponseBodyWrapper behind a body that Retrofit hands to converters. It returns the
 * body itself when the body already is the wrapper, and otherwise reads the private delegate field
 * of Retrofit's exception-catching body through reflection.
 */
package com.wellatro.network.converter;

import com.wellatro.network.bean.reponse.ResponseBodyWrapper;

import java.lang.reflect.Field;

import okhttp3.ResponseBody;

public final class ResponseBodyWrapperConverter {
    /**
     * The reflected field is looked up on first use and then reused for later calls.
     */
    private static Field delegateField;

    public static ResponseBodyWrapper convert(ResponseBody value) {
        ResponseBody result = null;
        if (value instanceof ResponseBodyWrapper) {
            result = value;
        } else {
            try {
                if (delegateField == null) {
                    delegateField = Class.forName("retrofit2.OkHttpCall$ExceptionCatchingResponseBody").getDeclaredField("delegate");
                    // The delegate field is private, so access checks are switched off before it
                    // is read.
                    delegateField.setAccessible(true);
                }
                result = (ResponseBody) delegateField.get(value);
            } catch (ClassNotFoundException e) {
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }
        // If a reflective step failed, result is still null and null is returned, so callers must
        // handle null, for example by using an empty API name.
        return (ResponseBodyWrapper) result;
    }
}
