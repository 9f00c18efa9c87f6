/*
 * Presents a full-screen floating 24-hour time picker built on AbsFloatManager's root view and
 * window parameters. Tapping the root layout or cancel just hides it. Confirm hides it, turns the
 * chosen hour and minute into a delay from now on today's date, and hands the text time and delay
 * to the registered TimeCallback.
 */
package com.galbemex.geek_tok.floatview;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.hjq.toast.ToastUtils;
import com.galbemex.geek_tok.R;

import java.util.Calendar;

public class TimeSelectManager extends AbsFloatManager implements View.OnClickListener {
    private LinearLayout llDelayTimeDialogRoot;
    private TextView txtTitle;
    private TimePicker tpTimePicker;
    private Button btnTimerPickCancel;
    private Button btnTimePickerConfirm;

    @Override
    protected int getRootViewId() {
        return R.layout.view_auto_timer_time_picke;
    }

    @Override
    protected void initWmParams() {
        super.initWmParams();
        mParams.gravity = Gravity.CENTER;
        mParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initView() {
        llDelayTimeDialogRoot=mFloatRootView.findViewById(R.id.ll_delay_time_dialog_root);
        txtTitle=mFloatRootView.findViewById(R.id.txt_title);
        tpTimePicker=mFloatRootView.findViewById(R.id.tp_time_picker);
        btnTimerPickCancel=mFloatRootView.findViewById(R.id.tv_timer_pick_cancel);
        btnTimePickerConfirm=mFloatRootView.findViewById(R.id.btn__time_picke_confirm);
        llDelayTimeDialogRoot.setOnClickListener(this);
        btnTimerPickCancel.setOnClickListener(this);
        btnTimePickerConfirm.setOnClickListener(this);
        tpTimePicker.setIs24HourView(true);
        // Blocks focus on the picker's child views, so its number fields are not focused for
        // typing.
        tpTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Receives the picked time as hour plus zero-padded minute, such as 9:05, and the non-negative
     * delay in milliseconds until that time today.
     */
    interface TimeCallback{
        void onCallback(String time, long delayTime);
    }
    public void setTimeCallback(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    private TimeCallback timeCallback;

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        if (v==llDelayTimeDialogRoot){
            hide();
        }else if (v==btnTimerPickCancel){
            hide();
        }else if (v==btnTimePickerConfirm){
            hide();
            int hour, minute;
            // getHour and getMinute need API 23; below that, confirm only hides the picker and no
            // callback runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = tpTimePicker.getHour();
                minute = tpTimePicker.getMinute();
                // The target keeps today's date and the current seconds. At 14:30:20, picking
                // 15:05 gives 15:05:20, a delay of about 2,100,000 ms. Picking 14:10 gives a
                // negative delay, which is rejected rather than moved to tomorrow.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                Calendar now = Calendar.getInstance();
                long delayTime = (calendar.getTimeInMillis() - now.getTimeInMillis());
                if (delayTime < 0) {
                    ToastUtils.show("时间不正确");
                } else
                if (timeCallback!=null){
                    timeCallback.onCallback(hour+(minute<10?":0":":")+minute, delayTime);
                }

            }
        }
    }
}
