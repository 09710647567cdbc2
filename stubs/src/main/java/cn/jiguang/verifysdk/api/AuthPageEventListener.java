// Stand-in for the carrier sign-in SDK's auth page event callback (a sign-in service, not rebuilt).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
