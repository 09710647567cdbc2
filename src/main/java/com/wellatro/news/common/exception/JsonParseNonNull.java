/*
 * Marks fields that CheckUtil.checkJsonParse validates at run time; value prefixes the failure
 * message, and the ban values name a forbidden String, int or long.
 */
package com.wellatro.news.common.exception;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonParseNonNull {
    String value() default "JsonField is null";
    String banString() default "";
    // With the default 0, an annotated int or long field fails while it holds zero, unless another
    // value is banned.
    int banInt() default 0;
    long banLong() default 0;
}
