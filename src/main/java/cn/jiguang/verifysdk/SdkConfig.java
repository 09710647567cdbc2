package cn.jiguang.verifysdk;

/**
 * Switches of the carrier sign-in code: debugEnabled lets VerifyLogger write its debug, info and
 * warning lines (JVerificationInterface.setDebugMode sets it).
 */
public final class SdkConfig {

    public static volatile boolean debugEnabled;

    private SdkConfig() {
    }
}
