/*
 * Scans the string char by char and returns true at the first char or surrogate pair that falls in
 * fixed ranges, or at any char followed by U+20E3; otherwise it returns false.
 */
package com.hf.yuguo.utils;

public class EmojiUtils {

    /**
     * 检测是否有emoji表情
     * @return true:包含有emoji表情
     *         false:不包含emoji表情
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // A high surrogate at the end of the string is skipped, and high surrogates are never
            // tested against the U+20E3 rule.
            if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
                // 高位代理：与下一个字符组合成完整码点后判断
                if (i + 1 < len) {
                    int fullCodePoint = (codePoint - 55296) * 1024
                            + (source.charAt(i + 1) - 56320) + 65536;
                    if (fullCodePoint >= 118784 && fullCodePoint <= 128895) {
                        return true;
                    }
                }
            } else if ((codePoint >= 0x2100 && codePoint <= 0x27FF && codePoint != 0x263B)
                    || (codePoint >= 0x2B05 && codePoint <= 0x2B07)
                    || (codePoint >= 0x2934 && codePoint <= 0x2935)
                    || (codePoint >= 0x3297 && codePoint <= 0x3299)
                    || codePoint == 0xA9 || codePoint == 0xAE
                    || codePoint == 0x303D || codePoint == 0x3030
                    || codePoint == 0x2B55 || codePoint == 0x2B1C
                    || codePoint == 0x2B1B || codePoint == 0x2B50
                    || codePoint == 0x231A
                    || (source.length() > 1 && i < source.length() - 1
                            && source.charAt(i + 1) == 0x20E3)) {
                return true;
            }
        }
        return false;
    }
}
