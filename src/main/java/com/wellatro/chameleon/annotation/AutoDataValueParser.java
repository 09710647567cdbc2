/*
 * Marks a field as the source of displayed data, naming its attribute and its input and output
 * classes; retained in class files but not visible to runtime reflection.
 */
package com.wellatro.chameleon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为某个字段添加自动化展示，使用该字段作为数据展示
 *   name为该字段对应的属性名
 *   inputClz为输入类型
 *   outputClz为该字段对应的类型
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface AutoDataValueParser {
    public String name();

    public Class inputClz();

    public Class outputClz();
}
