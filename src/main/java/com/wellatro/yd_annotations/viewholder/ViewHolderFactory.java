/*
 * Type annotation with CLASS retention that carries one required category string; reflection
 * cannot read it at runtime.
 */
package com.wellatro.yd_annotations.viewholder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ViewHolderFactory {
    String category();
}
