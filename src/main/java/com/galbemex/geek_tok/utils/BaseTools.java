/*
 * Permission helpers. The first is a dialog whose confirm button opens this app's
 * overlay-permission settings screen. The second is a usage-permission check that returns true
 * without checking. The third is a battery-optimization check that stores its answer in
 * VariableData.
 */
package com.galbemex.geek_tok.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import com.prirario.utils.VariableData;
import com.galbemex.geek_tok.R;

public class BaseTools {
    public static void floatviewPermissionRequest(Activity activity, Context context, int REQUEST_PERMISSION_CODE) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.permission_request);
        TextView view = new TextView(activity);
        view.setText(R.string.float_request_tips);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, null);
        // Not cancelable, so the dialog closes only through Cancel, which has no listener, or
        // through Confirm.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.confirm), (dialog, which) -> {
            // Below API 23, Confirm just closes the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Settings open only while the permission is still missing.
                if (!Settings.canDrawOverlays(context)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        // Needed because context need not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        builder.show();
    }

    /**
     * 使用情况统计权限，目前始终视为已授予
     */
    public static boolean hasUsagePermission(Context context) {
        return true;
    }


    /**
     * 判断APP是否核实忽略电池优化
     *
     * @return
     */
    public static boolean isIgnoreBatteryOptimization(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Below API 23 nothing is queried, and the value already stored in VariableData is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            VariableData.ignoreBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }

        return VariableData.ignoreBatteryOptimizations;
    }
}
