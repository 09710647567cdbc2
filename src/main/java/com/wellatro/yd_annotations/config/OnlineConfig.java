/*
 * Type-level marker annotation without members; its CLASS retention keeps it out of reach of
 * runtime reflection.
 */
package com.wellatro.yd_annotations.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface OnlineConfig {
}
