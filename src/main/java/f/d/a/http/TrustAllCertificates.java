package f.d.a.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// 信任所有https 证书
public final class TrustAllCertificates implements X509TrustManager {
    @Override
    public void checkClientTrusted(
            X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(
            X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, never null, so callers can iterate without a null check.
        return new X509Certificate[0];
    }
}
