/*
 * Floating full-screen overlay that shows a horizontal row of command strings next to a touch
 * point. Picking an item hides the overlay and passes its string to EditItemCallback. A tap
 * anywhere else on the root only hides it. The row width comes from the editData list given to the
 * constructor, at 50dp per item.
 */
package com.galbemex.geek_tok.floatview;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.baseui.listener.OnRecyclerViewItemClick;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.adapter.FloatEditAdapter;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FloatEditManage extends AbsFloatManager {

    private RecyclerView mRV;
    private List<String> editData;
    private FloatEditAdapter floatEditAdapter;
    private EditItemCallback mEditItemCallback;

    public void setmEditItemCallback(EditItemCallback editItemCallback) {
        this.mEditItemCallback = editItemCallback;
    }

    interface EditItemCallback {
        void editItemCallback(String command);
    }

    /**
     * floatEditAdapter is created only in initView, so this relies on initView having run while
     * the superclass was being constructed. The same list is used both to fill the adapter and to
     * size the row in show.
     */
    public FloatEditManage(List<String> editData) {
        this.editData = editData;
        floatEditAdapter.addAll(editData);
        floatEditAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {

        mRV = mFloatRootView.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mApplication);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRV.setLayoutManager(linearLayoutManager);
        floatEditAdapter = new FloatEditAdapter();
        // hide runs before the callback, so the callback may show this or another overlay again
        // without this one covering it.
        floatEditAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClick<String>() {
            @Override
            public void onItemClick(View itemView, String data, int position) {
                hide();
                if (mEditItemCallback != null) {
                    mEditItemCallback.editItemCallback(data);
                }
            }
        });
        mRV.setAdapter(floatEditAdapter);

    }

    @Override
    protected void initWmParams() {
        super.initWmParams();
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // Covering the whole screen lets the root click listener in initEvent dismiss the overlay
        // on any tap outside the row.
        mParams.width = LayoutParams.MATCH_PARENT;
        mParams.height = LayoutParams.MATCH_PARENT;
    }

    /**
     * touchLocation holds x then y. The row is shifted left by its own width so its right edge
     * meets the touch x. Example: 3 items at 50dp on a 3x screen is 450px, so touch x 900 gives
     * leftMargin 450. A touch x smaller than the row width puts the row at the left edge.
     */
    public void show(int[] touchLocation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRV.getLayoutParams();
        int editSize = AutoSizeUtils.dp2px(mApplication, 50) * editData.size();
        layoutParams.leftMargin = Math.max(0, touchLocation[0] - editSize);
        // The vertical position is the touch y itself. Unlike the left margin, it is not clamped.
        layoutParams.topMargin = touchLocation[1];
        mRV.setLayoutParams(layoutParams);
        // The margins are applied before super.show so the first layout already uses the touch
        // position.
        super.show();
    }

    @Override
    protected void initEvent() {
        mFloatRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.layout.float_edit_root;
    }
}
