/*
 * Signals an account information change, optionally with a flag to show a coin toast and a coin
 * count.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class AccountInformationChangeEvent implements IBaseEvent {

    private final boolean showCoinToast;
    private int coinNum;

    /**
     * The no-argument form leaves showCoinToast false and coinNum at the int default of zero, so
     * receivers see no toast and a count of 0.
     */
    public AccountInformationChangeEvent() {
        this.showCoinToast = false;
    }

    public AccountInformationChangeEvent(boolean showCoinToast, int coinNum) {
        this.showCoinToast = showCoinToast;
        this.coinNum = coinNum;
    }

    public boolean ShowCoinToast() {
        return showCoinToast;
    }

    public int getCoinNum() {
        return coinNum;
    }
}
