/*
 * Runtime-retained javax.inject scope; bindings marked with it keep one instance per component.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MiGuScope {
}
