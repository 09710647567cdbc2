package com.wellatro.thor.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * javax.inject scope kept at runtime; marked bindings share one instance per scope.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface UserScope {
}
