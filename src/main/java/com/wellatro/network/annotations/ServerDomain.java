/*
 * Runtime-retained injection qualifier that separates bindings marked with it from other bindings
 * of the same type.
 */
package com.wellatro.network.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ServerDomain {
}
