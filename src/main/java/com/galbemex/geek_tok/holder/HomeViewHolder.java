/*
 * Runs the home screen: Bluetooth connection status, a play-mode switch and the list of apps held
 * in the `GlobalAppData` singleton. `init` binds views, sets up the play-time dialog and restores
 * the mode from the static `VariableData.sSwipeMode`. `onStart` registers the BLE callback and
 * rebuilds every listener and the adapter, and `onResume` refreshes the count and the empty-list
 * view. A tapped item or the popup's start action is given priority in the shared list, then
 * swiping is handed to `FloatViewManagerService` and the activity finishes. `mMorePosition` ties
 * each popup to the later actions, including the play-time dialog.
 */
package com.galbemex.geek_tok.holder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleDevice;

import com.hjq.toast.ToastUtils;
import com.prirario.utils.VariableData;
import com.galbemex.baseui.listener.OnRecyclerViewItemClick;
import com.galbemex.geek_tok.Constants;
import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.activity.AbsActivity;
import com.galbemex.geek_tok.activity.AddAppActivity;
import com.galbemex.geek_tok.activity.SetActivity;
import com.galbemex.geek_tok.adapter.AppAdapter;
import com.galbemex.geek_tok.bean.MyAppInfo;
import com.galbemex.geek_tok.ble.BleManager;
import com.galbemex.geek_tok.constants.GlobalAppData;
import com.galbemex.geek_tok.fw_permission.FloatWinPermissionCompat;
import com.galbemex.geek_tok.interfaces.MyBleConnectCallback;
import com.galbemex.geek_tok.service.FloatViewManagerService;
import com.galbemex.geek_tok.utils.IconUtil;
import com.galbemex.geek_tok.utils.L;
import com.galbemex.geek_tok.utils.WordUtil;
import com.galbemex.geek_tok.views.AbsMainViewHolder;
import com.galbemex.geek_tok.widget.CustomPopWindow;
import com.galbemex.geek_tok.widget.EditDialog;

import java.util.List;

public class HomeViewHolder extends AbsMainViewHolder {

    private TextView tvDevice;
    private TextView tvConnectHint;
    private TextView tvDeviceVersion;
    private LinearLayout mLlConnectDevInfoVessel;
    private TextView tvConnectButton;
    private LinearLayout mLlNotList;
    private TextView tvAppListCount;
    private LinearLayout mLlAddApp;
    private RecyclerView rvAppList;
    private CustomPopWindow mCustomPopWindow;
    /**
     * The position of the item whose popup was opened last; the popup actions and the play-time
     * dialog's confirm handler read it later.
     */
    private int mMorePosition;
    private EditDialog mEditDialog;
    private TextView tv_device_set;
    private AppAdapter appAdapter;
    public static final int ADD_APP_REQUEST = 999;
    private LinearLayout ll_connect_dev_info_vessel;
    private Ble<BleDevice> mBle;
    private String TAG = "ble___";
    private LinearLayoutManager mLinearLayoutManager;
    private TextView tv_swipe_mode;
    private ImageView mIvAppPlayMode;
    private LinearLayout ll_mode_vessel;
    private ImageView iv_app_play_mode;
    /**
     * The current swipe mode, copied back into `VariableData.sSwipeMode` on every change so that
     * `initSwipeMode` restores it next time.
     */
    int playMode;

    public HomeViewHolder(Context context, ViewGroup parentView, Activity activity) {
        super(context, parentView, activity);
    }

