package com.wellatro.beehive.annotation.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier that marks the debug flag binding
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DebugFlag {
}
