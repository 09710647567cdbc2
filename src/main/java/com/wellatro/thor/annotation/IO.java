package com.wellatro.thor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * javax.inject qualifier, kept at runtime, that tells this binding apart from same-typed ones.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface IO {
}
