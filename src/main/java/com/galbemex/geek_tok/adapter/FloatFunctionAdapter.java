/*
 * Renders floating-menu functions as an icon glyph plus a name, coloring both with the primary
 * color when the bean is checked and white otherwise.
 */
package com.galbemex.geek_tok.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.galbemex.baseui.adapter.BaseSimpleAdapter;
import com.galbemex.baseui.adapter.BaseViewHolder;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.widget.IconTypeTextView;

public class FloatFunctionAdapter extends BaseSimpleAdapter<AutoActionBean, BaseViewHolder> {
    /**
     * Application used by convert to resolve colors; it is null until the layout id has been
     * requested.
     */
    private BaseApplication sAppInstance;

    @Override
    protected int getViewHolderLayoutResId() {
        sAppInstance = BaseApplication.sAppInstance;
        return R.layout.item_float_function;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AutoActionBean autoActionBean, int position) {
        // The icon is drawn as text, so its color is set with setTextColor just like the name.
        IconTypeTextView iconView = baseViewHolder.findView(R.id.tv_auto_live_icon);
        TextView nameView = baseViewHolder.findView(R.id.tv_auto_live);
        iconView.setText(autoActionBean.getAutoIcon());
        nameView.setText(autoActionBean.getAutoName());

        // Both views are recolored on every bind because recycled rows keep the color of their
        // previous item.
        if (autoActionBean.isCheck()) {
            iconView.setTextColor(sAppInstance.getResources().getColor(R.color.colorPrimary));
            nameView.setTextColor(sAppInstance.getResources().getColor(R.color.colorPrimary));
        } else {
            iconView.setTextColor(Color.WHITE);
            nameView.setTextColor(Color.WHITE);
        }
    }
}
