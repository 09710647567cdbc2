package com.wellatro.chameleon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为某个字段添加自动展示，使用自动展示查找对应的字段解析器，然后调用“setData”设置数据
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface AutoParser {
    /**
     * 属性名称
     * @return
     *   name
     */
    public String name();

    /**
     * 该字段所属类
     */
    public Class type();

    /**
     * 对应Parser ValueParser字段类
     */
    public Class valueParserClz() default DefaultEmptyClass.class;

    /**
     * 对应Parser ValueParser字段类名，String类型
     */
    public String valueParserClzName() default "";
}
