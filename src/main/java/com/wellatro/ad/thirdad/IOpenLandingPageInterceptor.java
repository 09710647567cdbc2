/*
 * A single-method hook; Ad360Interceptor's version returns true only when its deep link opened.
 */
package com.wellatro.ad.thirdad;

public interface IOpenLandingPageInterceptor {
    boolean doSomeThing();
}
