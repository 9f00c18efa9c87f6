/*
 * Adds helpers for a shared title bar to the base activity: title text and right-hand text set
 * from string resources, plus handlers for the back and right-button clicks.
 */
package com.galbemex.geek_tok.activity;

import android.view.View;
import android.widget.TextView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.utils.WordUtil;

public abstract class AbsTitleBarActivity extends AbsActivity {
    protected void setTitleText(int resId) {
        TextView titleView = findViewById(R.id.titleView);
        // A layout without this view is tolerated, and the text is simply not set.
        if (titleView != null) {
            titleView.setText(WordUtil.getString(resId));
        }
    }


    protected void setRightText(int resId) {
        TextView rightText = findViewById(R.id.tv_right_text);
        // As with the title, the text is skipped when the layout has no such view.
        if (rightText != null) {
            rightText.setText(WordUtil.getString(resId));
        }
    }

    /**
     * 返回按钮点击
     */
    public void backClick(View v) {
        // Only the back button's id triggers onBackPressed; any other view passed here is ignored.
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    /**
     * 标题右边文字按钮点击
     */
    public void titleRightClick(View v) {

    }

}
