/*
 * Common view of a login result: the parsed account and its session cookie.
 */
package com.wellatro.account.api.response;

import com.wellatro.news.data.HipuAccount;

public interface ILoginResponse {

    HipuAccount getAccount();

    String getCookie();
}
