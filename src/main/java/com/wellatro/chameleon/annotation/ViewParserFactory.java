/*
 * Type annotation giving the XML node name and the parent node category that a view parser
 * handles; retained in class files only.
 */
package com.wellatro.chameleon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ViewParserFactory {

    /**
     * XML节点名称
     * @return node名称
     */
    String viewName();


    /**
     * 父节点名称
     * @return 父节点
     */
    String category();

}
