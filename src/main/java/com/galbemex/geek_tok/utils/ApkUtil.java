/*
 * Builds MyAppInfo entries, holding label and package name, for installed apps that are not system
 * apps, have a launch intent and are not the excluded package. It also looks up an app's icon by
 * package name.
 */
package com.galbemex.geek_tok.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.bean.MyAppInfo;

import java.util.ArrayList;
import java.util.List;

public class ApkUtil {

    /**
     * Lists launchable non-system apps other than excludedPackageName. If the package query
     * throws, whatever was collected so far is returned, possibly empty.
     */
    public static List<MyAppInfo> scanLocalInstallAppList(PackageManager packageManager, String excludedPackageName) {
        List<MyAppInfo> myAppInfos = new ArrayList<>();
        try {
            // Flags 0 asks for basic PackageInfo only; label and icon are loaded per app below.
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                //过滤掉系统app
                if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) != 0) {
                    continue;
                }

                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                String packageName = applicationInfo.packageName;
                // Uses the application's own PackageManager rather than the one passed in.
                Intent launchIntent = BaseApplication.sAppInstance.getPackageManager().getLaunchIntentForPackage(packageName);
                //过滤指定包名和没有启动入口的apk
                if (excludedPackageName.equals(packageName) || launchIntent == null || null == packageName) {
                    continue;
                }

                String label = packageManager.getApplicationLabel(applicationInfo).toString();
                MyAppInfo myAppInfo = new MyAppInfo();
                myAppInfo.label = label;
                myAppInfo.packageName = packageName;

                // The icon only decides inclusion; it is not stored on MyAppInfo.
                Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);

                if (null != icon) {
                    myAppInfos.add(myAppInfo);
                }
            }
        } catch (Exception e) {
            Log.e("Robin", "===============获取应用包信息失败");
        }
        return myAppInfos;
    }


    /**
     * 根据包名获取图标
     *
     * @param ctx
     * @param packageName
     * @return
     */
    public static Drawable getIcon(Context ctx, String packageName) {

        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return pm.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An unknown package ends here, so callers must handle a null icon.
        return null;
    }

}
