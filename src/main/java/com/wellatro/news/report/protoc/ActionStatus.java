/*
 * Names int codes for an action's outcome, from unknown at 0 to authentication error at 4.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionStatus {

    int UNKNOW = 0;
    int OK = 1;
    int USER_CANCEL = 2;
    int SERVER_ERROR = 3;
    int AUTH_ERROR = 4;
}
