/*
 * Shows a list of plain strings, one per row.
 */
package com.galbemex.geek_tok.adapter;

import android.widget.TextView;

import com.galbemex.baseui.adapter.BaseSimpleAdapter;
import com.galbemex.baseui.adapter.BaseViewHolder;
import com.galbemex.geek_tok.R;

public class FloatEditAdapter extends BaseSimpleAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s, int position) {
        ((TextView) baseViewHolder.itemView).setText(s);
    }

    @Override
    protected int getViewHolderLayoutResId() {
        return R.layout.item_float_edit;
    }
}
