/*
 * Encodes and decodes Base64 text with Commons Codec, without line chunking, converting strings
 * with the platform default charset; a null argument throws.
 */
package com.ixrerix.times.util;

import org.apache.commons.codec.binary.Base64;

public class Base64Utils {

    public static String encodeBase64(String str) {
        byte[] encodeBytes = Base64.encodeBase64(str.getBytes(), false);
        return new String(encodeBytes);
    }

    public static String decodeBase64(String str) {
        byte[] decodeBytes = Base64.decodeBase64(str.getBytes());
        return new String(decodeBytes);
    }
}
