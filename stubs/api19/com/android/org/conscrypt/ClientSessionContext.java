package com.android.org.conscrypt;

/**
 * Compile-time only: the platform class as it was on API 19 (public and open), which
 * MyClientSessionContext extends. The build puts it before android-all for javac alone; at run
 * time the platform's own class is used, and only the API 19 branch loads the subclass.
 */
public class ClientSessionContext {
    public ClientSessionContext() {
    }

    public void setPersistentCache(SSLClientSessionCache persistentCache) {
    }
}
