/*
 * Floating picker that replaces the action of one ActionBean. A radio group switches a two-column
 * grid between a single click entry and four sliding directions. setmConfirmListener binds the
 * target bean and the listener. On confirm, the checked entry's ID and label are copied into that
 * bean, the listener runs, and the picker resets to the click tab with every sliding entry
 * unchecked. Cancel only hides the picker.
 */
package com.galbemex.geek_tok.floatview;

import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.geek_tok.Constants;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.adapter.AutoActionAdapter;
import com.galbemex.geek_tok.bean.ActionBean;
import com.galbemex.geek_tok.utils.L;
import com.galbemex.geek_tok.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

class AddAuto444 extends AbsFloatManager implements View.OnClickListener {
    private LinearLayout llSelectActionVessel;
    private RadioGroup rgAutoActionList;
    private RadioButton rbClick;
    private RadioButton rbSliding;
    private RecyclerView rvAutoActionList;
    private TextView tvSelectActionCancel;
    private TextView tvSelectActionConfirm;
    private ConfirmListener mConfirmListener;
    private AutoActionAdapter slidingAdapter;
    private AutoActionAdapter clickAdapter;
    private List<ActionBean> mClickData;
    private List<ActionBean> mSlidingData;
    /**
     * Bound by setmConfirmListener and written on confirm, so the binding must come before the
     * user confirms a checked entry.
     */
    private ActionBean actionBean;

    public void setmConfirmListener(ActionBean actionBean, ConfirmListener confirmListener) {
        this.actionBean = actionBean;
        this.mConfirmListener = confirmListener;
    }

    interface ConfirmListener {
        void onConfirmListener();
    }

    public AddAuto444() {
    }

    @Override
    protected void initWmParams() {
        super.initWmParams();
        // Assigning flags replaces whatever the superclass set, leaving only WATCH_OUTSIDE_TOUCH.
        // Without FLAG_NOT_TOUCH_MODAL the window takes all pointer events, even those outside its
        // bounds, while it is shown.
        mParams.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

    }

    @Override
    protected int getRootViewId() {
        return R.layout.view_add_auto_action_4;
    }

    @Override
    protected void initView() {
        llSelectActionVessel = mFloatRootView.findViewById(R.id.ll_select_action_vessel);
        rgAutoActionList = mFloatRootView.findViewById(R.id.rg_auto_action_lsit);
        rbClick = mFloatRootView.findViewById(R.id.rb_click);
        rbSliding = mFloatRootView.findViewById(R.id.rb_sliding);
        rvAutoActionList = mFloatRootView.findViewById(R.id.rv_auto_action_list);
        tvSelectActionCancel = mFloatRootView.findViewById(R.id.tv_select_action_cancel);
        tvSelectActionConfirm = mFloatRootView.findViewById(R.id.tv_select_action_confirm);

        tvSelectActionCancel.setOnClickListener(this);
        tvSelectActionConfirm.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        // Each tab change reloads that tab's list into its adapter and swaps adapters. onClick
        // reads isCheck from mSlidingData and mClickData, so the adapters must mark these same
        // beans.
        rgAutoActionList.setOnCheckedChangeListener(((group, checkedId) -> {
            if (checkedId == R.id.rb_sliding) {
                slidingAdapter.addAll(mSlidingData);
                rvAutoActionList.setAdapter(slidingAdapter);
            } else {
                clickAdapter.addAll(mClickData);
                rvAutoActionList.setAdapter(clickAdapter);
            }
        }));
        // Entries are added in the order left, right, up, down, which fills the two-column grid as
        // two rows.
        mSlidingData = new ArrayList<>();

        ActionBean leftActionBean = new ActionBean();
        leftActionBean.setActionID(Constants.SLIDING_LEFT);
        leftActionBean.setAutoAction(WordUtil.getString(R.string.simulate_left_sliding));
        ActionBean rightActionBean = new ActionBean();
        rightActionBean.setAutoAction(WordUtil.getString(R.string.simulate_right_sliding));
        rightActionBean.setActionID(Constants.SLIDING_RIGHT);
        ActionBean upActionBean = new ActionBean();
        upActionBean.setActionID(Constants.SLIDING_UP);
        upActionBean.setAutoAction(WordUtil.getString(R.string.simulate_up_sliding));

        ActionBean downActionBean = new ActionBean();
        downActionBean.setActionID(Constants.SLIDING_DOWN);
        downActionBean.setAutoAction(WordUtil.getString(R.string.simulate_down_sliding));

        mSlidingData.add(leftActionBean);
        mSlidingData.add(rightActionBean);
        mSlidingData.add(upActionBean);
        mSlidingData.add(downActionBean);

        mClickData = new ArrayList<>();
        ActionBean clickActionBean = new ActionBean();
        clickActionBean.setActionID(Constants.CLICK_SINGLE);
        clickActionBean.setAutoAction(WordUtil.getString(R.string.click_once));
        mClickData.add(clickActionBean);

        // Vertical scrolling is turned off, so all entries of a tab must fit in the grid's area.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mApplication, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvAutoActionList.setLayoutManager(gridLayoutManager);

        slidingAdapter = new AutoActionAdapter();
        clickAdapter = new AutoActionAdapter();
        // The click tab starts shown, matching the rbClick reset after a confirm.
        clickAdapter.addAll(mClickData);
        rvAutoActionList.setAdapter(clickAdapter);

    }

    @Override
    public void onClick(View view) {
        if (view == tvSelectActionCancel) {
            // Cancel leaves the bound bean, the listener and any checked entries unchanged for the
            // next show.
            hide();
        } else if (view == tvSelectActionConfirm) {
            // The picker is hidden before the bean is updated or the listener runs.
            hide();

            {
                // With no listener bound, confirm only hides the picker and resets nothing.
                if (mConfirmListener != null) {
                    if (rgAutoActionList.getCheckedRadioButtonId() == R.id.rb_sliding) {
                        // Only the last pick is checked. If none is checked, the bean keeps its old
                        // action but the listener still runs.
                        for (ActionBean slidingActionBean : mSlidingData) {
                            if (slidingActionBean.isCheck()) {
                                L.d("xxxxxxxxxxxxx" + slidingActionBean.getAutoAction());
                                actionBean.setActionID(slidingActionBean.getActionID());
                                actionBean.setAutoAction(slidingActionBean.getAutoAction());
                            }
                        }
                    } else {
                        for (ActionBean clickActionBean : mClickData) {
                            if (clickActionBean.isCheck()) {
                                actionBean.setActionID(clickActionBean.getActionID());
                                actionBean.setAutoAction(clickActionBean.getAutoAction());
                            }
                        }
                    }
                    mConfirmListener.onConfirmListener();
                    // If the sliding tab was selected, this check change fires the radio listener,
                    // which reloads the click list into clickAdapter.
                    rbClick.setChecked(true);
                    // Only the sliding entries are unchecked. The single click entry keeps its
                    // check flag between uses.
                    for (ActionBean slidingActionBean : mSlidingData) {
                        slidingActionBean.setCheck(false);
                    }
                    slidingAdapter.index = -1;
                    slidingAdapter.addAll(mSlidingData);
                }
            }
        }
    }


}
