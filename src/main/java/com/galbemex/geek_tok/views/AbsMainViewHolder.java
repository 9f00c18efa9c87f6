/*
 * Base class for one main page. The constructor stores the context and activity, inflates the
 * layout from getLayoutId, then calls init. The lifecycle callbacks and loadData do nothing by
 * default, so subclasses override only what they need.
 */
package com.galbemex.geek_tok.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbemex.geek_tok.interfaces.LifeCycleListener;

/**
 * 主页 ViewPager 中一页的基类：加载布局后调用 init，并跟随宿主 Activity 的生命周期
 */
public abstract class AbsMainViewHolder implements LifeCycleListener {

    protected Context mContext;
    protected Activity mActivity;
    protected View mContentView;
    /**
     * 当前页是否正在显示
     */
    protected boolean mShowed;

    public AbsMainViewHolder(Context context, ViewGroup parentView, Activity activity) {
        mContext = context;
        mActivity = activity;
        // 用 parentView 生成布局参数，但不添加进去，由 ViewPager 适配器负责添加
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        // init runs inside this constructor, before the subclass's field initializers and
        // constructor body. Subclass fields set there are still unset when init runs.
        init();
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void init();

    protected <T extends View> T findViewById(int id) {
        // Searches only this page's view. The generic return type saves callers a cast.
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }

    /**
     * 切换到本页时加载数据
     */
    public void loadData() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onReStart() {
    }

    @Override
    public void onDestroy() {
    }
}
