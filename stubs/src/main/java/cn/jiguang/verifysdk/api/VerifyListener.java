// Stand-in for the carrier sign-in SDK's login callback (a sign-in service, not rebuilt).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
