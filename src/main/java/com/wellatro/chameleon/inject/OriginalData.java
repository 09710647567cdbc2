/*
 * A qualifier annotation, kept at runtime, that separates one injected binding from others of its
 * type.
 */
package com.wellatro.chameleon.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface OriginalData {
}
