/*
 * Base activity that runs a fixed setup sequence on creation: status bar styling, the content view
 * from getLayoutId, then initView, initEvent and main, which subclasses fill in. It forwards each
 * later lifecycle callback to the registered LifeCycleListener objects. For loading, success and
 * empty states it lazily wraps itself in a Gloading holder. Listeners can be added only while
 * their list exists, that is from onCreate until onDestroy clears it and sets it to null.
 */
package com.galbemex.geek_tok.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galbemex.baseui.Gloading;
import com.galbemex.geek_tok.interfaces.LifeCycleListener;
import com.galbemex.geek_tok.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends AppCompatActivity {

    /**
     * Holds the simple name of the concrete subclass, for example "MainActivity", set at the start
     * of onCreate.
     */
    protected String mTag;
    protected Context mContext;
    /**
     * This is null until one of the show methods first calls initLoadingStatusViewIfNeed.
     */
    protected Gloading.Holder mHolder;
    protected List<LifeCycleListener> mLifeCycleListeners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = getClass().getSimpleName();
        // Runs before setContentView and before any subclass view setup. isStatusBarWhite is a
        // virtual call here, so an override must not depend on fields that the subclass sets
        // later.
        setStatusBar();
        setContentView(getLayoutId());
        // The activity itself, not the application context, so it can back dialogs but must not be
        // kept beyond the activity's life.
        mContext = AbsActivity.this;

        // The list is created here, so add calls made before super.onCreate are dropped by their
        // null check. Listeners added in initView, as MainActivity does, receive onStart and the
        // later callbacks.
        mLifeCycleListeners = new ArrayList<>();
        for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
            lifeCycleListener.onCreate();
        }
        // Order matters: initView finds the views, initEvent wires them, and main runs once both
        // are done.
        initView();
        initEvent();
        main(savedInstanceState);
    }

    /**
     * main
     */
    protected void main(Bundle savedInstanceState) {
        // By default this hands off to the no-argument main, so a subclass can override either
        // form. Overriding this one without calling super skips main().
        main();
    }

    /**
     * main
     */
    protected void main() {
    }


    /**
     * 判断点击用
     */
    protected boolean canClick() {
        // Delegates to ClickUtil so every activity shares the same click gate.
        return ClickUtil.canClick();
    }

    /**
     * 是否使用白色状态栏
     */
    protected boolean isStatusBarWhite() {
        // false keeps dark status bar icons through LIGHT_STATUS_BAR below; returning true leaves
        // light icons for a dark background.
        return false;
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setStatusBar() {
        // Below API 21 the window is left unchanged, because setStatusBarColor does not exist
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isStatusBarWhite()) {
                // LAYOUT_FULLSCREEN lets content extend under the status bar, so layouts must
                // handle their own top inset.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect; with a
            // transparent colour the content shows through behind the icons.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 显示加载进度条
     */
    public void showLoading() {
        // The first call to any of the three show methods creates the holder, and later calls
        // reuse it.
        initLoadingStatusViewIfNeed();
        mHolder.showLoading();
    }

    /**
     * 加载完毕，显示数据
     */
    public void showLoadSuccess() {
        initLoadingStatusViewIfNeed();
        mHolder.showLoadSuccess();
    }

    /**
     * 加载完毕，显示空界面
     */
    public void showLoadEmpty() {
        initLoadingStatusViewIfNeed();
        mHolder.showEmpty();
    }

    /**
     * 加载失败，点击重试
     */
    @SuppressLint("CheckResult")
    protected void onLoadRetry() {
    }

    /**
     * 初始化loading
     */
    protected void initLoadingStatusViewIfNeed() {
        // The wrap is done only once, when no holder exists yet.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(this).withRetry(new Runnable() {
                @Override
                public void run() {
                    // Passes the retry action to onLoadRetry, which does nothing unless a subclass
                    // overrides it.
                    onLoadRetry();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is null only before onCreate creates it or after onDestroy, and these checks
        // cover those states.
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onStart();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onStop();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onReStart();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are notified before super.onDestroy. The list is then dropped, so later add or
        // remove calls are ignored and the activity no longer holds the listeners.
        if (mLifeCycleListeners != null) {
            for (LifeCycleListener lifeCycleListener : mLifeCycleListeners) {
                lifeCycleListener.onDestroy();
            }
            mLifeCycleListeners.clear();
            mLifeCycleListeners = null;
        }
        super.onDestroy();
    }


    public void addLifeCycleListener(LifeCycleListener lifeCycleListener) {
        // A null listener is ignored. The same listener can be added twice, and it then receives
        // every callback twice.
        if (mLifeCycleListeners != null && lifeCycleListener != null) {
            mLifeCycleListeners.add(lifeCycleListener);
        }
    }

    public void addAllLifeCycleListener(List<LifeCycleListener> list) {
        if (mLifeCycleListeners != null && list != null) {
            mLifeCycleListeners.addAll(list);
        }
    }

    public void removeLifeCycleListener(LifeCycleListener lifeCycleListener) {
        if (mLifeCycleListeners != null) {
            // remove drops only the first matching entry, so a listener added twice stays
            // registered once.
            mLifeCycleListeners.remove(lifeCycleListener);
        }
    }


}
