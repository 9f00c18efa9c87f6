/*
 * Base for a script helper that puts a child container into a given root view and takes it out
 * again. Add and remove requests are posted as messages to a main-looper handler, so the view
 * changes run on the main thread whichever thread calls them. Subclasses must assign mChildVessel
 * before an add message is handled, because the handler reads it at that point.
 */
package com.galbemex.geek_tok.floatview;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

/**
 * 自定义脚本抽象类
 */
abstract class AbsAddAuto {

    protected Handler mHandler;

    protected Application mApplication;

    protected ViewGroup mRootView;

    protected final byte ROOT_ADD_CHILD_VIEW = 3;

    protected final byte ROOT_REMOVE_CHILD_VIEW = 4;

    protected ViewGroup mChildVessel;

    public AbsAddAuto(ViewGroup rootView, Application context) {
        // The handler reads mRootView and mChildVessel only when a message arrives, so assigning
        // them after the handler is built is fine.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case ROOT_ADD_CHILD_VIEW:
                        // Clearing the root first leaves the vessel as its only child.
                        mRootView.removeAllViews();
                        mRootView.addView(mChildVessel);
                        break;
                    case ROOT_REMOVE_CHILD_VIEW:
                        mRootView.removeView(mChildVessel);
                        break;
                    default:
                        break;
                }
            }
        };
        mRootView = rootView;
        mApplication = context;
    }

    public void addRootChildView(){
        mHandler.sendEmptyMessage(ROOT_ADD_CHILD_VIEW);
    }

    public void removeRootChildView(){
        mHandler.sendEmptyMessage(ROOT_REMOVE_CHILD_VIEW);
    }
}
