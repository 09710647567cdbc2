// Stand-in for the China Telecom account SDK's ResultListener: receives a request's JSON answer.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
