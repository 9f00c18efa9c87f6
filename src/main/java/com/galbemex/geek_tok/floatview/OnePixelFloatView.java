/*
 * Keeps a 1×1 overlay window pinned to the top-left corner and redraws it with an almost
 * transparent colour every 5 seconds. The constructor builds the view, starts the repaint timer
 * and prepares the window parameters. show adds the window, and dismiss stops the timer and
 * removes it.
 */
package com.galbemex.geek_tok.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.galbemex.geek_tok.views.DrawView;

import java.util.Timer;
import java.util.TimerTask;

public class OnePixelFloatView {
    private WindowManager.LayoutParams layoutParams;
    private WindowManager mWm;
    private DrawView mDrawView;
    private Timer timer;

    public OnePixelFloatView(Context context) {
        initView(context);
        initLayoutparams(context);
    }

    private void initView(Context context) {
        mDrawView = new DrawView(context);


        //　　Timer-定时器
        timer = new Timer();
        // The task runs on the Timer's own thread, so the draw is handed to the main looper. It
        // runs at once and then every 5000 ms from construction, whether or not the view is shown,
        // until dismiss.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //在主线程中
                new Handler(Looper.getMainLooper()).post(() -> mDrawView.drawColor(0x01ffffff));//透明度 1.透明度可以保证不显示，不影响用户查看视频 2.保证不为0，因为透明度为0的窗口，系统会认为是没显示的。
            }
        };
        //　　此处，设置每隔5秒执行一次Task任务
        timer.schedule(timerTask, 0, 5000);
    }

    @SuppressWarnings("deprecation")
    private void initLayoutparams(Context context) {
        mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//允许窗体延伸至刘海区域
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8以上
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Only not-focusable, so key input stays with the app beneath, while the single pixel
        // still takes any touch that lands on it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP; //调整悬浮窗口至左上角
        //以屏幕左上角为原点，设置x、y初始值
        layoutParams.x = 0;
        layoutParams.y = 0;
        //设置悬浮窗口长宽数据
        layoutParams.width = 1;
        layoutParams.height = 1;
    }

    public void show() {
        try {
            // Adding the same view a second time throws; the exception is only logged and the
            // existing window stays.
            mWm.addView(mDrawView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // Timer.cancel is final, so after dismiss this instance can no longer repaint; a later
        // show would add a window the timer never draws again, and repaints need a new instance.
        timer.cancel();
        try {
            mWm.removeView(mDrawView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
