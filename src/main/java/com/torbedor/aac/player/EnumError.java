package com.torbedor.aac.player;

/**
 * Why reading audio data failed, with the error code players report.
 */
public enum EnumError {
    DATA_BAD(1, "bad audio data"),
    NET_CONNECT_FAIL(2, "network connection failed"),
    WAIT_NET_DATA(3, "waiting for network data"),
    READ_AT_CANCEL(4, "read cancelled");

    public final int code;
    public final String msg;

    EnumError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
