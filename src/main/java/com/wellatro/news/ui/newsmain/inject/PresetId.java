/*
 * Runtime-retained qualifier annotation that tells apart injected bindings sharing one type.
 */
package com.wellatro.news.ui.newsmain.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PresetId {
}
