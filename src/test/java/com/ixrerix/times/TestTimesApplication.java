/*
 * Prepares the JVM before the app's own onCreate runs: SoLoader goes into test mode, and a
 * security provider maps the "AndroidCAStore" KeyStore type to JvmCaStore. JvmCaStore loads the
 * JVM's cacerts file in engineLoad and answers only read-only certificate lookups from it.
 * onTerminate skips the app's teardown once Robolectric records the process as killed.
 */
package com.ixrerix.times;

import com.facebook.soloader.SoLoader;

import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * The host's part under Robolectric, which runs on a JVM and not on a device: there is no
 * native-library folder, so SoLoader is put in test mode, and there is no "AndroidCAStore" key
 * store, so one backed by the JVM's own CA certificates is provided, before the app's onCreate.
 */
public class TestTimesApplication extends GitvNewTimesApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // Security providers are JVM-wide and outlive each test's application, so the name check
        // registers the provider once even when onCreate runs again in later tests.
        if (Security.getProvider("AndroidCAStoreOnJvm") == null) {
            // Provider's constructor is protected, hence the empty anonymous subclass.
            Provider provider = new Provider("AndroidCAStoreOnJvm", 1.0, "JVM CA certificates") {
            };
            // KeyStore.getInstance("AndroidCAStore") finds this entry and creates the named class
            // by reflection. JvmCaStore therefore has to be a public static class with a public
            // no-argument constructor; getName gives the binary name with '$' that class loading
            // accepts.
            provider.put("KeyStore.AndroidCAStore", JvmCaStore.class.getName());
            Security.addProvider(provider);
        }
        // Runs last so that app code in onCreate already finds the test-mode SoLoader and the key
        // store type.
        super.onCreate();
    }

    /**
     * Robolectric ends every test with onTerminate, which a device never calls; after the app has
     * killed its own process (its exit) nothing of it runs any more.
     */
    @Override
    public void onTerminate() {
        // Robolectric's record of process kills decides whether the app's teardown runs.
        if (!ShadowProcess.wasKilled(android.os.Process.myPid())) {
            super.onTerminate();
        }
    }

    /** The JVM's cacerts, read-only. */
    public static class JvmCaStore extends KeyStoreSpi {
        /**
         * Null until engineLoad; the lookups below catch the resulting exception and answer null
         * or 0, except engineAliases, which throws IllegalStateException.
         */
        private KeyStore store;

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException {
            // The stream and password passed in are ignored: the contents always come from the
            // running JVM's java.home.
            try (InputStream in = new FileInputStream(
                    new File(System.getProperty("java.home"), "lib/security/cacerts"))) {
                store = KeyStore.getInstance(KeyStore.getDefaultType());
                // A null password loads the entries without checking the file's integrity.
                store.load(in, null);
            } catch (Exception e) {
                // Any failure, such as a missing cacerts file, surfaces as the IOException that
                // KeyStore.load declares.
                throw new IOException(e);
            }
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The store holds only certificates, never private keys, so key and chain lookups
            // return null.
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            try {
                return store.getCertificate(alias);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Each mutating operation throws, which keeps the store read-only.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Enumeration<String> engineAliases() {
            try {
                return store.aliases();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            // Membership is decided by a certificate lookup, so an alias counts only if it has a
            // certificate.
            return engineGetCertificate(alias) != null;
        }

        @Override
        public int engineSize() {
            try {
                return store.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Consistent with engineGetKey: no entry is ever a key entry.
            return false;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            // Every entry this store reports is a certificate entry.
            return engineContainsAlias(alias);
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            try {
                return store.getCertificateAlias(cert);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            // Saving is unsupported, like the other changes.
            throw new UnsupportedOperationException();
        }
    }
}
