/*
 * Both getters read Locale.getDefault() on every call, so a change of the default locale shows in
 * the next result.
 */
package com.prirario.utils;

import java.util.Locale;

/**
 * 当前系统的语言环境
 */
public class LanguageEnvironment {

    /**
     * 语言，如 "zh"
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 国家或地区，如 "CN"
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
