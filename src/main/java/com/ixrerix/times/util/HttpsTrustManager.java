/*
 * A server certificate checker that delegates to the platform X509 trust manager built from the
 * AndroidCAStore key store. When delegation fails because a certificate is expired or not yet
 * valid, found anywhere in the cause chain, it checks the first certificate instead. That
 * certificate is accepted if it was valid at the session start time held by the application
 * object, and rejected otherwise. Every other failure is rethrown.
 */
package com.ixrerix.times.util;

import android.util.Log;

import com.ixrerix.times.GitvNewTimesApplication;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 用来校验所有证书是否被信任。
 * 当App遇到不受信任证书，则检查当前系统时间是否在证书有效期，如果系统时间在证书有效期内，表明证书没有过期，则接受证书，
 * 如果系统时间不在证书有效期内，则返回不受信任。
 * 备注：所有系统设置里导入的证书，均默认为受信任。
 */
public class HttpsTrustManager implements X509TrustManager {

    /**
     * Holds the first X509TrustManager from the factory. It stays null if key store setup throws,
     * and then every server check fails.
     */
    private X509TrustManager defaultTrustManager;

    public HttpsTrustManager() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            // Loading with a null stream and password initialises the Android system CA store
            // rather than reading a file.
            keyStore.load(null, null);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
            if (trustManagers != null && trustManagers.length > 0) {
                for (int i = 0; i < trustManagers.length; i++) {
                    if (trustManagers[i] instanceof X509TrustManager) {
                        defaultTrustManager = (X509TrustManager) trustManagers[i];
                        break;
                    }
                }
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            if (defaultTrustManager != null) {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } else {
                // A missing delegate is not a validity-period error, so the catch below rethrows
                // it.
                throw new CertificateException("No default trust manager available");
            }
        } catch (CertificateException ce) {
            ce.printStackTrace();
            Throwable e = ce;
            // Walks the cause chain so that a wrapped expiry exception still takes the
            // session-time path.
            while (e != null) {
                if (e instanceof CertificateExpiredException ||
                        e instanceof CertificateNotYetValidException) {
                    Log.e("HttpsTrustManager", "Certificate Exception has happened");
                    // Bounds are exclusive: with notBefore 1000 and notAfter 5000 ms, a session
                    // start of 3000 is accepted, while 5000 throws
                    // CertificateNotYetValidException.
                    if (chain != null && chain.length > 0 && !isCertificateValidAt(chain[0], GitvNewTimesApplication.instance.getSessionStartTime())) {
                        throw new CertificateNotYetValidException();
                    } else {
                        return;
                    }
                }
                e = e.getCause();
            }
            throw ce;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns null when no delegate could be created.
        if (defaultTrustManager != null) {
            return defaultTrustManager.getAcceptedIssuers();
        }
        return null;
    }

    private boolean isCertificateValidAt(X509Certificate chain, long timeMills) {
        if (timeMills < chain.getNotAfter().getTime()
                && timeMills > chain.getNotBefore().getTime()) {
            return true;
        } else {
            return false;
        }
    }
}
