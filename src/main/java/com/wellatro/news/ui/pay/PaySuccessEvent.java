/*
 * Holds a single public anonymous flag, set once through the constructor.
 */
package com.wellatro.news.ui.pay;

public class PaySuccessEvent {
    public boolean anonymous;
    public PaySuccessEvent(boolean anonymous) {
        this.anonymous = anonymous;
    }
}
