/*
 * Integer result codes for account operations, where zero means success and every failure or
 * cancellation is negative.
 */
package com.wellatro.account.api.data;

public interface BaseAccountUtilErrorCode {
    int ERR_FAILED = -1;
    int ERR_SUCCESS = 0;
    int ERR_CANCELLED = -2;
    int ERR_GUEST_ACC_EXIST = -4;
    int ERROR_GUEST_IP_BLOCK = -5;
    int ERROR_GUEST_BLOCK = -6;
    int ERROR_GUEST_TOK_BLOCK = -7;
}
