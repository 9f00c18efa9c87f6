/*
 * Returns this app's versionName, read from PackageManager on first use and cached in a static
 * field.
 */
package com.galbemex.geek_tok.utils;

import android.text.TextUtils;

import com.galbemex.geek_tok.BaseApplication;

public class VersionUtil {
    private static String sVersion;

    public static String getVersion() {
        // isEmpty covers null, so a failed lookup is retried on the next call, and that call may
        // return null.
        if (TextUtils.isEmpty(sVersion)) {
            try {
                sVersion = BaseApplication.sAppInstance.getPackageManager().getPackageInfo(BaseApplication.sAppInstance
                        .getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sVersion;
    }
}
