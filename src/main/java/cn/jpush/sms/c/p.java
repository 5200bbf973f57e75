/*
 * Builds a TLS trust manager that trusts only the one PEM certificate embedded in the constructor,
 * and pairs it with a host-name check. The constructor parses that certificate and places it in an
 * empty in-memory key store. It then keeps, in field a, the first X509TrustManager that the
 * platform factory builds for that store. Server-chain checks and the accepted-issuer list are
 * passed on to that manager. verify accepts a host only when its name starts with "sdk.sms" and
 * the platform's default hostname verifier, held in b, also accepts it. Because the class
 * implements both interfaces, one instance can act as an HTTPS connection's trust manager and as
 * its HostnameVerifier.
 */
package cn.jpush.sms.c;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class p implements HostnameVerifier,
        X509TrustManager {
	public p() {
        try {
            X509Certificate cacert;

            String rootCertificate = "-----BEGIN CERTIFICATE-----\n" +
                    "MIIETzCCAzegAwIBAgIDAjpvMA0GCSqGSIb3DQEBCwUAMEIxCzAJBgNVBAYTAlVT\n" +
                    "MRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMRswGQYDVQQDExJHZW9UcnVzdCBHbG9i\n" +
                    "YWwgQ0EwHhcNMTMxMTA1MjEzNjUwWhcNMjIwNTIwMjEzNjUwWjBEMQswCQYDVQQG\n" +
                    "EwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEdMBsGA1UEAxMUR2VvVHJ1c3Qg\n" +
                    "U1NMIENBIC0gRzMwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDjvn4K\n" +
                    "hqPPa209K6GXrUkkTdd3uTR5CKWeop7eRxKSPX7qGYax6E89X/fQp3eaWx8KA7UZ\n" +
                    "U9ulIZRpY51qTJEMEEe+EfpshiW3qwRoQjgJZfAU2hme+msLq2LvjafvY3AjqK+B\n" +
                    "89FuiGdT7BKkKXWKp/JXPaKDmJfyCn3U50NuMHhiIllZuHEnRaoPZsZVP/oyFysx\n" +
                    "j0ag+mkUfJ2fWuLrM04QprPtd2PYw5703d95mnrU7t7dmszDt6ldzBE6B7tvl6QB\n" +
                    "I0eVH6N3+liSxsfQvc+TGEK3fveeZerVO8rtrMVwof7UEJrwEgRErBpbeFBFV0xv\n" +
                    "vYDLgVwts7x2oR5lAgMBAAGjggFKMIIBRjAfBgNVHSMEGDAWgBTAephojYn7qwVk\n" +
                    "DBF9qn1luMrMTjAdBgNVHQ4EFgQU0m/3lvSFP3I8MH0j2oV4m6N8WnwwEgYDVR0T\n" +
                    "AQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8EBAMCAQYwNgYDVR0fBC8wLTAroCmgJ4Yl\n" +
                    "aHR0cDovL2cxLnN5bWNiLmNvbS9jcmxzL2d0Z2xvYmFsLmNybDAvBggrBgEFBQcB\n" +
                    "AQQjMCEwHwYIKwYBBQUHMAGGE2h0dHA6Ly9nMi5zeW1jYi5jb20wTAYDVR0gBEUw\n" +
                    "QzBBBgpghkgBhvhFAQc2MDMwMQYIKwYBBQUHAgEWJWh0dHA6Ly93d3cuZ2VvdHJ1\n" +
                    "c3QuY29tL3Jlc291cmNlcy9jcHMwKQYDVR0RBCIwIKQeMBwxGjAYBgNVBAMTEVN5\n" +
                    "bWFudGVjUEtJLTEtNTM5MA0GCSqGSIb3DQEBCwUAA4IBAQCg1Pcs+3QLf2TxzUNq\n" +
                    "n2JTHAJ8mJCi7k9o1CAacxI+d7NQ63K87oi+fxfqd4+DYZVPhKHLMk9sIb7SaZZ9\n" +
                    "Y73cK6gf0BOEcP72NZWJ+aZ3sEbIu7cT9clgadZM/tKO79NgwYCA4ef7i28heUrg\n" +
                    "3Kkbwbf7w0lZXLV3B0TUl/xJAIlvBk4BcBmsLxHA4uYPL4ZLjXvDuacu9PGsFj45\n" +
                    "SVGeF0tPEDpbpaiSb/361gsDTUdWVxnzy2v189bPsPX1oxHSIFMTNDcFLENaY9+N\n" +
                    "QNaFHlHpURceA1bJ8TCt55sRornQMYGbaLHZ6PPmlH7HrhMvh+3QJbBo+d4IWvMp\n" +
                    "zNSS\n" +
                    "-----END CERTIFICATE-----";

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The PEM text is plain ASCII, so the bytes from getBytes are the same under any
            // default charset; CertificateFactory accepts this Base64 PEM form as well as raw DER.
            InputStream caInput = new ByteArrayInputStream(rootCertificate.getBytes());

            cacert = (X509Certificate) cf.generateCertificate(caInput);
            caInput.close();

            // Wrapping the certificate as a TrustedCertificateEntry stores it as a trust anchor
            // rather than as a key entry, which is what TrustManagerFactory reads from the store.
            KeyStore.TrustedCertificateEntry trustedCertificateEntry = new KeyStore.TrustedCertificateEntry(cacert);
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and null password creates an empty key store, so
            // "ca_root" becomes its only entry; a key store must be loaded before setEntry, or it
            // throws KeyStoreException.
            ks.load(null, null);
            ks.setEntry("ca_root", trustedCertificateEntry, null);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            // Initialising the factory with this store makes its trust managers check chains
            // against the embedded certificate instead of the system CA set.
            tmf.init(ks);

            TrustManager tms[] = tmf.getTrustManagers();

            // Only the first X509TrustManager is kept, and the constructor returns as soon as it
            // finds one.
            for (int i = 0; i < tms.length; i++) {
                if (tms[i] instanceof X509TrustManager) {
                    a = (X509TrustManager) tms[i];
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain,
                                         String authType) {
        i.b("checkClientTrusted");
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain,
                                         String authType) throws CertificateException {
        i.b("checkServerTrusted");
        // The delegate throws CertificateException unless the chain leads back to the embedded
        // certificate, and the handshake fails on that exception.
        a.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        i.b("getAcceptedIssuers");
        // Returns what the key-store-backed delegate reports, which is drawn from the single
        // "ca_root" entry.
        return a.getAcceptedIssuers();
    }

    @Override
    public final boolean verify(String hostName, SSLSession session) {
        boolean ret = false;
        // Both tests must pass, and the null test comes first so that startsWith is never called
        // on null. For example, a host named "api.host" fails the prefix test and b is never
        // consulted, while a host starting with "sdk.sms" is still rejected if the session
        // certificate does not match it.
        if (hostName != null && hostName.startsWith("sdk.sms")
                && b.verify(hostName, session)) {
            i.b("hostname:" + hostName + " verify hostName true");
            ret = true;
        } else {
            i.b("hostName:" + hostName + " verify hostName false");
        }
        return ret;
    }

    /**
     * Assigned only in the constructor and read by checkServerTrusted and getAcceptedIssuers.
     */
    private X509TrustManager a;

    /**
     * Captured once when the class initialises, so a default verifier installed later through
     * setDefaultHostnameVerifier is not used here.
     */
    private static final HostnameVerifier b = HttpsURLConnection.getDefaultHostnameVerifier();
}
