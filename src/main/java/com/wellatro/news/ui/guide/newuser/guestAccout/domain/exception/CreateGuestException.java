/*
 * Checked exception that carries the failed LoginResponse, so error handlers can read its code,
 * message and attempt count.
 */
package com.wellatro.news.ui.guide.newuser.guestAccout.domain.exception;

import com.wellatro.news.data.LoginResponse;

public class CreateGuestException extends Exception {
    private static final long serialVersionUID = 5709193212545254677L;
    public final LoginResponse loginResponse;

    public CreateGuestException(LoginResponse response) {
        this.loginResponse = response;
    }
}
