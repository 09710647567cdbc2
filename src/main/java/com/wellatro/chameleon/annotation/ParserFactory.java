/*
 * Type annotation naming, as strings, a value parser and the fields of the class it parses and
 * depends on; retained in class files only.
 */
package com.wellatro.chameleon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ParserFactory {
    /**
     * 当前ValueParser
     */
    String name();

    /**
     * 该ValueParser解析和依赖类中的字段
     */
    String param();
}
