/*
 * Signals that a fetched profile belongs to an account flagged as deleted, raised as a data-fetch
 * failure with an empty message.
 */
package com.wellatro.news.profile.data.exception;

import com.wellatro.thor.domain.exception.BaseFetchDataFailException;

public class AccountDeletedException extends BaseFetchDataFailException {
    private static final long serialVersionUID = -9034479981064197514L;

    public AccountDeletedException() {
        super("");
    }
}
