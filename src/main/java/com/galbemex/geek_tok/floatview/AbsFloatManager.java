/*
 * Base for floating overlay windows: it builds one root view from a subclass layout, sets window
 * parameters for a full-width overlay anchored at the bottom, and adds or removes that view
 * through the WindowManager. The constructor runs initRootView, initView and initEvent in that
 * order, so the layout is inflated and the params are set before subclasses look up views and wire
 * listeners. show and hide keep isShow in step, so repeated show calls add the view only once.
 */
package com.galbemex.geek_tok.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.utils.L;

/**
 * 浮窗抽象类
 */
public abstract class AbsFloatManager {

    protected boolean isShow = false;

    protected BaseApplication mApplication;
    protected ViewGroup mFloatRootView;
    protected WindowManager.LayoutParams mParams;
    protected WindowManager mWm;
    protected Handler mHandler;

    public AbsFloatManager() {
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {

            }
        };
        // These hooks run inside this constructor, so subclass overrides execute before the
        // subclass's own field initializers and constructor body. Fields that have an initializer
        // are assigned again afterwards, while fields without one keep what the hooks set.
        initRootView();
        initView();
        initEvent();
    }

    protected void initRootView(){
        mApplication = BaseApplication.sAppInstance;
        mWm = (WindowManager)mApplication.getSystemService(Context.WINDOW_SERVICE);
        mFloatRootView = (ViewGroup) LayoutInflater.from(mApplication.getApplicationContext()).inflate(getRootViewId(),null);
        initWmParams();
    }

    protected void initWmParams(){
        mParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BaseApplication.setHUAWEIFullScreenWindowLayoutInDisplayCutout(mParams);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Android O and later use the application overlay window type; older releases use the
        // system error type instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        mParams.format = PixelFormat.RGBA_8888;
        // The window is not focusable and not touch modal, so keys and touches outside the view
        // reach the app below; a subclass that needs text input replaces these flags.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        mParams.gravity = Gravity.BOTTOM;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected abstract int getRootViewId();

    protected abstract void initView();

    protected abstract void initEvent();

    public void show(){
        if (!isShow){
            mWm.addView(mFloatRootView,mParams);
        }
        isShow = true;
    }

    public void hide(){
        // WindowManager throws when the view is not attached; the error is only logged, and isShow
        // is cleared anyway.
        try {
            mWm.removeView(mFloatRootView);
        } catch (Exception e) {
            L.e(e.getMessage());
        }
        isShow = false;
    }


}
