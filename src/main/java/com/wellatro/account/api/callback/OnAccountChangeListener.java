/*
 * Callback that receives an AccountChangeInfo when an account change is reported.
 */
package com.wellatro.account.api.callback;

public interface OnAccountChangeListener {
    void onAccountChange(AccountChangeInfo accountChangeInfo);
}
