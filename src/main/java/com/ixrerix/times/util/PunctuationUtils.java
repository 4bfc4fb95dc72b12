/*
 * Maps ten CJK and typographic punctuation marks to their ASCII counterparts.
 */
package com.ixrerix.times.util;

public class PunctuationUtils {

    /**
     * 标点符号统一
     */
    public static String normalizePunctuation(String str) {
        // Each replace returns a new string, so 你好，世界！ becomes 你好,世界! and both curly double quotes
        // become a straight quote. A null argument throws.
        str = str.replace('，', ',');
        str = str.replace('。', '.');
        str = str.replace('【', '[');
        str = str.replace('】', ']');
        str = str.replace('？', '?');
        str = str.replace('！', '!');
        str = str.replace('（', '(');
        str = str.replace('）', ')');
        str = str.replace('“', '"');
        str = str.replace('”', '"');
        return str;
    }
}
