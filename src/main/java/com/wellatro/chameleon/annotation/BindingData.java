/*
 * Method annotation, declared inherited and class-retained, that tags a data-binding method with
 * an optional XML attribute name, empty by default.
 */
package com.wellatro.chameleon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface BindingData {

    /**
     * xml属性。如class, 可传空。
     * @return 单个的xml属性 String
     */
    String attr() default "";
}
