package com.hf.yuguo.utils;

public class PhoneUtil {
    /** An 11-digit mainland mobile number, the same rule as InputValidator.checkMobile. */
    public static boolean isValidPhone(String phone) {
        return phone.matches("[1][34578]\\d{9}");
    }
}
