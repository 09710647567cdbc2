/*
 * Runtime-retained scope annotation; LifecycleModuleManager is marked with it.
 */
package com.wellatro.beehive.annotation.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
