/*
 * Lists sliding-screen options as their check text in type-0 rows, highlighting the selected
 * option and showing its remove button only in edit mode. Type-1 rows use item_general_set2 and
 * get no binding here, and taps on remove are reported as child clicks.
 */
package com.galbemex.geek_tok.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galbemex.baseui.adapter.BaseMultipleItemAdapter;
import com.galbemex.baseui.adapter.BaseViewHolder;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.bean.DevSetBean;
import com.galbemex.geek_tok.bean.MyMultipleBean;

public class SlidingScreenAdapter extends BaseMultipleItemAdapter<MyMultipleBean, BaseViewHolder> {

    public SlidingScreenAdapter() {
        // The remove button is a child-click target so the host can delete the option in that row.
        addChildClickViewIds(R.id.remove);
        addItemType(0, R.layout.item_general_set1);
        addItemType(1, R.layout.item_general_set2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyMultipleBean myMultipleBean, int position) {

        if (myMultipleBean.getItemType() == 0) {
            DevSetBean devSetBean = myMultipleBean.getDevSetBean();
            //找到控件
            TextView text = baseViewHolder.getViewOrNull(R.id.text);
            TextView remove = baseViewHolder.getViewOrNull(R.id.remove);

            // Shows the bean's own checkText rather than a start-end range built from its numbers.
            text.setText(devSetBean.checkText);

            // The color and the selected state are reset on every bind so a recycled row does not
            // keep another option's highlight.
            if (devSetBean.isCheck) {
                text.setTextColor(Color.parseColor("#ff9282FE"));
                text.setSelected(true);
            } else {
                text.setTextColor(Color.parseColor("#ff999999"));
                text.setSelected(false);
            }


            if (devSetBean.isEdit) {
                remove.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space, so the text does not shift when edit mode
                // changes.
                remove.setVisibility(View.INVISIBLE);
            }
        }

    }
}
