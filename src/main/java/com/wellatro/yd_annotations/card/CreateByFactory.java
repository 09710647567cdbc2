/*
 * Type annotation with CLASS retention that gives a card's createBy value and the content types it
 * shows; reflection cannot read it at runtime.
 */
package com.wellatro.yd_annotations.card;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface CreateByFactory {
    /**
     * 指定卡片的createBy
     */
    String createBy();

    /**
     * 展示卡片的类型
     */
    String[] contentType();
}
