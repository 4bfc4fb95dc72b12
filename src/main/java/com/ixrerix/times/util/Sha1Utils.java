/*
 * Returns the SHA-1 digest of a string's UTF-8 bytes as 40 lowercase hex characters.
 */
package com.ixrerix.times.util;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class Sha1Utils {

    public static String sha1Hex(String origin) {
        return new String(Hex.encodeHex(DigestUtils.sha(origin)));
    }
}
