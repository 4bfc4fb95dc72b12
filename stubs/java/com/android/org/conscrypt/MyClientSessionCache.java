package com.android.org.conscrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLSession;

/**
 * Stand-in for the API 19 platform helper the app used (not obtainable): SSL session data kept
 * in one file per host and port under a directory.
 */
public final class MyClientSessionCache {

    public static class Impl implements SSLClientSessionCache {
        private final File directory;

        public Impl(File directory) {
            this.directory = directory;
        }

        @Override
        public byte[] getSessionData(String host, int port) {
            File file = fileFor(host, port);
            if (!file.isFile()) {
                return null;
            }
            byte[] data = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        return null;
                    }
                    read += n;
                }
                return data;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void putSessionData(SSLSession session, byte[] sessionData) {
            String host = session.getPeerHost();
            if (host == null || sessionData == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(fileFor(host, session.getPeerPort()))) {
                out.write(sessionData);
            } catch (IOException e) {
                // The session is simply not cached.
            }
        }

        private File fileFor(String host, int port) {
            return new File(directory, host + "." + port);
        }
    }

    private MyClientSessionCache() {
    }
}
