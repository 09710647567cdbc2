/*
 * Type-level marker annotation with CLASS retention, so reflection cannot see it at runtime.
 */
package com.wellatro.yd_annotations.abtest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ABTest {
}
