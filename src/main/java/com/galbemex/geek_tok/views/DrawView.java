/*
 * A plain View that fills its whole canvas with mColor on each draw. drawColor stores a new color
 * and calls invalidate, so the next draw uses it.
 */
package com.galbemex.geek_tok.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 用一种颜色填满自身的 View
 */
public class DrawView extends View {

    /**
     * Starts at 0, which is fully transparent, until drawColor is called.
     */
    private int mColor;

    public DrawView(Context context) {
        super(context);
    }

    /**
     * 设置填充色并重绘
     */
    public void drawColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mColor);
    }
}
