/*
 * Builds a small integer-input dialog entirely in code: a bold title, a digits-only EditText and a
 * right-aligned Cancel/Confirm row inside a vertical LinearLayout. Callers set the title, hint and
 * listener, then call show, which clears the field before each display. Confirm trims and parses
 * the text. Only a value that parses as an int dismisses the dialog and is then handed to the
 * listener, while Cancel just dismisses.
 */
package com.galbemex.geek_tok.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbemex.geek_tok.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 输入一个整数的对话框：标题、数字输入框、确定和取消
 */
public class EditDialog {

    private final Dialog mDialog;
    private final TextView mTitleView;
    private final EditText mEditText;
    private OnPosNegClickListener mListener;

    public interface OnPosNegClickListener {
        void confirmClickListener(int value);
    }

    public EditDialog(Context context) {
        mDialog = new Dialog(context);
        // This must come before setContentView below, or the Dialog window would draw its own
        // title bar above mTitleView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = AutoSizeUtils.dp2px(context, 20);
        // The bottom padding is 8dp rather than 20dp because the buttons below carry their own
        // 10dp vertical padding.
        root.setPadding(padding, padding, padding, AutoSizeUtils.dp2px(context, 8));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.parseColor("#ff333333"));
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        // The number input type has no signed or decimal flag, so the keyboard offers digits. The
        // text can still overflow int, and onConfirm rejects that case.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setSingleLine(true);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.topMargin = AutoSizeUtils.dp2px(context, 12);
        root.addView(mEditText, editParams);

        // 按钮行：取消、确定，靠右
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = AutoSizeUtils.dp2px(context, 12);
        root.addView(buttons, buttonsParams);

        TextView cancel = createButton(context, R.string.cancel, Color.parseColor("#ff999999"));
        TextView confirm = createButton(context, R.string.confirm, context.getResources().getColor(R.color.colorPrimary));
        buttons.addView(cancel);
        buttons.addView(confirm);

        cancel.setOnClickListener(v -> mDialog.dismiss());
        confirm.setOnClickListener(v -> onConfirm());

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The window is 80% of the screen width with height following the content. For
            // example, a 1080 px screen gives (int)(1080 * 0.8f) = 864 px.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns a plain clickable TextView styled as a text button, with 16dp horizontal and 10dp
     * vertical padding. The caller adds it to the row and sets its listener.
     */
    private TextView createButton(Context context, int textRes, int color) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int h = AutoSizeUtils.dp2px(context, 16);
        int v = AutoSizeUtils.dp2px(context, 10);
        button.setPadding(h, v, h, v);
        button.setClickable(true);
        return button;
    }

    /**
     * 确定：输入为空或不是有效数字时不处理，对话框保持显示
     */
    private void onConfirm() {
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int value;
        try {
            // Digits-only text can still exceed the int range. For example, "3000000000" throws
            // here, and the dialog stays open with the input kept.
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return;
        }
        // 先关闭，监听里可以再次 show
        mDialog.dismiss();
        if (mListener != null) {
            mListener.confirmClickListener(value);
        }
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * 显示对话框，每次显示前清空输入
     */
    public void show() {
        // Clearing here means a dialog reused across shows never starts with the previous entry.
        mEditText.setText("");
        mDialog.show();
    }

    /**
     * Only one listener is held. With null, Confirm still dismisses on valid input but reports
     * nothing.
     */
    public void setOnPosNegClickListener(OnPosNegClickListener listener) {
        mListener = listener;
    }

}
