package cn.jiguang.verifysdk.util;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts a host only if it exactly and case-sensitively equals checkHost and the session
 * certificate is valid for that host. An empty host, or a null checkHost, always rejects.
 */
public class DefaultHostVerifier implements HostnameVerifier {
    public String checkHost = null;

    public DefaultHostVerifier(String host) {
        this.checkHost = host;
    }

    @Override
    public boolean verify(String hostToVerify, SSLSession sslSession) {
        VerifyLogger.notice("DefaultHostVerifier", "host:" + hostToVerify + ",checkHost:" + checkHost);
        if (TextUtils.isEmpty(hostToVerify)) {
            return false;
        }
        return TextUtils.equals(this.checkHost, hostToVerify)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostToVerify, sslSession);
    }
}
