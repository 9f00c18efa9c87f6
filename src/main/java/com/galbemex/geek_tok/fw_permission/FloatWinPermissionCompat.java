/*
 * Chooses one CompatImpl when the singleton is first created, based on the running API level, and
 * forwards check and apply to it. On API 23 and above it asks Settings whether overlays are
 * allowed and opens the system overlay permission page for this package. Below that level it opens
 * the app's details page. Both implementations start their page through startActivity, which
 * returns false instead of throwing when the page cannot be launched.
 */
package com.galbemex.geek_tok.fw_permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.galbemex.geek_tok.utils.IntentUtils;

import java.lang.reflect.Method;

/**
 * 悬浮窗权限兼容：检查权限，以及打开系统的授权页面
 */
public class FloatWinPermissionCompat {
    private static final String TAG = "FloatWinPermission";

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile FloatWinPermissionCompat sInstance;

    private final CompatImpl compat;

    public interface CompatImpl {
        /**
         * 是否已有悬浮窗权限
         */
        boolean check(Context context);

        /**
         * 打开授权页面，打开成功返回 true
         */
        boolean apply(Context context);
    }

    private FloatWinPermissionCompat() {
        // VERSION_CODES.M is API 23, the first level with Settings.canDrawOverlays and
        // ACTION_MANAGE_OVERLAY_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            compat = new Api23CompatImpl();
        } else {
            // 6.0 以下：打开应用详情页
            compat = new BelowApi23CompatImpl() {
                @Override
                public boolean apply(Context context) {
                    Intent intent = IntentUtils.getAppDetailsSettings(context.getPackageName());
                    return startActivity(context, intent);
                }
            };
        }
    }

    public static FloatWinPermissionCompat getInstance() {
        if (sInstance == null) {
            synchronized (FloatWinPermissionCompat.class) {
                if (sInstance == null) {
                    sInstance = new FloatWinPermissionCompat();
                }
            }
        }
        return sInstance;
    }

    public boolean check(Context context) {
        return compat.check(context);
    }

    public boolean apply(Context context) {
        return compat.apply(context);
    }

    /**
     * 通过 AppOpsManager 的隐藏接口 checkOp(int, int, String) 检查一项操作是否被允许
     */
    public static boolean checkOp(Context context, int op) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Permission counts as granted only when the call returns an Integer equal to
            // MODE_ALLOWED. A missing method or any other reflection error is logged and gives
            // false.
            Object result = method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            return result instanceof Integer && AppOpsManager.MODE_ALLOWED == (Integer) result;
        } catch (Exception e) {
            Log.e(TAG, "checkOp failed", e);
        }
        return false;
    }

    /**
     * 非 Activity 的 context 需要 NEW_TASK 才能启动页面
     */
    private static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Any exception, for example when no activity handles the intent, is logged and turns
            // into false, which apply passes back to the caller.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "start permission page failed", e);
            return false;
        }
    }

    /**
     * 6.0 及以上：系统提供了悬浮窗权限的检查和设置页面
     */
    private static class Api23CompatImpl implements CompatImpl {
        @Override
        public boolean check(Context context) {
            return Settings.canDrawOverlays(context);
        }

        @Override
        public boolean apply(Context context) {
            // The package: URI opens the page for this app instead of the list of all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            return startActivity(context, intent);
        }
    }
}
