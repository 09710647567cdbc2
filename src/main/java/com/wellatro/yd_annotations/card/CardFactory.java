/*
 * Type annotation with CLASS retention that names a card category and the content types it shows;
 * reflection cannot read it at runtime.
 */
package com.wellatro.yd_annotations.card;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface CardFactory {
    String category();

    /**
     * 展示卡片的类型
     */
    String[] contentType();
}
