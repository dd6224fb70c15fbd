package com.sellebex.mehood.util;

public class StringUtil {
    /**
     * null and "" are empty; " " is not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 中国大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isPhoneNumberValid(String cellphone) {
        return cellphone != null && cellphone.matches("1[3-9]\\d{9}");
    }

    /**
     * 手机号中间四位打码，13812341234 -> 138****1234。Shorter strings are returned as they are.
     */
    public static String maskPhone(String tel) {
        if (tel == null || tel.length() < 11) {
            return tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }
}
