/*
 * Builds the intent that opens the system app-details settings page for a given package.
 */
package com.galbemex.geek_tok.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class IntentUtils {

    /**
     * 获取跳转应用设置界面的意图
     *
     * @param packageName 包名
     * @return 意图
     */
    public static Intent getAppDetailsSettings(String packageName) {
        // The package: URI picks which app's page opens; NO_ANIMATION suppresses the transition.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .setData(Uri.parse("package:" + packageName));
    }
}
