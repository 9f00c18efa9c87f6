/*
 * Floating editor for one custom script: its name, run count, jog or timer mode with a picked
 * time, and an ordered list of actions. New or edited actions go into mAutoActionBeanList, which
 * is renumbered and handed to AddAuto333 while this window hides; AddAuto333's callback refreshes
 * the adapter and shows the editor again. A per-row menu edits an action, inserts one before it or
 * deletes it, and a delay button sets that action's delay through DelayTimeFloatManage. Saving
 * validates the input, merges the script by name into the JSON array under SAVE_APP_AUTO_KEY,
 * clears the form and notifies the listener; cancel clears the form and notifies without saving.
 */
package com.galbemex.geek_tok.floatview;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.prirario.utils.SPUtils;
import com.prirario.utils.VariableData;
import com.galbemex.geek_tok.Constants;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.adapter.AddedActionAdapter;
import com.galbemex.geek_tok.bean.ActionBean;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.utils.WordUtil;
import com.galbemex.geek_tok.widget.IconTypeTextView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 添加自定义
 */
class AddAuto222 extends AbsFloatManager implements View.OnClickListener {

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{
        void onCancel();

        void onSave();
    }


    private IconTypeTextView ittvAutoAddBt;
    private TextView tvTimerTime;
    private TextView tvAddActionCancel;
    private TextView tvAddActionSave;

    private EditText edAutoName;

    private EditText edExecuteCount;

    private RadioButton rbJogStyle;
    private RadioButton rbTimerStyle;
    private LinearLayout llTimerVessel;

    private RadioGroup rgAutoActionList;

    private RecyclerView rvAddedActionList;

    /**
     * Timer start time, taken from the picker or from a loaded script; 0 means no time was chosen,
     * and saveAuto rejects that in timer mode.
     */
    private long mTimepickerCurrentTime = 0;

    /**
     * Script being edited; saveAuto writes the form into it, and setAutoActionBean swaps in a
     * stored script for editing.
     */
    private AutoActionBean autoActionBean = new AutoActionBean();

    private TimeSelectManager timeSelectManager;
    private AddAuto333 addAuto333;

    private FloatEditManage mFloatEditManage;

    /**
     * Position of the row whose more button was tapped, read when the menu command arrives.
     */
    private int mMoreClickPosition;

    AddedActionAdapter mAddedActionAdapter;

    /**
     * Working action list: the add and insert paths change it, selectAction hands it to
     * AddAuto333, and the adapter is refilled from it.
     */
    List<ActionBean> mAutoActionBeanList = new ArrayList<>();

    private DelayTimeFloatManage delayTimeFloatManage;

    /**
     * Row whose delay button was tapped, read when the delay picker confirms.
     */
    int mDelayTimePosition;

    public AddAuto222() {
        initOtherFloat();
    }

