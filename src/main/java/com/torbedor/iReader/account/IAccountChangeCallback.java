package com.torbedor.iReader.account;

/**
 * Hears the account change. Returning false from {@link #onBeforeAccountChange} refuses it.
 */
public interface IAccountChangeCallback {

    boolean onBeforeAccountChange(String oldUserName, String newUserName);

    boolean onAfterAccountChange(String oldUserName, String newUserName);
}
