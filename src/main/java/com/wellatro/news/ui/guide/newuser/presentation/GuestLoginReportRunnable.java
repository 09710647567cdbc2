/*
 * Sends a guest_login event with the error code, the position and a fixed api value of login.
 */
package com.wellatro.news.ui.guide.newuser.presentation;

import com.wellatro.report.ReportProxy;

import java.util.HashMap;

final class GuestLoginReportRunnable implements Runnable {
    final int errorCode;
    final String position;

    GuestLoginReportRunnable(int errorCode, String position){
        this.errorCode = errorCode;
        this.position = position;
    }

    @Override
    public void run() {
        HashMap<String, String> umengparams = new HashMap<>();
        umengparams.put("errcode", String.valueOf(errorCode));
        umengparams.put("position", position);
        umengparams.put("api", "login");
        ReportProxy.logEvent(null, "guest_login", umengparams);
    }
}
