// Stand-in for the carrier sign-in SDK's pre-login callback (a sign-in service, not rebuilt).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content, String securityNum, String operator);
}
