/*
 * Declares a javax.inject qualifier, retained at runtime and documented, that separates bindings
 * of one type.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TalkId {
}
