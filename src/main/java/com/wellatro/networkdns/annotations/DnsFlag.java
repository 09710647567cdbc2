package com.wellatro.networkdns.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier of the boolean that turns http DNS resolution on.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DnsFlag {
}
