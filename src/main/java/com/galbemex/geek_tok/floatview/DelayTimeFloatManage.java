/*
 * Full-screen floating dialog in which the user types a delay. A confirm with a valid integer
 * passes it to ConfirmCallBack and resets the field to "30". Confirm, cancel and a tap on the root
 * all hide the dialog.
 */
package com.galbemex.geek_tok.floatview;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbemex.geek_tok.R;

public class DelayTimeFloatManage extends AbsFloatManager implements View.OnClickListener {

    private LinearLayout llDelayTimeDialogRoot;
    private TextView txtTitle;
    private EditText etMsg;
    private Button btnTimePickerCancel;
    private Button btnConfirm;
    private ConfirmCallBack mConfirmCallBack;

    public void setConfirmCallBack(ConfirmCallBack confirmCallBacks) {
        mConfirmCallBack = confirmCallBacks;
    }

    interface ConfirmCallBack {
        void onConfirmCallBack(int delayTime);
    }

    @Override
    protected void initView() {
        llDelayTimeDialogRoot = mFloatRootView.findViewById(R.id.ll_delay_time_dialog_root);
        txtTitle = mFloatRootView.findViewById(R.id.txt_title);
        etMsg = mFloatRootView.findViewById(R.id.et_msg);
        btnTimePickerCancel = mFloatRootView.findViewById(R.id.btn_time_picke_cancel);
        btnConfirm = mFloatRootView.findViewById(R.id.btn_confirm);

        btnConfirm.setOnClickListener(this);
        btnTimePickerCancel.setOnClickListener(this);
        // Clicks on the root go through onClick too, so tapping it hides the dialog just like
        // cancel.
        llDelayTimeDialogRoot.setOnClickListener(this);
    }

    @Override
    protected void initWmParams() {
        super.initWmParams();
        mParams.gravity = Gravity.CENTER;
        // Replaces the superclass flags with WATCH_OUTSIDE_TOUCH alone, so the window can take
        // focus, which the EditText needs for typing.
        mParams.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // Filling the screen lets the root view catch taps around the dialog content.
        mParams.width=LayoutParams.MATCH_PARENT;
        mParams.height=LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // Runs first for every click, so the dialog is already hidden even when confirm then fails
        // to parse.
        hide();
        if (v == btnConfirm) {
            if (mConfirmCallBack != null) {
                // Needs a decimal integer in the field. Empty or too long text changes nothing, as
                // cancel does.
                int delayTime;
                try {
                    // parseInt accepts a sign, so zero and negative values reach the callback
                    // unchanged.
                    delayTime = Integer.parseInt(etMsg.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                mConfirmCallBack.onConfirmCallBack(delayTime);
                // The field is reset only after a successful confirm. After a failed parse it
                // keeps the text the user typed.
                etMsg.setText("30");
            }
        }
    }

    @Override
    protected int getRootViewId() {
        return R.layout.view_auto_action_delay_time;
    }
}
