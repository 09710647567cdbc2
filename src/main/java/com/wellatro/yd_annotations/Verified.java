package com.wellatro.yd_annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记已通过测试的类
 */

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface Verified {
}
