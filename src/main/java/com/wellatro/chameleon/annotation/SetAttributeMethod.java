/*
 * Holds a reflected Method together with the view class it applies to, the value class it takes
 * and the IValueParser class for that value. All fields are public and can be reassigned after
 * construction.
 */
package com.wellatro.chameleon.annotation;

import com.wellatro.chameleon.IValueParser;

import java.lang.reflect.Method;

public class SetAttributeMethod {
    public Method method;
    public Class<?> view;
    public Class<?> value;
    public Class<? extends IValueParser> valueParser;

    public SetAttributeMethod(Method method, Class<?> view, Class<?> value, Class<? extends IValueParser> valueParser) {
        this.method = method;
        this.view = view;
        this.value = value;
        this.valueParser = valueParser;
    }
}
