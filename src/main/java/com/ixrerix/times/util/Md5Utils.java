package com.ixrerix.times.util;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lower-case hex MD5 of a string or of a file's bytes.
 */
public class Md5Utils {

    public static String md5Hex(String text) {
        return DigestUtils.md5Hex(text);
    }

    public static String md5OfPath(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return DigestUtils.md5Hex(in);
        }
    }
}
