/*
 * Wraps a PopupWindow that a PopupWindowBuilder sets up: setView and setBgDarkAlpha fill in
 * fields, and create builds the popup. The popup is focusable, closes on an outside touch, and can
 * dim the host Activity while it is shown. Every dismissal resets the Activity's alpha to 1.
 */
package com.galbemex.geek_tok.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的简单封装：点外部关闭，可在显示时调暗背后的 Activity
 */
public class CustomPopWindow {

    private final Context mContext;
    private View mContentView;
    private boolean mIsBgDark;
    private float mBgDarkAlpha = 1.0f;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private void build() {
        // The content view is read here, so calling setView after create does not change the
        // popup. The last argument makes the popup focusable.
        mPopupWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 需要背景才能响应外部点击关闭
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // Runs on every dismissal, including outside touches and back presses, so the dimming
        // never stays after the popup closes.
        mPopupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    /**
     * 显示在 anchor 下方
     */
    public CustomPopWindow showAsDropDown(View anchor, int gravity, int x, int y) {
        // Until create has run there is no popup, and this call does nothing.
        if (mPopupWindow != null) {
            if (mIsBgDark) {
                setWindowAlpha(mBgDarkAlpha);
            }
            mPopupWindow.showAsDropDown(anchor, x, y, gravity);
        }
        return this;
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置 Activity 窗口的透明度，用来调暗背景
     */
    private void setWindowAlpha(float alpha) {
        // A non-Activity context has no window to dim, so dimming is skipped.
        if (!(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        /**
         * 显示时背景的透明度，0 到 1，越小越暗
         */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            // Dimming is used only after this is called. Without it the alpha stays at 1, so the
            // Activity looks unchanged.
            mCustomPopWindow.mIsBgDark = true;
            mCustomPopWindow.mBgDarkAlpha = alpha;
            return this;
        }

        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
