/*
 * Every constructor path, from code or from XML inflation, ends in init. init replaces the default
 * typeface with FontUtil.getInstance(context).getTypeFace(), so the view's text draws in that
 * font.
 */
package com.galbemex.geek_tok.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galbemex.geek_tok.utils.FontUtil;

/**
 * 使用图标字体显示的 TextView
 */
public class IconTypeTextView extends AppCompatTextView {

    public IconTypeTextView(Context context) {
        super(context);
        init(context);
    }

    public IconTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTypeface(FontUtil.getInstance(context).getTypeFace());
    }
}
