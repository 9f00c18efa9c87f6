/*
 * Floating list of saved custom scripts, loaded from the JSON array stored under SAVE_APP_AUTO_KEY
 * and shown through Auto1Adapter. Tapping a row hides the list, notifies the listener and runs the
 * script through BleManager. The row's more button opens a FloatEditManage menu to delete, edit
 * or, when sDebug is set, upload the script. The add button and the edit command hide this window
 * and open the AddAuto222 editor, whose cancel and save callbacks show the list again, and each
 * show reloads the data from storage.
 */
package com.galbemex.geek_tok.floatview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.prirario.utils.SPUtils;
import com.galbemex.baseui.listener.OnRecyclerViewItemChildClick;
import com.galbemex.baseui.listener.OnRecyclerViewItemClick;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.Constants;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.adapter.Auto1Adapter;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.ble.BleManager;
import com.galbemex.geek_tok.utils.JsonUtils;
import com.galbemex.geek_tok.utils.WordUtil;
import com.galbemex.geek_tok.widget.IconTypeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加自定义
 */
class AddAuto111 extends AbsFloatManager {
    private IconTypeTextView ittvAddAuto;
    private RecyclerView rvAutoList;
    private TextView tvCancel1;

    private Auto1Adapter mAuto1Adapter;
    private FloatEditManage mFloatEditManage;

    /**
     * Row whose more button was tapped last; the menu callback reads it later, when a command is
     * chosen.
     */
    private int mMorePosition;

    private AddAuto222 addAuto222;

    /**
     * Scripts as parsed from storage; the delete command changes this list and writes it back as
     * JSON.
     */
    private List<AutoActionBean> autoActionBeans;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;

    interface Listener{
        void onCancelListener();
    }

    /**
     * Runs after the base constructor has already called initView and initEvent, so the editor and
     * menu created here are used only from click handlers.
     */
    public AddAuto111() {
        initOtherFloat();
    }

    @Override
    protected void initWmParams() {
        super.initWmParams();
    }

    private void initOtherFloat() {
        addAuto222 = new AddAuto222();
        addAuto222.setListener(new AddAuto222.Listener() {
            @Override
            public void onCancel() {
                show();
            }

            @Override
            public void onSave() {
                show();
            }
        });
        ArrayList<String> strings = new ArrayList<>();
        strings.add(WordUtil.getString(R.string.delete));
        strings.add(WordUtil.getString(R.string.edit));

        // Commands are matched by their label text, so the upload entry exists only when sDebug is
        // set; otherwise the menu offers delete and edit.
        if(BaseApplication.sDebug){
            strings.add(WordUtil.getString(R.string.upload));
        }

        mFloatEditManage = new FloatEditManage(strings);

    }

    @Override
    protected void initView() {
        ittvAddAuto = mFloatRootView.findViewById(R.id.ittv_add_auto);
        rvAutoList = mFloatRootView.findViewById(R.id.rv_auto_list);
        tvCancel1 = mFloatRootView.findViewById(R.id.tv_cancel_1);
    }

    protected void initData() {
        // The stored value is a JSON array of AutoActionBean; the parsed list is kept as the
        // working list and added to the adapter.
        String jsonStr = SPUtils.getInstance(mApplication).getString(Constants.SAVE_APP_AUTO_KEY);
        List<AutoActionBean> localAutoList = JSONObject.parseArray(jsonStr, AutoActionBean.class);
        autoActionBeans = localAutoList;
        mAuto1Adapter.addAll(localAutoList);
        mAuto1Adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        // The data reloads after the window is added, so changes saved in the editor appear when
        // it calls show.
        initData();
    }

    @Override
    protected void initEvent() {
        ittvAddAuto.setOnClickListener(view->{
            hide();
            addAuto222.show();
        });

        tvCancel1.setOnClickListener(view -> {
            hide();
            if (listener != null){
                listener.onCancelListener();
            }
        });

        mAuto1Adapter = new Auto1Adapter();

        // Called here so the adapter has data before it is attached below; at this point the code
        // is still running from the base constructor.
        initData();

        mAuto1Adapter.setOnRecyclerViewItemChildClick(new OnRecyclerViewItemChildClick<AutoActionBean>() {
            @Override
            public void OnItemChildClick(View viewChild, AutoActionBean bean, int position) {
                if(viewChild.getId() == R.id.tv_app_item_more){
                    mMorePosition = position;
                    int[] location = new int[2];
                    viewChild.getLocationInWindow(location);
                    // The menu holds a single callback, so it is replaced on each tap to act on
                    // this row's position.
                    mFloatEditManage.setmEditItemCallback(new FloatEditManage.EditItemCallback() {
                        @Override
                        public void editItemCallback(String command) {
                            if(WordUtil.getString(R.string.delete).equals(command)){
                                // The working list and the adapter are trimmed separately, then
                                // the whole list is serialized and stored, overwriting the saved
                                // array.
                                autoActionBeans.remove(mMorePosition);
                                mAuto1Adapter.removeDataPosition(mMorePosition);
                                mAuto1Adapter.notifyDataSetChanged();
                                String jsonStr = JSONObject.toJSONString(autoActionBeans);
                                SPUtils.getInstance(mApplication).put(Constants.SAVE_APP_AUTO_KEY,jsonStr);
                            }else if(WordUtil.getString(R.string.edit).equals(command)){
                                hide();
                                // Passes the stored bean to the editor, which fills its fields
                                // from it before it is shown.
                                AutoActionBean actionBean = autoActionBeans.get(mMorePosition);
                                addAuto222.setAutoActionBean(actionBean);
                                addAuto222.show();
                            }else if(WordUtil.getString(R.string.upload).equals(command)){
                                JsonUtils.Export(autoActionBeans.get(mMorePosition));
                            }
                        }
                    });
                    mFloatEditManage.show(location);
                }
            }
        });

        mAuto1Adapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClick<AutoActionBean>() {
            @Override
            public void onItemClick(View itemView, AutoActionBean autoActionBean, int position) {
                // The list hides and the listener is told before the script starts, so this window
                // is gone while the script runs.
                hide();

                if (listener != null){
                    listener.onCancelListener();
                }

                ToastUtils.show("执行中,请勿操作");

                BleManager.getInstance().execCustomAuto(autoActionBean);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mApplication);
        rvAutoList.setLayoutManager(linearLayoutManager);
        rvAutoList.setAdapter(mAuto1Adapter);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.view_add_auto_1_root;
    }
}
