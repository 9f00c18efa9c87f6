/*
 * Lists scripts by name in item_auto_1, and sends clicks on the more button to the child-click
 * listener.
 */
package com.galbemex.geek_tok.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

import com.galbemex.baseui.adapter.BaseSimpleAdapter;
import com.galbemex.baseui.adapter.BaseViewHolder;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.bean.AutoActionBean;

/**
 * Lists AutoActionBean entries by name. Clicks on tv_app_item_more go to the child-click listener.
 */
public class Auto1Adapter extends BaseSimpleAdapter<AutoActionBean, BaseViewHolder> {

    @Override
    protected int getViewHolderLayoutResId() {
        // This runs each time a holder is created, but the id set drops repeats, so the id is
        // stored once.
        addChildClickViewIds(R.id.tv_app_item_more);
        return R.layout.item_auto_1;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AutoActionBean autoActionBean, int position) {
        RadioButton rb_check = baseViewHolder.findView(R.id.rb_check);
        TextView tv_auto_name = baseViewHolder.findView(R.id.tv_auto_name);

        tv_auto_name.setText(autoActionBean.getAutoName());
    }
}
