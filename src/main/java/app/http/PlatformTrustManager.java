/*
 * Server certificate chains are checked by the platform's default X509 trust manager, which is
 * looked up afresh on every call. checkClientTrusted does nothing, and getAcceptedIssuers lists no
 * issuers.
 */
package app.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// 服务端证书按系统默认规则校验
public final class PlatformTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(
            X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(
            X509Certificate[] chain, String authType) throws CertificateException {
        // Same check the platform's default trust manager applies.
        TrustManagerFactory factory;
        try {
            factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store, the same
            // anchors the system trust manager uses.
            factory.init((KeyStore) null);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Lookup or init failures are rethrown as CertificateException, so a setup problem
            // rejects the chain instead of letting it through.
            throw new CertificateException(e);
        }
        ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, never null, so callers can iterate without a null check.
        return new X509Certificate[0];
    }
}
