/*
 * Step numbers for a purchase: login, order, pay and done, one to four.
 */
package app.fee;

public interface PurchaseState {
    public static final int STATE_LOGIN = 1;
    public static final int STATE_ORDER = 2;
    public static final int STATE_PAY = 3;
    public static final int STATE_DONE = 4;
}
