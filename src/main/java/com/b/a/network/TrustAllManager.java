/*
 * X509 trust manager that passes every client and server certificate check to the platform's
 * default X509 trust manager, looked up afresh on each check. installTrustAll wraps one shared
 * instance in a new TLS context and makes that context's socket factory the process-wide default
 * for HttpsURLConnection, so it affects every such connection opened afterwards. HttpHelper calls
 * it before each text and byte request.
 */
package com.b.a.network;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Simple TrustManager for HttpsURLConnection that checks certificates against the platform's default trust store.
 */
public class TrustAllManager implements X509TrustManager {

    /**
     * Created on the first install and reused by every later one.
     */
    private static TrustManager[] trustManagers;
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            tmf.init((KeyStore) null);
            // The first X509 manager the factory lists is the one used.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            // Setup failures surface as CertificateException, so the check fails rather than
            // passing.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    public boolean acceptClient(X509Certificate[] chain) {
        return true;
    }

    public boolean acceptServer(X509Certificate[] chain) {
        return true;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

    /**
     * Installs a default SSLSocketFactory whose certificate checks use the platform's default trust store.
     */
    public static void installTrustAll() {

        // SSLSocketFactory
        if (trustManagers == null) {
            trustManagers = new TrustManager[] { new TrustAllManager() };
        }

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; each call builds a fresh
            // context around the same trust manager array.
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        } catch (KeyManagementException kme) {
            kme.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }
}