    /**
     * Fills the form from a stored script. Actions are appended to mAutoActionBeanList, so the
     * list must be empty, as releaseView leaves it, or the earlier rows stay in front.
     */
    public void setAutoActionBean(AutoActionBean autoActionBean) {
        this.autoActionBean = autoActionBean;

        edAutoName.setText(autoActionBean.getAutoName());
        edExecuteCount.setText(""+autoActionBean.getAutoCount());

        // exeMode 0 is jog; any other value selects timer, with its stored time.
        mTimepickerCurrentTime = autoActionBean.getTimerExeTime();
        if(autoActionBean.getExeMode() == 0){
            rgAutoActionList.check(R.id.rb_jog_style);
        }else{
            rgAutoActionList.check(R.id.rb_timer_style);
        }

        mAutoActionBeanList.addAll(autoActionBean.getActionBeanList());

        mAddedActionAdapter.addAll(mAutoActionBeanList);
        mAddedActionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initWmParams() {
        super.initWmParams();
        // Replaces the base flags with just these two, dropping the not-focusable flag so the name
        // and count fields can take keyboard input.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
    }

    @Override
    protected void initView() {
        edAutoName = mFloatRootView.findViewById(R.id.ed_auto_name);
        edExecuteCount = mFloatRootView.findViewById(R.id.ed_execute_count);
        rgAutoActionList = mFloatRootView.findViewById(R.id.rg_auto_action_lsit);
        rbJogStyle = mFloatRootView.findViewById(R.id.rb_jog_style);
        rbTimerStyle = mFloatRootView.findViewById(R.id.rb_timer_style);
        llTimerVessel = mFloatRootView.findViewById(R.id.ll_timer_vessel);
        tvTimerTime = mFloatRootView.findViewById(R.id.tv_timer_time);

        rvAddedActionList = mFloatRootView.findViewById(R.id.rv_added_action_list);

        ittvAutoAddBt = mFloatRootView.findViewById(R.id.ittv_auto_add_bt);

        tvAddActionCancel = mFloatRootView.findViewById(R.id.tv_add_action_cancel);
        tvAddActionSave = mFloatRootView.findViewById(R.id.tv_add_action_save);
    }

    /**
     * Runs in the constructor body, after the base constructor's initEvent, so these helpers exist
     * by the time any click handler reaches them.
     */
    private void initOtherFloat(){
        ArrayList<String> strings = new ArrayList<>();
        strings.add(WordUtil.getString(R.string.edit));
        strings.add(WordUtil.getString(R.string.inser_action));
        strings.add(WordUtil.getString(R.string.delete));

        mFloatEditManage = new FloatEditManage(strings);
        addAuto333 = new AddAuto333();
        delayTimeFloatManage = new DelayTimeFloatManage();
        timeSelectManager = new TimeSelectManager();
        timeSelectManager.setTimeCallback(new TimeSelectManager.TimeCallback() {
            @Override
            public void onCallback(String timeStr, long time) {
                tvTimerTime.setText(timeStr);
                mTimepickerCurrentTime = time;
            }
        });
    }

    @Override
    protected void initEvent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mApplication);
        rvAddedActionList.setLayoutManager(linearLayoutManager);

        mAddedActionAdapter = new AddedActionAdapter();
        mAddedActionAdapter.addAll(mAutoActionBeanList);

        rvAddedActionList.setAdapter(mAddedActionAdapter);

