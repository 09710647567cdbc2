/*
 * Names a setter by string instead of a Method, with a key, view class, value class and
 * IValueParser class. WellatroBindingDataMethodProvider builds one for setData on
 * ReadStateTitleView, with an empty key and a String value.
 */
package com.wellatro.chameleon.annotation;

import com.wellatro.chameleon.IValueParser;

public class SetAttributeMethodInfo {

    public String methodName;

    public String key;

    public Class<?> view;

    public Class<?> value;

    public Class<? extends IValueParser> valueParser;

    public SetAttributeMethodInfo(String methodName, String key, Class<?> view, Class<?> value, Class<? extends IValueParser> valueParser) {
        this.methodName = methodName;
        this.key = key;
        this.view = view;
        this.value = value;
        this.valueParser = valueParser;
    }

}
