/*
 * Converts Chinese text to pinyin with pinyin4j: toPinyin spells out whole syllables,
 * toPinyinFirstLetters keeps only initials. Both take the first reading pinyin4j lists for each
 * character.
 */
package com.hf.yuguo.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
    /**
     * str must be non-null; output is lowercase and toneless, with ü written as v.
     */
    public static String toPinyin(String str){
        String pinyin = "";
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
        Pattern pattern = Pattern.compile("^[\u4E00-\u9FA5A-Za-z_]+$");
        // Only the first trimmed character is tested, and blank input gives ""; for example "1ab"
        // returns "" while "ab1" passes and every char is copied, giving "ab1".
        String hanzi = str.trim().isEmpty() ? "" : str.trim().substring(0, 1);
        Matcher matcher = pattern.matcher(hanzi);
        if(matcher.find()){
            char[] chs = str.trim().toCharArray();
            try {
                for (int i = 0; i < chs.length; i++) {
                    // Characters outside U+4E00–U+9FA5 are copied unchanged; an exception stops
                    // the loop and keeps the pinyin built so far.
                    if (Character.toString(chs[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        pinyin = pinyin
                                + net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(chs[i], defaultFormat)[0];
                    } else {
                        pinyin += Character.toString(chs[i]);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return pinyin;
    }

    public static String toPinyinFirstLetters(String str){
        char[] chs = str.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        String pinyin = "";
        for (int i = 0; i < chs.length; i++) {
            // Chars up to 128 are copied as is; above that, a character with no reading is also
            // kept, and one with a reading becomes the upper-case first letter of that reading.
            if (chs[i] > 128) {
                try {
                    String[] py = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(chs[i],
                            defaultFormat);
                    pinyin += (py != null && py.length > 0) ? py[0].charAt(0) : chs[i];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyin += chs[i];
            }
        }
        return pinyin;
    }
}
