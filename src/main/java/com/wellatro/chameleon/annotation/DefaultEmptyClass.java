package com.wellatro.chameleon.annotation;

/**
 * 注解里默认不支持Class为null, 所以定义的一个空类， 该类不能用于业务逻辑中
 */
public class DefaultEmptyClass {
}
