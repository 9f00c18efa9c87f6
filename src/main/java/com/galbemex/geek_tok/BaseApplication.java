/*
 * Sets up process-wide state when the application starts. It publishes itself through a static
 * instance, starts the toast and screen-adaptation libraries, records the physical screen size
 * into shared static fields, installs the default loading-status adapter and initializes the
 * Bluetooth manager. A static helper separately lets window code ask one device maker's firmware
 * to draw into the display cutout. It reaches that vendor class through reflection, so the app
 * still runs where the class is absent.
 */
package com.galbemex.geek_tok;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.hjq.toast.ToastUtils;
import com.prirario.utils.VariableData;
import com.galbemex.baseui.Gloading;
import com.galbemex.geek_tok.adapter.GlobalAdapter;
import com.galbemex.geek_tok.ble.BleManager;
import com.galbemex.geek_tok.service.FloatViewManagerService;
import com.galbemex.geek_tok.utils.L;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.AutoSizeLog;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    /**
     * Assigned at the start of onCreate, before any activity or service is created, so other code
     * can reach an application Context statically; it is null before that.
     */
    public static BaseApplication sAppInstance;
    public static boolean sDebug;
    // 刘海屏全屏显示FLAG
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;


    private FloatViewManagerService floatViewManagerService = null;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppInstance = this;
        sDebug = false;
        ToastUtils.init(this);
        // 获取屏幕分辨率
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point p = new Point();
        // getRealSize counts the system bars, so a 1080x2400 panel reports 1080 by 2400 even while
        // a navigation bar is shown.
        display.getRealSize(p);
        VariableData.screenWidth = p.x;
        VariableData.screenHeight = p.y;

        // 适配框架
        AutoSize.initCompatMultiProcess(this);
        // The listener only logs each adaptation of an activity or fragment target; it does not
        // change any sizes.
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
            }
        });
        //初始化loadding
        Gloading.debug(false);
        // This must run before any activity calls Gloading.getDefault() in
        // AbsActivity.initLoadingStatusViewIfNeed, which wraps views using this adapter.
        Gloading.initDefault(new GlobalAdapter());
        //蓝牙
        BleManager.getInstance().init();




    }

    /**
     * 获取设备是否为平板，屏幕尺寸为 large 及以上则为平板
     */
    private boolean isPad(Context context) {
        // The mask keeps only the size bits of screenLayout, so large and xlarge screens give true
        // and small or normal screens give false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * 给华为手机设置全屏并支持使用刘海区
     */
    public static void setHUAWEIFullScreenWindowLayoutInDisplayCutout(WindowManager.LayoutParams layoutParams) {
        // Only the all-lowercase and all-uppercase spellings of the vendor name pass this check;
        // any other casing returns early as a different maker.
        if (!Build.MANUFACTURER.equals("huawei") && !Build.MANUFACTURER.equals("HUAWEI")) {
            L.d(TAG, "Not huawei phone.");
            return;
        }
        Class cls;
        try {
            // The vendor class is looked up by name at run time, so there is no compile-time
            // dependency on it; on other firmware forName throws and a catch below handles it.
            cls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor constructor = cls.getConstructor(new Class[]{WindowManager.LayoutParams.class});
            Object layoutParamsExObj = constructor.newInstance(layoutParams);
            Method method = cls.getMethod("addHwFlags", new Class[]{int.class});
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);


        } catch (ClassNotFoundException e) {
            L.d(TAG, "hw add notch screen flag api error");
        } catch (NoSuchMethodException e) {
            L.d(TAG, "hw add notch screen flag api error");
        } catch (IllegalAccessException e) {
            L.d(TAG, "hw add notch screen flag api error");
        } catch (InstantiationException e) {
            L.d(TAG, "hw add notch screen flag api error");
        } catch (InvocationTargetException e) {
            L.d(TAG, "hw add notch screen flag api error");
        } catch (Exception e) {
            L.d(TAG, "other Exception");
        }
    }


}
