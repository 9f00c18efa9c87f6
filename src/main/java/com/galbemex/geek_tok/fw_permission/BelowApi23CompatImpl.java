/*
 * Checks the overlay-window permission for older Android levels through an app-ops query.
 */
package com.galbemex.geek_tok.fw_permission;

import android.content.Context;
import android.os.Build;

/**
 * Api23以下兼容，判断权限实现
 */
public abstract class BelowApi23CompatImpl implements FloatWinPermissionCompat.CompatImpl {

    @Override
    public boolean check(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 24: AppOps 的悬浮窗权限操作码
            return FloatWinPermissionCompat.checkOp(context, 24);
        } else {
            // Before KitKat no such query is made, and the permission always counts as granted.
            return true;
        }
    }
}
