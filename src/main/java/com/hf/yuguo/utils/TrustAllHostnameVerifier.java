/*
 * Verifies a hostname by handing it to HttpsURLConnection's default HostnameVerifier and returning
 * that verifier's verdict unchanged.
 */
package com.hf.yuguo.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

//构造hostnameVerifier来验证数字证书
public class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
