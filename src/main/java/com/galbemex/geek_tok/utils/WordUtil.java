/*
 * Resolves string resource ids through the application's Resources.
 */
package com.galbemex.geek_tok.utils;

import android.content.res.Resources;

import com.galbemex.geek_tok.BaseApplication;

public class WordUtil {

    /**
     * Read when the class loads, so BaseApplication.sAppInstance must be set before first use.
     */
    private static Resources sResources = BaseApplication.sAppInstance.getResources();

    public static String getString(int resid) {
        return sResources.getString(resid);
    }

}
