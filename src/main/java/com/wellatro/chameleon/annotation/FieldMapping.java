/*
 * Marker annotation for fields with no members, recorded in class files but not loaded at runtime.
 */
package com.wellatro.chameleon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface FieldMapping {
}
