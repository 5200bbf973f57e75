package com.example.anshirui.wisdom.utils;

/**
 * Input format checks.
 */
public class IsRegularUtils {

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("^1[3-9]\\d{9}$");
    }
}
