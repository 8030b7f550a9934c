/*
 * Hostname checks go entirely to HttpClient.verifyHostname, so this class adds no rule of its own.
 * The private constructor leaves INSTANCE as the one shared, stateless verifier.
 */
package app.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

// 按平台默认规则校验域名
public final class PlatformHostnameVerifier implements HostnameVerifier {

    /**
     * Only INSTANCE exists; getClient installs it as the hostname verifier.
     */
    private PlatformHostnameVerifier() {
        // Prevent object creation outside of this class.
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpClient.verifyHostname(hostname, session);
    }

    public static final PlatformHostnameVerifier INSTANCE = new PlatformHostnameVerifier();
}
