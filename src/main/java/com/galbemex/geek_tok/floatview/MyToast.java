/*
 * Shows a short text message in its own overlay window near the bottom of the screen. Every
 * makeText overload fills in one shared instance (text, colour, vertical offset, duration) and
 * returns it. show then posts the window add to the main looper and schedules its removal. The
 * static mIsShown flag decides whether a post adds the window or only updates its layout, so a
 * show while visible reuses the same window instead of stacking another.
 */
package com.galbemex.geek_tok.floatview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirario.utils.VariableData;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.R;

public class MyToast {
    public static final int LENGTH_SHORT = 0;//长度类型
    private int timeType = LENGTH_SHORT;
    public static final int LENGTH_LONG = 1;
    private String txt = "";
    private int txtColor;
    /**
     * Static and bound to the main looper, so add, update and remove always run on the UI thread
     * in post order, whichever thread calls show.
     */
    private final static Handler mHandler = new Handler(Looper.getMainLooper());
    private static boolean mIsShown = false;
    private WindowManager mWm;
    private View mToast;
    private TextView mToast_txt;
    private WindowManager.LayoutParams rootlp;

    private static MyToast mInstance;

    private MyToast(Context context) {
        mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mToast = View.inflate(context, R.layout.mytoast, null);
        mToast_txt = mToast.findViewById(R.id.mytoast_tv);
        mToast_txt.setTextColor(Color.WHITE);
        initLayout();
    }

    /**
     * Lazily creates the single instance. The Context from the first call supplies the
     * WindowManager and inflated view from then on; later contexts are used only by the
     * resource-id overloads to read strings.
     */
    private static MyToast getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyToast(context);
        }
        return mInstance;
    }

    @SuppressWarnings("deprecation")
    private void initLayout() {
        rootlp = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BaseApplication.setHUAWEIFullScreenWindowLayoutInDisplayCutout(rootlp);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rootlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//允许窗体延伸至刘海区域
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8以上
            rootlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            rootlp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        rootlp.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so keys and touches outside the text go to whatever
        // window lies beneath.
        rootlp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // With bottom gravity, rootlp.y is measured upward from the bottom edge, which is the
        // offset the makeText overloads set.
        rootlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rootlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        rootlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public static MyToast makeText(Context context, String txt, int duration) {
        MyToast myToast = MyToast.getInstance(context); // 实例化
        // With screen_dir 90 the offset is a fifth of screenHeight, so 1080 gives 216 px; any
        // other value uses a fixed 100 px.
        if (VariableData.screen_dir == 90) {
            myToast.rootlp.y = (VariableData.screenHeight / 5);
        } else {
            myToast.rootlp.y =( 100);
        }
        myToast.timeType = duration;
        myToast.txt = txt;
        myToast.txtColor = Color.WHITE;
        return myToast;
    }


    public static MyToast makeText(Context context, String txt, int duration,
                                   int y, int color) {
        MyToast myToast = MyToast.getInstance(context); // 实例化
        myToast.rootlp.y = y;
        myToast.timeType = duration;
        myToast.txt = txt;
        myToast.txtColor = color;
        return myToast;
    }

    public static MyToast makeText(Context context, int txt, int duration) {
        MyToast myToast = MyToast.getInstance(context); // 实例化
        if (VariableData.screen_dir == 90) {
            myToast.rootlp.y = (VariableData.screenHeight / 5);
        } else {
            myToast.rootlp.y =( 100);
        }
        myToast.timeType = duration;
        myToast.txt = context.getString(txt);
        myToast.txtColor = Color.WHITE;
        return myToast;
    }

    /**
     * @param y y距离默认底部
     */
    public static MyToast makeText(Context context, int txt, int duration,
                                   int y, int color) {
        MyToast myToast = MyToast.getInstance(context); // 实例化
        myToast.rootlp.y = y;
        myToast.timeType = duration;
        myToast.txt = context.getString(txt);
        myToast.txtColor = color;
        return myToast;
    }

    public void show() {
        mToast_txt.setText(txt);
        mToast_txt.setTextColor(txtColor);
        // If the toast is already visible, the removal timer restarts and the posted add only
        // moves it to the new offset, so the toast stays up and its time is extended.
        if (mIsShown) {
            cancel();
        }
        mHandler.post(mAddViewRunnable);
        cancel();
    }

    /**
     * Does not hide at once; it only (re)schedules the hide. LENGTH_LONG waits 3000 ms and any
     * other duration value 1000 ms. Removing the pending callback first keeps a single removal
     * queued, so each call pushes the hide back to now plus the delay.
     */
    public void cancel() {
        final int delay = (timeType == LENGTH_LONG) ? 3000 : 1000;
        mHandler.removeCallbacks(mRemoveViewRunnable);
        mHandler.postDelayed(mRemoveViewRunnable, delay);
    }

    private final Runnable mAddViewRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Already on screen: apply the possibly changed rootlp, such as a new y, to the
                // existing window instead of adding it twice.
                if (mIsShown) {
                    mWm.updateViewLayout(mToast, rootlp);
                    return;
                }
                mWm.addView(mToast, rootlp);
                mIsShown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private final Runnable mRemoveViewRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mWm.removeView(mToast);
                mIsShown = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
