/*
 * Overlays a status view on an activity's content and lets an Adapter supply that view for each
 * status. wrap binds the adapter to a Holder, and each show call asks the adapter for a view. The
 * call can pass back the previous view for reuse, and the view is then attached to
 * android.R.id.content, raised to the front, or hidden on success. The shared default instance and
 * the debug flag are static.
 */
package com.galbemex.baseui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载状态帮助类：在 Activity 的内容上方盖一层状态视图（加载中、空数据、加载失败），
 * 状态视图由 Adapter 提供，加载成功后隐藏。
 */
public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static final String TAG = "Gloading";
    /**
     * Volatile so the double-checked creation in getDefault publishes a fully built instance to
     * other threads.
     */
    private static volatile Gloading sDefault;
    private static boolean sDebug;

    private final Adapter mAdapter;

    /**
     * 提供各状态对应的视图
     */
    public interface Adapter {
        /**
         * @param holder      状态所属的 Holder
         * @param convertView 上一次返回的视图，可复用，第一次为 null
         * @param status      STATUS_* 之一
         */
        View getView(Holder holder, View convertView, int status);
    }

    private Gloading(Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 是否打印状态切换日志
     */
    public static void debug(boolean debug) {
        sDebug = debug;
    }

    /**
     * 设置全局默认的 Adapter，需在使用 getDefault 之前调用
     */
    public static void initDefault(Adapter adapter) {
        // Holders made earlier keep the adapter they were given in wrap, so a new default only
        // affects later wraps.
        sDefault = new Gloading(adapter);
    }

    public static Gloading getDefault() {
        // With no adapter, every show call logs when debug is on and then returns without touching
        // views.
        if (sDefault == null) {
            synchronized (Gloading.class) {
                if (sDefault == null) {
                    // 未初始化时没有 Adapter，状态切换不显示任何视图
                    sDefault = new Gloading(null);
                }
            }
        }
        return sDefault;
    }

    /**
     * 包裹整个 Activity 的内容：状态视图加在 android.R.id.content 中，盖在页面布局之上
     */
    public Holder wrap(Activity activity) {
        ViewGroup wrapper = activity.findViewById(android.R.id.content);
        // The Holder copies the adapter reference now, so later initDefault calls do not change
        // this page.
        return new Holder(mAdapter, activity, wrapper);
    }

    /**
     * 持有一个被包裹的页面及其当前的状态视图
     */
    public static class Holder {
        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        private Runnable mRetryTask;
        private View mStatusView;
        private Object mData;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            mAdapter = adapter;
            mContext = context;
            mWrapper = wrapper;
        }

        /**
         * 加载失败时点击重试要执行的任务
         */
        public Holder withRetry(Runnable task) {
            mRetryTask = task;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        private void showLoadingStatus(int status) {
            if (sDebug) {
                // The log runs before the null checks, so status changes are logged even when no
                // view will be shown.
                Log.d(TAG, "status: " + status);
            }
            if (mAdapter == null || mWrapper == null) {
                return;
            }
            // The previous status view is offered as convertView, so an adapter can return the
            // same view and avoid a new inflate.
            View view = mAdapter.getView(this, mStatusView, status);
            if (view == null) {
                return;
            }
            // Re-attaching is needed when the adapter returns a different view or the old one was
            // detached from the content; a reused view still in place skips this.
            if (view != mStatusView || view.getParent() != mWrapper) {
                // 换了新视图：移除旧的，把新的铺满内容区域
                if (mStatusView != null && mStatusView.getParent() == mWrapper) {
                    mWrapper.removeView(mStatusView);
                }
                // A view may have only one parent, and addView throws if it already has one, so
                // the view is detached from wherever it sits.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mWrapper.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mStatusView = view;
            }
            if (status == STATUS_LOAD_SUCCESS) {
                // 加载成功，隐藏状态视图，露出页面内容
                view.setVisibility(View.GONE);
            } else {
                // The status view is shown again for every status except success, and bringToFront
                // puts it above the page layout added earlier.
                view.setVisibility(View.VISIBLE);
                view.bringToFront();
            }
        }

        public Context getContext() {
            return mContext;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }

        /**
         * Adapter 可读取的附加数据，未设置时为 null
         */
        public Object getData() {
            return mData;
        }
    }
}
