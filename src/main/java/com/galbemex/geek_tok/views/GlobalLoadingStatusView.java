/*
 * A vertical, centered spinner and message that setStatus switches between loading, empty and
 * failed states, and hides completely on success. Only the failed state makes the message
 * clickable, and a click runs the retry task passed to the constructor. setMsgViewVisibility can
 * hide the message whatever the status is.
 */
package com.galbemex.geek_tok.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbemex.baseui.Gloading;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 全局加载状态视图：加载中、暂无数据、加载失败（点击重试），加载成功时隐藏
 */
public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private final Runnable mRetryTask;
    /**
     * The message is shown only when this is true and the message has text. updateMsgView combines
     * the two.
     */
    private boolean mMsgViewVisible = true;

    public GlobalLoadingStatusView(Context context, Runnable retryTask) {
        super(context);
        mRetryTask = retryTask;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(context);
        // The spinner is 36 dp square, converted to pixels for this screen.
        int size = AutoSizeUtils.dp2px(context, 36);
        addView(mProgressBar, new LayoutParams(size, size));

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(Color.parseColor("#ff999999"));
        mTextView.setGravity(Gravity.CENTER);
        int padding = AutoSizeUtils.dp2px(context, 12);
        mTextView.setPadding(padding, padding, padding, padding);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 按 Gloading 的状态切换显示内容
     */
    public void setStatus(int status) {
        boolean show = true;
        boolean loading = false;
        boolean retry = false;
        String text = null;
        switch (status) {
            case Gloading.STATUS_LOAD_SUCCESS:
                show = false;
                break;
            case Gloading.STATUS_LOADING:
                loading = true;
                text = "加载中…";
                break;
            case Gloading.STATUS_LOAD_FAILED:
                retry = true;
                text = "加载失败，点击重试";
                break;
            case Gloading.STATUS_EMPTY_DATA:
                text = "暂无数据";
                break;
            // An unknown status leaves the view visible with no spinner and no text.
            default:
                break;
        }
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
        // A null text clears the message, so updateMsgView then hides it.
        mTextView.setText(text);
        // 只有加载失败时文字可点击重试
        if (retry) {
            mTextView.setOnClickListener(this);
        } else {
            mTextView.setOnClickListener(null);
            // Setting a listener turns clickable on, but clearing it does not turn clickable off.
            // The explicit call stops the text from taking clicks after a failed state.
            mTextView.setClickable(false);
        }
        // Must run after setText because it decides visibility from the new text.
        updateMsgView();
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 是否显示提示文字
     */
    public void setMsgViewVisibility(boolean visible) {
        mMsgViewVisible = visible;
        updateMsgView();
    }

    private void updateMsgView() {
        boolean hasText = mTextView.getText() != null && mTextView.getText().length() > 0;
        mTextView.setVisibility(mMsgViewVisible && hasText ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // With no retry task, a click does nothing.
        if (mRetryTask != null) {
            mRetryTask.run();
        }
    }

}
