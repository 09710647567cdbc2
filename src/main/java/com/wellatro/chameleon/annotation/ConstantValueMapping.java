/*
 * Field annotation that pairs a field with a constant by name and category; it is kept in class
 * files but not readable at runtime.
 */
package com.wellatro.chameleon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将一个常量值与一个字段相对应
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface ConstantValueMapping {
    public String name();

    public String category();
}
