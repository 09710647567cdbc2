package com.wellatro.news.report;

import com.wellatro.news.report.protoc.LoginWay;

/**
 * The account's login way (LoginWay codes, as the login screens store them) as the online log's
 * login status, which takes the same codes 0 to 10; any other code is reported as unknown.
 */
public final class LoginWayTransformer {

    private LoginWayTransformer() {
    }

    public static int toOnlineReportLoginWay(int loginWay) {
        return loginWay >= LoginWay.LOGINWAY_UNKNOWN && loginWay <= LoginWay.CMCC_LOGIN ? loginWay : LoginWay.LOGINWAY_UNKNOWN;
    }
}
