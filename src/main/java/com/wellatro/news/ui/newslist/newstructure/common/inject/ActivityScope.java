/*
 * Declares a javax.inject scope annotation named ActivityScope, retained at runtime.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
