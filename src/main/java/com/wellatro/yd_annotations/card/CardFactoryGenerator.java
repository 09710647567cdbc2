/*
 * Type-level marker with RUNTIME retention, unlike the other card annotations, so reflection can
 * detect it.
 */
package com.wellatro.yd_annotations.card;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CardFactoryGenerator {
}
