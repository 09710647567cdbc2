/*
 * Defines the shared error codes 10001 to 10008, each paired with a message in an Error object.
 * The instances are static, so every caller that reads one gets the same object.
 */
package com.wellatro.ads;

/**
 * Error constants
 */
public final class Errors {
    public static final Error ERR_TIMEOUT = new Error(10001, "request time out");
    public static final Error ERR_INVALID_PARAMS = new Error(10002, "invalid parameters");
    public static final Error ERR_VIDEO_ERROR = new Error(10003, "video play error");

    public static final Error ERR_AD_LOAD_ERROR = new Error(10004,"failed to load ad");
    public static final Error ERR_AD_SHOW_ERROR = new Error(10005,"failed to show ad");
    public static final Error ERR_AD_INIT_ERROR = new Error(10006,"failed to initialize");
    public static final Error ERR_AD_NOT_READY_ERROR = new Error(10007,"no ad sdk is ready");
    public static final Error ERR_AD_NOT_IMPLEMENTED = new Error(10008,"method not implemented");



    /**
     * Pairs a numeric code with a message; the getters return the public fields as they are.
     */
    public static class  Error {
        public int error;
        public String message;

        public Error(int error, String message) {
            this.error = error;
            this.message = message;
        }

        public int getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }
    };
}
