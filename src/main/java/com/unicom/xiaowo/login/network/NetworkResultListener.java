package com.unicom.xiaowo.login.network;

import android.net.Network;

/**
 * Told once whether the cellular network could be used for a request: with the network to bind
 * to from API 21 on (null before, or when it failed).
 */
public interface NetworkResultListener {
    void onResult(boolean success, Network network);
}
