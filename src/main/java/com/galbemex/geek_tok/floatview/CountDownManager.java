/*
 * Small floating label anchored at the top-left and sized to its content, showing a duration
 * formatted by DateUtils with FORMAT_mmss. setTimer posts each update through mHandler.
 */
package com.galbemex.geek_tok.floatview;

import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.utils.DateUtils;

public class CountDownManager extends AbsFloatManager {
    private TextView tv_timer;
    @Override
    protected void initWmParams() {
        super.initWmParams();
        mParams.width= LayoutParams.WRAP_CONTENT;
        mParams.height=LayoutParams.WRAP_CONTENT;
        mParams.gravity = Gravity.START | Gravity.TOP;
    }

    @Override
    protected int getRootViewId() {
        return R.layout.view_auto_timer;
    }

    @Override
    protected void initView() {
        tv_timer = mFloatRootView.findViewById(R.id.tv_timer);
    }

    /**
     * Callable from any thread because the text change is posted. tv_timer is set in initView,
     * which must have run before the posted task executes.
     */
    public void setTimer(long time) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tv_timer.setText(DateUtils.longToString(time, DateUtils.FORMAT_mmss));
            }
        });

    }

    @Override
    protected void initEvent() {

    }


}
