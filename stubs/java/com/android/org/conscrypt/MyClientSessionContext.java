package com.android.org.conscrypt;

/**
 * Stand-in for the API 19 platform helper the app used (not obtainable): a client session
 * context the app can create, so that SSL sessions are kept in its persistent cache.
 */
public class MyClientSessionContext extends ClientSessionContext {
    public MyClientSessionContext() {
        super();
    }
}
