// Stand-in for the China Telecom account SDK's CtSetting: the time limits of a request, in ms.
package cn.com.chinatelecom.account.api;

public class CtSetting {
    final int connTimeout;
    final int readTimeout;
    final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
