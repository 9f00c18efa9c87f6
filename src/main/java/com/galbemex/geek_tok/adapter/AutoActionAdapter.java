/*
 * Single-choice list of actions shown as radio buttons. The public index field holds the chosen
 * position, and -1 means nothing has been picked yet, in which case the first row shows as
 * checked. Checking a row clears the check flag on every bean, marks the picked one and posts a
 * full refresh, so each row rebinds against the new index.
 */
package com.galbemex.geek_tok.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galbemex.baseui.adapter.BaseSimpleAdapter;
import com.galbemex.baseui.adapter.BaseViewHolder;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.bean.ActionBean;

public class AutoActionAdapter extends BaseSimpleAdapter<ActionBean, BaseViewHolder> {
    /**
     * Read by the host to learn the choice; stays -1 until a row is checked.
     */
    public int index = -1;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ActionBean actionBean, int position) {
        RadioButton rb_check = baseViewHolder.findView(R.id.rb_check);
        // Replaced on every bind so that a recycled button captures the position and bean of the
        // row it now shows.
        rb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // only the newly checked item updates the selection
                if (isChecked) {
                    // Only the latest pick stays checked, so confirm reads the user's last choice.
                    for (ActionBean other : mDatas) {
                        other.setCheck(false);
                    }
                    mDatas.get(position).setCheck(true);
                    index = position;
                    actionBean.setCheck(true);
                    // Deferred to a later message so the refresh runs after the current check
                    // callback, which can fire while rows are still being bound.
                    baseViewHolder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        rb_check.setText(actionBean.getAutoAction());

        // The checked state is set on every bind because a recycled button keeps whatever state
        // its previous row had.
        if (index == position) {
            rb_check.setChecked(true);
        } else {
            rb_check.setChecked(false);
        }

        // If the button was unchecked, checking it here fires the listener above, which sets index
        // to 0 and marks the first bean.
        if (index == -1 && position == 0) {
            rb_check.setChecked(true);
        }
    }

    @Override
    protected int getViewHolderLayoutResId() {
        return R.layout.item_auto_action;
    }
}
