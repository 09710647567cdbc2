/*
 * Abstract DataPersistence stored under the name "account"; subclasses supply the
 * IAccountDataPersistence methods.
 */
package com.wellatro.account.api;

import com.wellatro.data.DataPersistence;

public abstract class AccountDataPersistence extends DataPersistence implements IAccountDataPersistence {

    public AccountDataPersistence() {
        super("account");
    }

}
