/*
 * Callback notified at start and then with an outcome, a code and an error message.
 */
package com.torbedor.iReader.account;

public interface ResultCallback
{

    void onStart();

    void onResult(boolean ret, int code, String errorMessage);
}
