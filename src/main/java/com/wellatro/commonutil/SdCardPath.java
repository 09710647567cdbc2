package com.wellatro.commonutil;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * qualifier for sdcard path
 */
@Qualifier
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
public @interface SdCardPath {

}
