/*
 * Lists recorded actions numbered from one, each with its delay in seconds, and registers the more
 * icon and the delay text as child-click targets for the host to handle.
 */
package com.galbemex.geek_tok.adapter;

import android.widget.TextView;

import com.galbemex.baseui.adapter.BaseSimpleAdapter;
import com.galbemex.baseui.adapter.BaseViewHolder;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.bean.ActionBean;
import com.galbemex.geek_tok.utils.WordUtil;

public class AddedActionAdapter extends BaseSimpleAdapter<ActionBean, BaseViewHolder> {

    @Override
    protected int getViewHolderLayoutResId() {
        // Registered before the layout id is returned, so both views are click targets in every
        // row built from that layout.
        addChildClickViewIds(R.id.ittv_more);
        addChildClickViewIds(R.id.tv_action_delayed_time);
        return R.layout.item_added_action;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ActionBean actionBean, int position) {
        TextView tv_action_name = baseViewHolder.findView(R.id.tv_action_name);
        TextView ittv_more = baseViewHolder.findView(R.id.ittv_more);
        TextView tv_action_delayed_time = baseViewHolder.findView(R.id.tv_action_delayed_time);

        if (BaseApplication.sDebug) {
            // Debug builds add the tap point: position 1 with x 100 and y 200 gives
            // "2:<action>-x:100_y:200".
            tv_action_name.setText(String.format("%d:%s-x:%d_y:%d", position + 1, actionBean.getAutoAction(), actionBean.getX(), actionBean.getY()));
        } else {
            tv_action_name.setText(String.format("%d:%s", position + 1, actionBean.getAutoAction()));
        }

        // Delay is printed as an integer followed by the localized suffix, with no space added
        // between them.
        tv_action_delayed_time.setText(String.format("%d%s", actionBean.getDelayedTime(), WordUtil.getString(R.string.second_later)));
    }
}