    @Override
    public void init() {
        tvDevice = findViewById(R.id.tv_device);
        tvConnectHint = findViewById(R.id.tv_connect_hint);
        tvDeviceVersion = findViewById(R.id.tv_device_version);
        tv_device_set = findViewById(R.id.tv_device_set);
        mLlConnectDevInfoVessel = findViewById(R.id.ll_connect_dev_info_vessel);
        tvConnectButton = findViewById(R.id.tv_connect_button);
        tv_swipe_mode = findViewById(R.id.tv_swipe_moede);
        tvAppListCount = findViewById(R.id.tv_app_list_count);
        mLlNotList = findViewById(R.id.ll_not_list);
        mLlAddApp = findViewById(R.id.ll_add_app);
        ll_mode_vessel = findViewById(R.id.ll_mode_vessel);
        mIvAppPlayMode = findViewById(R.id.iv_app_play_mode);
        rvAppList = findViewById(R.id.rv_app_list);

        mEditDialog = new EditDialog(mContext);
        mEditDialog.setHint(mContext.getString(R.string.minutes));
        mEditDialog.setTitle(mContext.getString(R.string.play_time));
        mEditDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
            @Override
            public void confirmClickListener(int playTimeViewValue) {
                // The dialog gives minutes and `playTime` is stored in milliseconds, so entering 5
                // stores 5 * 1000 * 60 = 300000. It applies to the item at `mMorePosition`.
                GlobalAppData.getInstance()
                        .getAppInfo4Position(mMorePosition).playTime = playTimeViewValue * 1000 * 60;
                appAdapter.notifyDataSetChanged();
            }
        });
        initSwipeMode();
    }

    private void initSwipeMode() {
        // Any stored value other than order or single falls into the random branch.
        playMode = VariableData.sSwipeMode;
        int imageResource;
        if (playMode == Constants.PLAY_MODE_ORDER) {
            tv_swipe_mode.setText(R.string.order_swipe);
            imageResource = IconUtil.getPlayModeIcon(Constants.PLAY_MODE_ORDER);
        } else if (playMode == Constants.PLAY_MODE_SINGLE) {
            tv_swipe_mode.setText(R.string.single_app_swipe);
            imageResource = IconUtil.getPlayModeIcon(Constants.PLAY_MODE_SINGLE);
        } else {
            tv_swipe_mode.setText(R.string.random_swipe);
            imageResource = IconUtil.getPlayModeIcon(Constants.PLAY_MODE_RANDOM);
        }
        mIvAppPlayMode.setImageResource(imageResource);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both callbacks touch views, so they are posted to the UI thread with `runOnUiThread`.
        // The callback is set again on every `onStart`.
        BleManager.getInstance().setMyBleConnectCallback(new MyBleConnectCallback() {
            @Override
            public void onConnectSuccess(String version) {
                mActivity.runOnUiThread(() -> bleConnectStateUI(version));
            }

            @Override
            public void onDisconnectDev() {
                mActivity.runOnUiThread(() -> bleDisconnectStatus());
            }
        });

        // The `in_total` format string gets the size of the shared list.
        tvAppListCount.setText(String.format(WordUtil.getString(R.string.in_total), GlobalAppData.getInstance().getGlobalAppData().size()));
        //当前模式
        ll_mode_vessel.setOnClickListener(view -> {
            // Each tap moves to the next mode in the cycle order → single → random → order, so a
            // tap while on single switches to random.
            int imageResource;
            if (playMode == Constants.PLAY_MODE_ORDER) {
                playMode = Constants.PLAY_MODE_SINGLE;
                tv_swipe_mode.setText(R.string.single_app_swipe);
                imageResource = IconUtil.getPlayModeIcon(Constants.PLAY_MODE_SINGLE);
            } else if (playMode == Constants.PLAY_MODE_SINGLE) {
                playMode = Constants.PLAY_MODE_RANDOM;
                tv_swipe_mode.setText(R.string.random_swipe);
                imageResource = IconUtil.getPlayModeIcon(Constants.PLAY_MODE_RANDOM);
            } else {
                playMode = Constants.PLAY_MODE_ORDER;
                tv_swipe_mode.setText(R.string.order_swipe);
                imageResource = IconUtil.getPlayModeIcon(Constants.PLAY_MODE_ORDER);
            }
            // The static field is written so that the choice outlives this holder and
            // `initSwipeMode` picks it up.
            VariableData.sSwipeMode = playMode;
            mIvAppPlayMode.setImageResource(imageResource);
        });

        tv_device_set.setOnClickListener(view -> {
            SetActivity.start(mContext);
        });

        mLlAddApp.setOnClickListener(view -> {
            // Adding an app needs the floating-window permission; without it the user gets the
            // permission dialog instead.
            if (FloatWinPermissionCompat.getInstance().check(mContext)){
                AddAppActivity.start(mContext);
            }else {
                requestPermissionAndShow();
            }
        });

        tvConnectButton.setOnClickListener(view -> {
            // Opens the system Bluetooth settings. The catch keeps the app running if no activity
            // can handle the intent.
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rvAppList.setLayoutManager(mLinearLayoutManager);
        // The typeface and the adapter are created anew on every `onStart`, which replaces
        // whatever adapter `rvAppList` held before.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/Bebas.otf");
        appAdapter = new AppAdapter(typeface);
        appAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClick<MyAppInfo>() {
            @Override
            public void onItemClick(View view, MyAppInfo myAppInfo, int position) {
                // The checks run in order: floating-window permission first, then the item's
                // remaining play time; only after both does the item get priority and swiping
                // start.
                if (FloatWinPermissionCompat.getInstance().check(mContext)){
                    if (myAppInfo.playTime <= 0) {
                        ToastUtils.show("任务已完成");
                        return;
                    }
                    //点击item,改优先级，并开启小组件滑动列表
                    GlobalAppData.getInstance().dataPriority4Position(position);
                    appStartSwiping();
                }else {
                    requestPermissionAndShow();
                }

            }
        });

        appAdapter.setOnRecyclerViewItemChildClick((view, info, position) -> {
            // The position is stored before the popup opens because the popup's listener and the
            // edit dialog read it rather than being handed it.
            mMorePosition = position;
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_play_popwindow, null);
            handleLogic(inflate);
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(inflate)
                    .setBgDarkAlpha(0.7f)
                    .create()
                    .showAsDropDown(view, Gravity.CENTER, -270,0);
        });
        rvAppList.setAdapter(appAdapter);
        L.d("cccccccccc","onStart");

    }


    /**
     * The positive button asks for the permission through the activity and prints any exception.
     * The negative button has no listener, so it only closes the dialog.
     */
    private void requestPermissionAndShow(){
        new AlertDialog.Builder(mContext).setTitle("悬浮窗权限未开启")
                .setMessage(WordUtil.getString(R.string.app_name)+"获得悬浮窗权限，才能正常使用应用")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            FloatWinPermissionCompat.getInstance().apply(mActivity);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("取消",null).show();
    }

    @Override
    public void onReStart() {
        L.d("cccccccccc","onReStart");

    }

    @Override
    public void onResume() {
        L.d("cccccccccc","onResume");
        // The count and the empty-state view are read again from the shared list on each resume;
        // the adapter itself is not notified here.
        swipingAppViewUpdate();
    }

    @Override
    public void onPause() {
        L.d("cccccccccc","onPause");

    }

    @Override
    public void onStop() {
        L.d("cccccccccc","onStop");

    }

    @Override
    public void onDestroy() {
        L.d("cccccccccc","onDestroy");

    }

    private void handleLogic(View contentView) {
        // Every action closes the popup first. Only four ids are bound below, so the final else
        // branch runs only for `tv_delete`.
        View.OnClickListener listener = view -> {
            if (mCustomPopWindow != null)
                mCustomPopWindow.dismiss();
            if (view.getId() == R.id.tv_start_play) {
                // Starting is refused for an item whose `playTime` is zero or negative, the same
                // guard as a plain item tap.
                if (GlobalAppData.getInstance().getAppInfo4Position(mMorePosition).playTime <= 0) {
                    ToastUtils.show("任务已完成");
                    return;
                }
                GlobalAppData.getInstance().dataPriority4Position(mMorePosition);
                appStartSwiping();
            }else if (view.getId() == R.id.tv_on_top) {
                GlobalAppData.getInstance().onTheTop4Position(mMorePosition);
                appAdapter.notifyDataSetChanged();
            }else if (view.getId() == R.id.tv_play_time) {
                GlobalAppData.getInstance().dataPriority4Position(mMorePosition);
                // The item is given priority before the dialog opens, and the dialog's confirm
                // handler then writes to the entry at `mMorePosition`.
                mEditDialog.show();
            } else {
                // After removing the item, the count and empty-state view are refreshed before the
                // adapter redraws the list.
                GlobalAppData.getInstance().removeAppData4Position(mMorePosition);
                swipingAppViewUpdate();
                appAdapter.notifyDataSetChanged();
            }
        };
        contentView.findViewById(R.id.tv_start_play).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_on_top).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_play_time).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_delete).setOnClickListener(listener);
    }


    private void appStartSwiping() {
        // Whatever guard the caller has already passed, swiping stops here with a toast when
        // `appTimeIsZero` reports true for the shared data.
        if (GlobalAppData.getInstance().appTimeIsZero()) {
            ToastUtils.show(WordUtil.getString(R.string.app_task_complate));
            return;
        }
        Intent intent = new Intent(mContext, FloatViewManagerService.class);
        intent.putExtra("command", FloatViewManagerService.SWIPING_COMMAND);
        // The service receives `SWIPING_COMMAND` through the "command" extra, and then this
        // activity is finished.
        mContext.startService(intent);
        mActivity.finish();
    }


    private void swipingAppViewUpdate() {
        // An empty list shows the `mLlNotList` placeholder; any other size hides it.
        List<MyAppInfo> globalAppData = GlobalAppData.getInstance().getGlobalAppData();
        tvAppListCount.setText(String.format(WordUtil.getString(R.string.in_total), globalAppData.size()));
        if (globalAppData.isEmpty()){
            mLlNotList.setVisibility(View.VISIBLE);
        }else {
            mLlNotList.setVisibility(View.GONE);
        }
    }

    private void bleConnectStateUI(String version) {
        // The early return makes repeated connect callbacks harmless once the device info is
        // already showing. The cast below requires `mActivity` to be an `AbsActivity`.
        if (mLlConnectDevInfoVessel.getVisibility() == View.VISIBLE)
            return;
        tvDeviceVersion.setText(String.format("设备版本：%s",version));
        mLlConnectDevInfoVessel.setVisibility(View.VISIBLE);
        tvConnectHint.setVisibility(View.GONE);
        ((AbsActivity) mActivity).showLoadSuccess();
        tvConnectButton.setText(R.string.connected);
        tvConnectButton.setEnabled(false);
    }
    private void bleDisconnectStatus(){
        // Undoes `bleConnectStateUI`: the device info is hidden, the hint comes back and the
        // connect button is enabled again.
        mLlConnectDevInfoVessel.setVisibility(View.GONE);
        tvConnectHint.setVisibility(View.VISIBLE);
        tvConnectButton.setText(R.string.connect_devices);
        tvConnectButton.setEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.viewholder_home;
    }
}
