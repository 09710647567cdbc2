/*
 * Names five kinds of account action, from login to phone binding and verification.
 */
package com.torbedor.iReader.account;

public enum AccountActionType
{
    LOGIN, CHANGE_PWD, BIND_PHONE, NEED_VERIFY, NEED_BIND
}
