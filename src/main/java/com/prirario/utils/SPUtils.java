/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. getInstance builds
 * it on the first call, and reads go straight to the preferences. put picks the typed editor call
 * from the value's runtime type and commits with apply.
 */
package com.prirario.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类，所有数据存在同一个文件中
 */
public class SPUtils {
    private static final String SP_NAME = "geek_tok_sp";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SPUtils sInstance;

    private final SharedPreferences mSp;

    private SPUtils(Context context) {
        // Taking the application context keeps the singleton from holding the Context passed in.
        // Only the first call's Context is used at all.
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                if (sInstance == null) {
                    sInstance = new SPUtils(context);
                }
            }
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    /**
     * 没有保存过时返回 null
     */
    public String getString(String key) {
        return mSp.getString(key, null);
    }

    /**
     * 按值的类型保存，null 表示删除该项，其他类型保存为字符串
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mSp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types fall back to toString, so they must be read back with getString. For
            // example, a Double 1.5 is stored as the string "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