        mAddedActionAdapter.setOnRecyclerViewItemChildClick((view, bean, position) -> {
            if(view.getId() == R.id.ittv_more){
                mMoreClickPosition = position;
                int[] locations = new int[2];
                view.getLocationInWindow(locations);

                mFloatEditManage.setmEditItemCallback(new FloatEditManage.EditItemCallback() {
                    @Override
                    public void editItemCallback(String command) {
                        if(WordUtil.getString(R.string.delete).equals(command)){
                            mAutoActionBeanList.remove(mMoreClickPosition);
                            // Renumbered here too: the float menu's dots look actions up by index.
                            autoDataSetIndex(mAutoActionBeanList);
                            mAddedActionAdapter.removeDataPosition(mMoreClickPosition);
                            mAddedActionAdapter.notifyDataSetChanged();
                        }else if(WordUtil.getString(R.string.edit).equals(command)){
                            selectAction();
                        }else if(WordUtil.getString(R.string.inser_action).equals(command)){
                            // Inserts a centred action before the tapped row, then steps i past
                            // that row. With three rows and position 1, the new bean takes index
                            // 1, the tapped row moves to 2, and the loop then checks index 3 and
                            // ends.
                            for (int i = 0; i < mAutoActionBeanList.size(); i++) {
                                if(i == mMoreClickPosition){
                                    ActionBean actionBean = new ActionBean();

                                    // Centres a 40 dp box on the screen: with a width of 1080 and
                                    // 40 dp equal to 120 px, x = 540 - 60 = 480; y is found the
                                    // same way from the height.
                                    int x = VariableData.screenWidth / 2 - AutoSizeUtils.dp2px(mApplication,40)/2;
                                    int y = VariableData.screenHeight / 2 - AutoSizeUtils.dp2px(mApplication,40)/2;

                                    actionBean.setX(x);
                                    actionBean.setY(y);
                                    mAutoActionBeanList.add(i,actionBean);
                                    i++;
                                }
                            }
                            // Both the edit and the insert commands end by opening the whole list
                            // in AddAuto333.
                            selectAction();
                        }
                    }
                });
                mFloatEditManage.show(locations);
            }else if(view.getId() == R.id.tv_action_delayed_time){
                mDelayTimePosition = position;
                delayTimeFloatManage.show();
                // The callback is set after show but is invoked only on confirm, so it still sees
                // this tap's position.
                delayTimeFloatManage.setConfirmCallBack(new DelayTimeFloatManage.ConfirmCallBack() {
                    @Override
                    public void onConfirmCallBack(int delayTime) {
                        mAutoActionBeanList.get(mDelayTimePosition).setDelayedTime(delayTime);
                        // Refills the adapter from the working list so the new delay is drawn.
                        mAddedActionAdapter.addAll(mAutoActionBeanList);
                        mAddedActionAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        rgAutoActionList.setOnCheckedChangeListener((group, checkedId) -> {
            // Posted to the main handler so the timer row's visibility changes after the
            // check-change dispatch finishes; any selection other than jog shows the row.
            mHandler.post(()->{
                if(checkedId == R.id.rb_jog_style){
                    llTimerVessel.setVisibility(View.GONE);
                }else{
                    llTimerVessel.setVisibility(View.VISIBLE);
                }
            });
        });

        llTimerVessel.setOnClickListener(this);
        tvTimerTime.setOnClickListener(this);
        ittvAutoAddBt.setOnClickListener(this);
        tvAddActionCancel.setOnClickListener(this);
        tvAddActionSave.setOnClickListener(this);
    }

    /**
     * Renumbers the actions from 1 before handing the list over, so each index matches its
     * position. This window stays hidden until AddAuto333's callback refreshes the adapter and
     * shows it again.
     */
    private void selectAction() {
        autoDataSetIndex(mAutoActionBeanList);

        hide();

        addAuto333.show(mAutoActionBeanList);

        addAuto333.setCallback(new AddAuto333.Callback() {
            @Override
            public void onCallback() {
                mAddedActionAdapter.addAll(mAutoActionBeanList);
                mAddedActionAdapter.notifyDataSetChanged();
                show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity; the timer label and the timer row both open the
        // time picker.
        if(v == tvAddActionCancel){
            hide();
            releaseView();

            if(listener != null){
                listener.onCancel();
            }
        }else if(v == ittvAutoAddBt){
            // A new action starts centred on the screen, is appended at the end and is then opened
            // in AddAuto333.
            ActionBean actionBean = new ActionBean();

            int x = VariableData.screenWidth / 2 - AutoSizeUtils.dp2px(mApplication,40)/2;
            int y = VariableData.screenHeight / 2 - AutoSizeUtils.dp2px(mApplication,40)/2;

            actionBean.setX(x);
            actionBean.setY(y);

            mAutoActionBeanList.add(actionBean);

            selectAction();

        }else if(v == tvTimerTime){
            timeSelectManager.show();
        }else if(v == tvAddActionSave){
            saveAuto();
        }else if(v == llTimerVessel){
            timeSelectManager.show();
        }
    }

    /**
     * Sets each bean's index to its position plus one; for example, three actions get 1, 2 and 3.
     */
    private void autoDataSetIndex(List<ActionBean> actionBeanList) {
        for (int i = 0; i < actionBeanList.size(); i++) {
            ActionBean bean = actionBeanList.get(i);
            bean.setIndex(i+1);
        }
    }

    /**
     * Checks run in this order: name, count, timer time, then actions. The first failure shows a
     * toast and returns before anything is written to storage.
     */
    private void saveAuto() {
        String autoName = edAutoName.getText().toString().trim();
        if (autoName.isEmpty()) {
            ToastUtils.show(mApplication.getString(R.string.pls_input_auto_name));
            edAutoName.requestFocus();
            return;
        }

        String executeCount = edExecuteCount.getText().toString().trim();
        // Zero is rejected as well as empty, and ten digits or more, which an int may not hold.
        if (executeCount.isEmpty() || executeCount.length() > 9 || Integer.parseInt(executeCount) == 0) {
            ToastUtils.show(mApplication.getString(R.string.pls_input_execute_count));
            edExecuteCount.requestFocus();
            return;
        }

        if (rgAutoActionList.getCheckedRadioButtonId() == R.id.rb_jog_style) {
            autoActionBean.setExeMode(0);
        }else{
            autoActionBean.setExeMode(1);

            if(mTimepickerCurrentTime == 0){
                ToastUtils.show(mApplication.getString(R.string.pls_input_timer_time));
                return;
            }

            autoActionBean.setTimerExeTime(mTimepickerCurrentTime);
        }

        if(mAutoActionBeanList.isEmpty()){
            ToastUtils.show(mApplication.getString(R.string.pls_add_auto_action));
            return;
        }
        autoActionBean.setAutoName(autoName);
        // The count has already passed the checks above, so it is 1 to 9 characters long and not
        // zero when parsed.
        autoActionBean.setAutoCount(Integer.parseInt(executeCount));

        autoActionBean.setActionBeanList(mAutoActionBeanList);

        // The screen size and the current package are stored with the script at save time.
        autoActionBean.setDevWidth(VariableData.screenWidth);
        autoActionBean.setDevHeight(VariableData.screenHeight);

        autoActionBean.setPageName(VariableData.appPackageName);

        String jsonStr = SPUtils.getInstance(mApplication).getString(Constants.SAVE_APP_AUTO_KEY);

        // With nothing stored yet, the saved value becomes a one-element array holding this
        // script.
        if (TextUtils.isEmpty(jsonStr)) {
            List<AutoActionBean> autoActionBeans = new ArrayList<>();
            autoActionBeans.add(autoActionBean);
            jsonStr = JSONObject.toJSONString(autoActionBeans);
        } else {
            List<AutoActionBean> autoActionBeans = JSONObject.parseArray(jsonStr, AutoActionBean.class);
            // 同名脚本覆盖旧的
            for (int i = 0; i < autoActionBeans.size(); i++) {
                // After a removal, i-- rechecks the same index, which now holds the next entry, so
                // matches at 0 and 1 are both removed. The new script is then appended, so a
                // script that gets overwritten moves to the end.
                if(autoName.equals(autoActionBeans.get(i).getAutoName())){
                    autoActionBeans.remove(i);
                    i--;
                }
            }
            autoActionBeans.add(autoActionBean);
            jsonStr = JSONObject.toJSONString(autoActionBeans);
        }

        SPUtils.getInstance(mApplication).put(Constants.SAVE_APP_AUTO_KEY, jsonStr);
        // Dots moved in the float menu are dropped, so the script runs as saved here.
        SPUtils.getInstance(mApplication).put(autoActionBean.getSaveSPKey(), "");
        ToastUtils.show(mApplication.getString(R.string.auto_save_success));

        // Clears the list and fields so the next add or setAutoActionBean starts from an empty
        // form.
        releaseView();

        hide();

        // AddAuto111's listener shows the script list again, and that list reloads the stored
        // array.
        if(listener != null){
            listener.onSave();
        }
    }

    /**
     * Empties the working list, the adapter, and the name and count fields.
     */
    private void releaseView() {
        mAutoActionBeanList.clear();
        mAddedActionAdapter.clear();
        mAddedActionAdapter.notifyDataSetChanged();
        edAutoName.setText("");
        edAutoName.clearFocus();

        edExecuteCount.setText("");
        edExecuteCount.clearFocus();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.view_add_auto_action_2;
    }
}
